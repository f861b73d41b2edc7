/*
 * Connects a set of API clients without a live service connection by running one availability
 * check over every client and storing a ConnectionResult per API key. connect() starts the check,
 * and ConnectionlessResultListener handles its completion on the looper: it fills
 * connectionResults and failureResult, then either replays queued requests or reports the failure
 * to the owner. Threads in blockingConnect wait on the shared condition until then. The connecting
 * flag, both result maps, failureResult and signInCallbacks are read and written under the
 * injected lock. maybeSignIn reruns the check for the sign-in clients only, and maybeSignOut marks
 * those same clients with error code 4.
 */
package com.teldalio.android.gms.common.api.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.teldalio.android.gms.common.AvailabilityChecker;
import com.teldalio.android.gms.common.ConnectionResult;
import com.teldalio.android.gms.common.api.Api;
import com.teldalio.android.gms.common.api.Result;
import com.teldalio.android.gms.common.api.Status;
import com.teldalio.android.gms.common.internal.ClientSettings;
import com.teldalio.android.gms.common.util.concurrent.LooperExecutor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import lib.play.android.services.signin.SignInClient;
import lib.play.android.services.signin.SignInOptions;

public final class ConnectionlessApiClient implements ConnectableClient {
    
    final Lock lock;
    
    private final Looper looper;
    
    final Condition condition;
    
    private final AvailabilityChecker availability;
    
    private final boolean autoResolve;
    
    /**
     * Subset of clients whose Api.Client requires sign-in, holding the same holder objects;
     * maybeSignIn, maybeSignOut and allCheckedSucceeded work only on these.
     */
    final Map<Api.ClientKey<?>, ApiClientHolder<?>> checkedClients;
    
    private final ClientSettings settings;
    
    private final Map<Api<?>, Boolean> optionalApis;
    
    final ConnectionOwner owner;
    
    private final TaskManager taskManager;
    
    /**
     * One holder per client key, built in the constructor; requests are routed to the holder whose
     * key matches the request's client key.
     */
    final Map<Api.ClientKey<?>, ApiClientHolder<?>> clients;
    
    /**
     * Requests passed to execute() before the connection finished; flushQueue sends them on in
     * FIFO order, and disconnect cancels them.
     */
    private final Queue<BaseImplementation.ApiRequest<?, ?>> queue;
    
    /**
     * Stays null while no failure has been chosen; a non-null value makes isConnected false even
     * when results are present.
     */
    @GuardedBy("mLock")
    ConnectionResult failureResult;
    
    @GuardedBy("mLock")
    boolean connecting;
    
    /**
     * Stays null until the availability check completes, and isConnecting reports true only while
     * it is null; maps each API key to the outcome for that API.
     */
    @GuardedBy("mLock")
    Map<ApiKey<?>, ConnectionResult> connectionResults;
    
    final boolean fallbackAllowed;
    
    @GuardedBy("mLock")
    private SignInCallbacks signInCallbacks;
    
    /**
     * Error-code-4 results for sign-in clients recorded by maybeSignOut; the listener merges them
     * over the check's results, so a sign-out during a check still takes effect.
     */
    @GuardedBy("mLock")
    Map<ApiKey<?>, ConnectionResult> pendingResults;
    
    public ConnectionlessApiClient(Context context, Lock lock, Looper looper, AvailabilityChecker availability, Map<Api.ClientKey<?>, Api.Client> clientsByKey, ClientSettings settings, Map<Api<?>, Boolean> optionalApis, Api.ClientBuilder<? extends SignInClient, SignInOptions> builder, ArrayList<ApiRegistration> arrayList, ConnectionOwner owner, boolean autoResolve) {
        super();
        this.clients = new HashMap();
        this.checkedClients = new HashMap();
        this.queue = new LinkedList();
        this.lock = lock;
        this.looper = looper;
        this.condition = lock.newCondition();
        this.taskManager = TaskManager.getInstance();
        this.availability = availability;
        this.owner = owner;
        this.optionalApis = optionalApis;
        this.settings = settings;
        this.autoResolve = autoResolve;
        boolean value;
        Iterator<Api<?>> iterator;
        // Looks up each Api by its client key, so every entry of clientsByKey can find its Api and
        // its optional flag.
        HashMap<Object, Object> apisByKey = new HashMap<>();
        iterator = optionalApis.keySet().iterator();
        while (iterator.hasNext()) {
            final Api<?> api = iterator.next();
            apisByKey.put(api.getClientKey(), api);
        }
        final HashMap<Object, Object> registrationsByApi = new HashMap<>();
        for (final ApiRegistration registration : arrayList) {
            registrationsByApi.put(registration.api, registration);
        }
        // Flags kept as 0/1 ints. For example, two Play-services clients that are both optional
        // leave 1, 0 and 1, which allows fallback; adding one client that does not require Play
        // services sets allRequirePlayServices to 0.
        int hasPlayServicesClient = 0;
        int hasRequiredApi = 0;
        int allRequirePlayServices = 1;
        for (Map.Entry<Api.ClientKey<?>, Api.Client> entry : clientsByKey.entrySet()) {
            final Api api = (Api)apisByKey.get(entry.getKey());
            final Api.Client client = entry.getValue();
            if (client.requiresPlayServices()) {
                hasPlayServicesClient = 1;
                if (!optionalApis.get(api)) {
                    hasRequiredApi = 1;
                }
            }
            else {
                allRequirePlayServices = 0;
            }
            // The registration is looked up by Api and is null when arrayList has none for it.
            final ApiClientHolder holder = new ApiClientHolder<>(context, api, looper, client, (ApiRegistration)registrationsByApi.get(api), settings, builder);
            this.clients.put(entry.getKey(), holder);
            if (!client.requiresSignIn()) {
                continue;
            }
            this.checkedClients.put(entry.getKey(), holder);
        }
        // Per-API fallback results need at least one client, all of them requiring Play services, and only optional APIs.
        if (hasPlayServicesClient != 0 && allRequirePlayServices != 0 && hasRequiredApi == 0) {
            value = true;
        }
        else {
            value = false;
        }
        this.fallbackAllowed = value;
    }
    
