/*
 * Keeps a list of download listeners for one kind of material and sends events out to them. It
 * also answers the data-loader base class's readiness checks. Subclasses implement download,
 * isReady and onInitialize. Remote data counts as available only once isReady returns true, and
 * onInitialize runs at that point. Every add, remove and dispatch takes one static lock that all
 * instances of every subclass share, so no two dispatches ever run at the same time. Some dispatch
 * methods reach only listeners that also implement IdChangeListener or ModelCallback.
 */
package com.norsato.materialmanager;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public abstract class AbstractMaterialManager<T> extends DomainDataLoader {

    public static final String TAG = "MaterialManager";

    /**
     * Duplicates are allowed. A listener added twice is called twice per dispatch and needs two
     * removeListener calls before it stops being called.
     */
    protected ArrayList<DownloadEventListener> listeners = new ArrayList<>();
    private static final Object lock = new Object();

    /**
     * The context is not kept.
     */
    protected AbstractMaterialManager(Context context) {

    }

    public void addListener(DownloadEventListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadEventListener listener) {
        synchronized (lock) {
            // Removes only the first matching entry. A listener that was never added is ignored.
            int pos = listeners.indexOf(listener);
            if (pos >= 0) {
                listeners.remove(pos);
            }
        }
    }

    /**
     * Tells every listener the work was canceled but leaves them all registered. Callers that want
     * them gone must remove them separately.
     */
    public void releaseListeners() {
        synchronized (lock) {
            for (int i = 0; i < listeners.size(); i++) {
                DownloadEventListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onCanceled();
                }
            }
        }
    }

    /**
     * Listeners are called in registration order while the lock is held. The lock is reentrant, so
     * a callback may remove itself; the walk runs over a copy of the list taken when it starts.
     */
    public void dispatchStatus(T entity, int state, String message) {
        synchronized (lock) {
            ArrayList<DownloadEventListener> snapshot = new ArrayList<>(listeners);
            for (int i = 0; i < snapshot.size(); i++) {
                DownloadEventListener listener = snapshot.get(i);
                if (listener != null) {
                    listener.onEventWithMessage(entity, state, message);
                }
            }
        }
    }

    /**
     * Only listeners that also implement IdChangeListener hear this, and the progress value is
     * handed to onIdChanged unchanged. Unlike dispatchStatus, this walks the live list rather than
     * a copy.
     */
    public void dispatchProgress(int progress) {
        synchronized (lock) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) instanceof IdChangeListener) {
                    IdChangeListener idChangeListener = (IdChangeListener) listeners.get(i);
                    if (idChangeListener != null) {
                        idChangeListener.onIdChanged(progress);
                    }
                }
            }
        }
    }

    /**
     * Reaches every non-null listener through onEvent, iterating the live list rather than a
     * snapshot.
     */
    public void dispatchCompleted(T entity, int state) {
        synchronized (lock) {
            for (int i = 0; i < listeners.size(); i++) {
                DownloadEventListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onEvent(entity, state);
                }
            }
        }
    }


    @Override
    protected boolean checkLocalData(@NonNull Context context) {
        return true;
    }

    @Override
    protected boolean checkRemoteData(@NonNull Context context) {
        // Returning false before onInitialize means initialization waits until the subclass
        // reports ready. It then runs on every call that finds the subclass ready.
        if (!isReady()) {
            return false;
        }
        onInitialize(context);
        return true;
    }


    protected abstract boolean isReady();

    protected abstract void onInitialize(Context context);

    public void dispatchIdEvent(int state, String tag) {
        synchronized (lock) {
            for (int i = 0; i < listeners.size(); i++) {
                // Listeners that do not implement ModelCallback are skipped, so only ModelCallback
                // listeners receive onModelState.
                if (listeners.get(i) instanceof ModelCallback) {
                ModelCallback modelCallback = (ModelCallback) listeners.get(i);
                if (modelCallback != null) {
                    modelCallback.onModelState(state, tag);
                }
                }
            }
        }
    }
    public abstract void download(T material, String tag);

}
