/*
 * Relays a Google API client connection failure to a sign-in listener that is held weakly, logging
 * the error message first and then passing the same message to onConnectionError.
 * GoogleSignInManager installs it when it builds its client, so a listener that has already been
 * garbage collected simply gets no call.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renvozo.library.account.util.AccountSdkLog;

import java.lang.ref.WeakReference;

class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final GoogleSignInManager signInManager;
    final WeakReference listenerRef;

    GoogleConnectionFailedListener(GoogleSignInManager googleSignInManager, WeakReference weakReference) {
        signInManager = googleSignInManager;
        listenerRef = weakReference;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A null result, a missing reference or, just below, a collected listener each end the
        // call silently.
        if (connectionResult == null || listenerRef == null) {
            return;
        }
        GoogleSignInManager.GoogleSignInListener listener = (GoogleSignInManager.GoogleSignInListener) listenerRef.get();
        if (listener == null) {
            return;
        }
        AccountSdkLog.error("google sign in failed:" + connectionResult.getErrorMessage());
        listener.onConnectionError(connectionResult.getErrorMessage());
    }
}
