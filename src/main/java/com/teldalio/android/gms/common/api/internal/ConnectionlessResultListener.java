/*
 * Handles the completion of the availability check that connect() starts. Under the client's lock,
 * it turns the task outcome into per-API ConnectionResults, applies any pending sign-out results
 * and chooses a failure. It then either updates scopes and flushes queued requests, or ends the
 * connect and reports the failure, and in both cases wakes blocked callers. A completion that
 * arrives after disconnect is ignored.
 */
package com.teldalio.android.gms.common.api.internal;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.teldalio.android.gms.common.ConnectionResult;
import com.teldalio.android.gms.common.api.AvailabilityException;
import com.teldalio.android.gms.tasks.OnCompleteListener;
import com.teldalio.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

final class ConnectionlessResultListener implements OnCompleteListener<Map<ApiKey<?>, String>> {
    
    private final ConnectionlessApiClient client;
    
    ConnectionlessResultListener(final ConnectionlessApiClient client) {
        super();
        this.client = client;
    }
    
    @Override
    public final void onComplete(@NonNull final Task<Map<ApiKey<?>, String>> task) {
        this.client.lock.lock();
        try {
            // Ignored when disconnect cleared connecting before this completion ran.
            if (this.client.connecting) {
                if (task.isSuccessful()) {
                    // A successful check gives every holder RESULT_SUCCESS, leaving pickFailure
                    // nothing to report on this path.
                    this.client.connectionResults = new ArrayMap<ApiKey<?>, ConnectionResult>(this.client.clients.size());
                    final Iterator<ApiClientHolder<?>> iterator = this.client.clients.values().iterator();
                    while (iterator.hasNext()) {
                        this.client.connectionResults.put(iterator.next().getApiKey(), ConnectionResult.RESULT_SUCCESS);
                    }
                }
                else if (task.getException() instanceof AvailabilityException) {
                    final AvailabilityException ex = (AvailabilityException)task.getException();
                    // With fallback, each holder's result is read from the exception, and an
                    // optional Play-services error the user can resolve is stored as code 16
                    // instead.
                    if (this.client.fallbackAllowed) {
                        this.client.connectionResults = new ArrayMap<ApiKey<?>, ConnectionResult>(this.client.clients.size());
                        for (final ApiClientHolder<?> apiClientHolder : this.client.clients.values()) {
                            final ApiKey<?> apiKey = apiClientHolder.getApiKey();
                            final ConnectionResult connectionResult = ex.getConnectionResult(apiClientHolder);
                            if (this.client.isResolvable(apiClientHolder, connectionResult)) {
                                this.client.connectionResults.put(apiKey, new ConnectionResult(16));
                            }
                            else {
                                this.client.connectionResults.put(apiKey, connectionResult);
                            }
                        }
                    }
                    else {
                        // Without fallback, the exception's full result map is used as it stands.
                        this.client.connectionResults = ex.getAllResults();
                    }
                    this.client.failureResult = this.client.pickFailure();
                }
                else {
                    // Any other exception leaves an empty result map and fails the connect with
                    // code 8.
                    Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
                    this.client.connectionResults = new ArrayMap<ApiKey<?>, ConnectionResult>();
                    this.client.failureResult = new ConnectionResult(8);
                }
                // Sign-out results from maybeSignOut overwrite the matching entries, and the
                // failure is chosen again over the merged map.
                if (this.client.pendingResults != null) {
                    this.client.connectionResults.putAll(this.client.pendingResults);
                    this.client.failureResult = this.client.pickFailure();
                }
                if (this.client.failureResult == null) {
                    this.client.updateScopes();
                    this.client.flushQueue();
                }
                else {
                    // Clearing connecting on failure makes isConnecting false, while results being
                    // present keeps isConnected false because a failure is stored.
                    this.client.connecting = false;
                    this.client.owner.onConnectionFailed(this.client.failureResult);
                }
                // Wakes threads waiting in blockingConnect so they can read the new state.
                this.client.condition.signalAll();
            }
        }
        finally {
            this.client.lock.unlock();
        }
    }
}
