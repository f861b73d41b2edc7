/*
 * Runnable that performs account SDK start-up work off the main thread, in a fixed order. It
 * registers the token receiver, loads the secret library, refreshes the session, caches the
 * web-auth list, saves the session token, registers activity callbacks, reports start-up and runs
 * SdkInitHelper. A failure while loading the library is printed and does not stop the remaining
 * steps.
 */
package com.renvozo.library.account.open;

import android.content.Context;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.DeviceUtil;
import com.renvozo.library.account.util.SdkInitHelper;
import com.renvozo.library.account.util.SdkReporter;
import com.renvozo.library.account.webauth.AccountSdkTokenBroadcastReceiver;
import com.renvozo.library.account.webauth.WebAuthManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.secret.MtSecret;

final class BackgroundInitTask implements Runnable {

    final Context context;

    BackgroundInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Logged only when the debug level is not NONE.
        if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
            AccountSdkLog.logDebug("----- init in background thread ! ");
        }

        AccountSdkTokenBroadcastReceiver.register(context);

        // Only an Exception is caught here; errors from the other steps are not caught.
        try {
            MtSecret.loadMtSecretLibrary(BaseApplication.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AccountSdkFacade.session.refresh();

        WebAuthManager.cacheAuthList(null);

        // Reads the session token only after session.refresh() has run.
        DeviceUtil.saveSessionToken(AccountSdkFacade.getSessionToken());
        AccountSdkFacade.registerActivityCallbacks(BaseApplication.getApplication());

        SdkReporter.reportStartup();

        SdkInitHelper.init(context);
    }
}