    // Fails the request right away when its API reported error code 4.
    private final <T extends BaseImplementation.ApiRequest<? extends Result, ? extends Api.AnyClient>> boolean failIfUnavailable(@NonNull final T t) {
        final Api.ClientKey key = t.getClientKey();
        final ConnectionResult resultFor = this.resultFor(key);
        if (resultFor != null && resultFor.getErrorCode() == 4) {
            // The status carries a resolution from the task manager, looked up by the holder's API
            // key and the owner's identity hash.
            t.setFailedResult(new Status(4, null, this.taskManager.getResolution(this.clients.get(key).getApiKey(), System.identityHashCode(this.owner))));
            return true;
        }
        return false;
    }
    
    // True only while connecting with auto-resolve and every sign-in client already reports success.
    private final boolean allCheckedSucceeded() {
        this.lock.lock();
        Label_0103: {
            try {
                if (!this.connecting || !this.autoResolve) {
                    break Label_0103;
                }
                final Iterator<Api.ClientKey<?>> iterator = this.checkedClients.keySet().iterator();
                ConnectionResult resultFor;
                // The continue jumps to the while test, so each pass fetches the next key's
                // result; a missing or unsuccessful result ends the loop and returns false, while
                // an exhausted iterator returns true, including when there are no sign-in clients.
                do {
                    if (iterator.hasNext()) {
                        continue;
                    }
                    return true;
                } while ((resultFor = this.resultFor(iterator.next())) != null && resultFor.isSuccess());
            }
            finally {
                this.lock.unlock();
            }
            return false;
        }
        return false;
    }
    
    /**
     * Recomputes the owner's scopes after a successful check: it starts from the required scopes
     * and adds each optional API's scopes only when that API has a successful result. APIs with no
     * result add nothing, and with no settings the set is empty.
     */
    @GuardedBy("mLock")
    final void updateScopes() {
        if (this.settings == null) {
            this.owner.scopes = Collections.emptySet();
            return;
        }
        final HashSet scopes = new HashSet(this.settings.getRequiredScopes());
        final Map<Api<?>, ClientSettings.OptionalApiSettings> optionalSettings = this.settings.getOptionalApiSettings();
        for (final Api<?> api : optionalSettings.keySet()) {
            final ConnectionResult result = this.getConnectionResult(api);
            if (result != null) {
                if (!result.isSuccess()) {
                    continue;
                }
                scopes.addAll(((ClientSettings.OptionalApiSettings)optionalSettings.get(api)).scopes);
            }
        }
        this.owner.scopes = scopes;
    }
    
    /**
     * Runs with the lock held once no failure was chosen; each queued request goes through
     * enqueue, so under autoResolve a request whose API reported code 4 fails at once, and only
     * then is the owner told it is connected.
     */
    @GuardedBy("mLock")
    final void flushQueue() {
        while (!this.queue.isEmpty()) {
            this.enqueue((BaseImplementation.ApiRequest)this.queue.remove());
        }
        this.owner.onConnected((Bundle)null);
    }
    
