/*
 * Serializable so that a router can travel as an intent extra to AccountLoginActivity.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.app.Activity;

import java.io.Serializable;

public interface AccountLoginRouter extends Serializable {

    public void onLogin(Activity activity, boolean toProfile);
}
