// Stand-in for the maker's account SDK class com.renvozo.library.account.helper.login.AccountSdkAgreementHelper: the
// agreement line under the sign-in form, and the reminder to tick it.
package com.renvozo.library.account.helper.login;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.library.account.R;

public class AccountSdkAgreementHelper {
    public static void setAgreementLink(Activity activity, TextView textView) {
        textView.setText(R.string.accountsdk_agreement_text);
    }

    /** Asks the user to tick the agreement box first. */
    public static void showAgreementTip(Activity activity, int from) {
        Toast.makeText(activity, R.string.accountsdk_agreement_tip, Toast.LENGTH_SHORT).show();
    }
}