    // Picks the failure with the lowest priority value; optional APIs only count when their failure can be resolved.
    @Nullable
    @GuardedBy("mLock")
    final ConnectionResult pickFailure() {
        final Iterator<ApiClientHolder<?>> iterator = this.clients.values().iterator();
        ConnectionResult failure = null;
        ConnectionResult signInFailure = null;
        int failurePriority = 0;
        int signInPriority = 0;
        while (iterator.hasNext()) {
            final ApiClientHolder<?> apiClientHolder = (ApiClientHolder<?>)iterator.next();
            final Api<?> api = apiClientHolder.getApi();
            final ApiKey<?> apiKey = apiClientHolder.getApiKey();
            // Expects an entry for every holder in connectionResults.
            final ConnectionResult result = this.connectionResults.get(apiKey);
            if (result.isSuccess()) {
                continue;
            }
            if (this.optionalApis.get(api) && !result.hasResolution() && !this.availability.isUserResolvableError(result.getErrorCode())) {
                continue;
            }
            // With autoResolve, code-4 failures compete separately; within each group a lower
            // priority value wins, and on equal values the first one seen is kept.
            if (result.getErrorCode() == 4 && this.autoResolve) {
                final int priority = api.getBuilder().getPriority();
                if (signInFailure == null || signInPriority > priority) {
                    signInFailure = result;
                    signInPriority = priority;
                    continue;
                }
                continue;
            }
            else {
                final int priority = api.getBuilder().getPriority();
                if (failure != null && failurePriority <= priority) {
                    continue;
                }
                failure = result;
                failurePriority = priority;
            }
        }
        // The sign-in failure wins only over a regular failure with a higher priority value. For
        // example, regular priority 2 against sign-in priority 1 returns the sign-in failure, and
        // equal values return the regular one. When only code-4 failures exist, null is returned
        // and the connection counts as successful.
        if (failure != null && signInFailure != null && failurePriority > signInPriority) {
            return signInFailure;
        }
        return failure;
    }
    
    @Override
    public final void connect() {
        this.lock.lock();
        try {
            // A second call while a check is running does nothing, so only one completion listener
            // is active.
            if (this.connecting) {
                return;
            }
            this.connecting = true;
            // Clearing the results puts isConnecting back to true for waiters and for the
            // listener.
            this.connectionResults = null;
            this.pendingResults = null;
            this.signInCallbacks = null;
            this.failureResult = null;
            this.taskManager.prepareCheck();
            // The completion listener runs on this client's looper through LooperExecutor, not on
            // the thread that called connect().
            this.taskManager.checkAvailability(this.clients.values()).addOnCompleteListener(new LooperExecutor(this.looper), new ConnectionlessResultListener(this));
        }
        finally {
            this.lock.unlock();
        }
    }
    
    @Override
    public final void disconnect() {
        this.lock.lock();
        try {
            this.connecting = false;
            this.connectionResults = null;
            this.pendingResults = null;
            if (this.signInCallbacks != null) {
                this.signInCallbacks.cancel();
                this.signInCallbacks = null;
            }
            this.failureResult = null;
            while (!this.queue.isEmpty()) {
                final BaseImplementation.ApiRequest<?, ?> apiRequest = this.queue.remove();
                // The result watcher is detached before cancelling, so the cancelled queued
                // requests do not report back through it.
                apiRequest.setResultWatcher((ResultWatcher)null);
                apiRequest.cancel();
            }
            // Wakes threads in blockingConnect; since connecting is now false they leave their
            // wait and return code 13.
            this.condition.signalAll();
        }
        finally {
            this.lock.unlock();
        }
    }
    
    @Override
    public final boolean isConnected() {
        this.lock.lock();
        try {
            return this.connectionResults != null && this.failureResult == null;
        }
        finally {
            this.lock.unlock();
        }
    }
    
    @Override
    public final boolean isConnecting() {
        this.lock.lock();
        try {
            return this.connectionResults == null && this.connecting;
        }
        finally {
            this.lock.unlock();
        }
    }
    
    @Override
    public final <A extends Api.AnyClient, T extends BaseImplementation.ApiRequest<? extends Result, A>> T enqueue(@NonNull final T t) {
        final Api.ClientKey key = t.getClientKey();
        // Only under autoResolve does a code-4 result fail the request here; otherwise it is
        // tracked and passed to its holder even before the connection completes.
        if (this.autoResolve && this.failIfUnavailable(t)) {
            return t;
        }
        this.owner.resultTracker.track(t);
        return this.clients.get(key).enqueue(t);
    }
    
    @Override
    public final <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiRequest<R, A>> T execute(@NonNull final T t) {
        if (this.autoResolve && this.failIfUnavailable(t)) {
            return t;
        }
        // When not connected, the request is held in the queue and returned unchanged until
        // flushQueue sends it or disconnect cancels it.
        if (this.isConnected()) {
            this.owner.resultTracker.track(t);
            return this.clients.get(t.getClientKey()).execute(t);
        }
        this.queue.add(t);
        return (T)t;
    }
    
