/*
 * Runs Google sign-in through a GoogleApiClient that is built lazily on the first sign-in request
 * and reused after that. Both sign-in methods start the Google sign-in intent with
 * REQUEST_CODE_SIGN_IN. The host then hands the returned Intent to handleSignInResult, which
 * passes the ID token to the listener and signs the client out again, at once if it is connected
 * or once its connection completes. The client ID is static and must be set with setClientId
 * before the first sign-in, because it is read only when the client is built.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renvozo.library.account.util.AccountSdkLog;

import java.lang.ref.WeakReference;

/**
 * Google 登录相关
 */
public class GoogleSignInManager {
    /**
     * Both sign-in methods pass this to startActivityForResult, so the result comes back with it
     * as the request code.
     */
    public static final int REQUEST_CODE_SIGN_IN = 9001;

    /**
     * Shared by all instances; a change made after a client has been built does not reach that
     * client.
     */
    private static String clientId;

    private GoogleApiClient googleApiClient;

    /**
     * The weak reference lets the auto-managed client report connection failures without keeping
     * the listener alive. enableAutoManage ties the client's connection to the activity's
     * lifecycle.
     */
    private void buildApiClient(FragmentActivity activity, GoogleSignInListener listener) {
        final WeakReference listenerRef = new WeakReference(listener);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(clientId).requestEmail().build();
        googleApiClient = new GoogleApiClient.Builder(activity).enableAutoManage(activity, new GoogleConnectionFailedListener(this, listenerRef)).addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso).build();
    }


    public void signInFromFragment(Fragment fragment, final GoogleSignInListener listener) {
        if (fragment == null) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();

        // A detached fragment (null activity) or a finishing activity ends the call without
        // contacting the listener. Otherwise the result returns to the fragment's
        // onActivityResult.
        if (activity != null && !activity.isFinishing()) {
            // Only the first call builds the client, so connection errors always go to the
            // listener given on that first call, never to later ones.
            if (googleApiClient == null) {
                buildApiClient(activity, listener);
            }


            Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            fragment.startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
        }

    }


    public void signInFromActivity(FragmentActivity activity, GoogleSignInListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (googleApiClient == null) {
            buildApiClient(activity, listener);
        }


        Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        activity.startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
    }


    /**
     * A null result returns without calling the listener. When result.isSuccess() is true, result.getSignInAccount().getIdToken()
     * goes to onSignInSuccess before the client is disconnected. Otherwise the status code and
     * message are only logged.
     */
    public void handleSignInResult(Intent data, GoogleSignInListener listener) {
        GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result == null) {
            return;
        }
        AccountSdkLog.debug("handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully
            String idToken = result.getSignInAccount().getIdToken();
            listener.onSignInSuccess(idToken);
            disconnectClient();
        } else {
            int code = result.getStatus().getStatusCode();
            String msg = result.getStatus().getStatusMessage();
            AccountSdkLog.debug("Sign out or unauthenticated:" + code + msg);
            // Besides the logging, a failed result also reaches the listener through
            // onSignInError.
            listener.onSignInError();
        }
    }


    /**
     * Calls Auth.GoogleSignInApi.signOut at once when isConnected() is true. When isConnecting()
     * is true, the call is deferred to onConnected.
     */
    private void disconnectClient() {
        if (googleApiClient == null) {
            return;
        }
        if (googleApiClient.isConnected()) {
            com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(googleApiClient);
        } else if (googleApiClient.isConnecting()) {
            // Sign-out is deferred until the connection finishes. A client that is neither
            // connected nor connecting gets no sign-out call.
            googleApiClient.registerConnectionCallbacks(new GoogleApiConnectionCallbacks(googleApiClient));
        }
    }


    public static final void setClientId(String id) {
        clientId = id;
    }

    private static final class GoogleApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
        /**
         * Held weakly so the pending callback does not keep the client alive; if the client is
         * collected first, onConnected does nothing.
         */
        private WeakReference<GoogleApiClient> clientRef;


        public GoogleApiConnectionCallbacks(GoogleApiClient client) {
            clientRef = new WeakReference<>(client);
        }

        @Override
        public void onConnectionSuspended(int code) {
            // 不做处理
        }

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            if (clientRef != null) {
                final GoogleApiClient client = clientRef.get();
                if (client != null) {
                    com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(client);
                }
            }
        }
    }


    public interface GoogleSignInListener {
        void onSignInError();

        void onConnectionError(String msg);

        void onSignInSuccess(String accessToken);
    }
}
