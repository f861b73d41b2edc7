package com.renvozo.library.account.webauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvozo.library.account.util.AccountSdkLog;

/** Hears other apps of the maker announcing a changed sign-in token (their broadcast, in this app's package). */
public class AccountSdkTokenBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN_CHANGED = "com.renvozo.library.account.TOKEN_CHANGED";

    public static void register(Context context) {
        // A null context registers nothing.
        if (context == null) return;
        // Registered on the application context, so it outlives the caller. Each call adds another
        // receiver, so two calls log every broadcast twice. The action is the package name plus
        // the constant, e.g. "com.example.app.com.renvozo.library.account.TOKEN_CHANGED".
        context.getApplicationContext().registerReceiver(new AccountSdkTokenBroadcastReceiver(),
                new IntentFilter(context.getPackageName() + "." + ACTION_TOKEN_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only logs the action.
        AccountSdkLog.d("token changed: " + intent.getAction());
    }
}