    @Override
    public final void maybeSignOut() {
        this.lock.lock();
        try {
            // Drops any running check and sign-in attempt, then gives every sign-in client one
            // shared code-4 result. If the results have already arrived, they are overwritten at
            // once, so later enqueue and execute calls fail those requests under autoResolve.
            this.taskManager.clearCheck();
            if (this.signInCallbacks != null) {
                this.signInCallbacks.cancel();
                this.signInCallbacks = null;
            }
            if (this.pendingResults == null) {
                this.pendingResults = new ArrayMap<ApiKey<?>, ConnectionResult>(this.checkedClients.size());
            }
            final ConnectionResult connectionResult = new ConnectionResult(4);
            final Iterator<ApiClientHolder<?>> iterator = this.checkedClients.values().iterator();
            while (iterator.hasNext()) {
                this.pendingResults.put(iterator.next().getApiKey(), connectionResult);
            }
            if (this.connectionResults != null) {
                this.connectionResults.putAll(this.pendingResults);
            }
        }
        finally {
            this.lock.unlock();
        }
    }
    
    @Override
    public final void connectWhenNeeded() {
    }
    
    @Override
    @GuardedBy("mLock")
    public final ConnectionResult blockingConnect(final long n, final TimeUnit timeUnit) {
        this.connect();
        // The timeout becomes a nanosecond budget; awaitNanos returns what is left, and the loop
        // rechecks isConnecting after each wake-up. A budget of zero or less disconnects and
        // returns code 14.
        long nanos = timeUnit.toNanos(n);
        while (this.isConnecting()) {
            if (nanos <= 0L) {
                this.disconnect();
                return new ConnectionResult(14, null);
            }
            try {
                nanos = this.condition.awaitNanos(nanos);
            }
            catch (InterruptedException ex) {
                // The interrupt flag is restored before returning code 15, so the caller can still
                // see the interrupt.
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }
        if (this.isConnected()) {
            return ConnectionResult.RESULT_SUCCESS;
        }
        final ConnectionResult failureResult = this.failureResult;
        if (failureResult != null) {
            return failureResult;
        }
        // Reached when connecting ended with neither success nor a stored failure, as after
        // disconnect.
        return new ConnectionResult(13, null);
    }
    
    @Override
    @GuardedBy("mLock")
    public final ConnectionResult blockingConnect() {
        // Same outcome rules as the timed version, but it waits without a limit; only an
        // interrupt, a completed check or disconnect ends the wait.
        this.connect();
        while (this.isConnecting()) {
            try {
                this.condition.await();
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }
        if (this.isConnected()) {
            return ConnectionResult.RESULT_SUCCESS;
        }
        final ConnectionResult failureResult = this.failureResult;
        if (failureResult != null) {
            return failureResult;
        }
        return new ConnectionResult(13, null);
    }
    
    @Nullable
    @Override
    public final ConnectionResult getConnectionResult(@NonNull final Api<?> api) {
        return this.resultFor(api.getClientKey());
    }
    
    /**
     * Returns null until the check has produced results, or when no holder exists for the key.
     */
    @Nullable
    private final ConnectionResult resultFor(@NonNull final Api.ClientKey<?> key) {
        this.lock.lock();
        try {
            final ApiClientHolder<?> apiClientHolder = this.clients.get(key);
            if (this.connectionResults != null && apiClientHolder != null) {
                return this.connectionResults.get(apiClientHolder.getApiKey());
            }
            return null;
        }
        finally {
            this.lock.unlock();
        }
    }
    
    @Override
    public final boolean maybeSignIn(final SignInListener listener) {
        this.lock.lock();
        try {
            // Returns false when not connecting or when every sign-in client has already
            // succeeded. Otherwise it reruns the check on the sign-in clients only, with a
            // SignInCallbacks on the looper that maybeSignOut and disconnect can cancel.
            if (!this.connecting || this.allCheckedSucceeded()) {
                return false;
            }
            this.taskManager.prepareCheck();
            this.signInCallbacks = new SignInCallbacks(this, listener);
            this.taskManager.checkAvailability(this.checkedClients.values()).addOnCompleteListener(new LooperExecutor(this.looper), this.signInCallbacks);
            return true;
        }
        finally {
            this.lock.unlock();
        }
    }
    
    // An optional API whose Play services error the user can resolve.
    final boolean isResolvable(final ApiClientHolder<?> apiClientHolder, final ConnectionResult connectionResult) {
        return !connectionResult.isSuccess() && !connectionResult.hasResolution() && this.optionalApis.get(apiClientHolder.getApi()) && apiClientHolder.getClient().requiresPlayServices() && this.availability.isUserResolvableError(connectionResult.getErrorCode());
    }
    
    @Override
    public final void dump(final String prefix, final FileDescriptor fileDescriptor, final PrintWriter printWriter, final String[] args) {
    }
}
