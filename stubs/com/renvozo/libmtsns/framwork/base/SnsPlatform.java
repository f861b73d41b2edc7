// Stand-in for the SNS SDK's SnsPlatform (see framwork.i.l, the root of the platform chain).
package com.renvozo.libmtsns.framwork.base;

import android.app.Activity;

public abstract class SnsPlatform extends com.renvozo.libmtsns.framwork.i.SnsPlatform {
    public SnsPlatform(Activity activity) {
        super(activity);
    }
}
