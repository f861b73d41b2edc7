/*
 * Base for material loaders. load either resumes a download already in progress or starts a new
 * one, and subclasses decide both through the abstract hooks.
 */
package com.norsato.materialmanager.a;

import android.content.Context;

public abstract class MaterialLoader<T> {

    /**
     * These are the codes carried by MaterialEvent. They differ from the 1 to 4 states that
     * MaterialDownloader.dispatchState receives and maps onto them.
     */
    public static final int STATE_ERROR = 3;
    public static final int STATE_DONE = 0;
    public static final int STATE_PROGRESS = 2;
    public static final int STATE_RESET = 1;

    abstract boolean needsDownload(T t);

    abstract boolean isInProgress(T t);

    abstract void startDownload(Context context, T t, boolean notifyUi);

    abstract void resumeInProgress(T t);

    public void load(Context context, T material, boolean notifyUi) {
        // A material already in progress is not started a second time, and needsDownload is not
        // consulted here.
        if (isInProgress(material)) {
            resumeInProgress(material);
            return;
        }
        startDownload(context, material, notifyUi);
    }

    /**
     * This is an inner, non-static class, so every event is created through a loader instance and
     * its material type is bound to that loader's T.
     */
    public class MaterialEvent<Q extends T> {
        private int state;
        private Q material;
        private boolean notifyUi;

        public MaterialEvent(int state, Q material, boolean notifyUi) {
            this.state = state;
            this.material = material;
            this.notifyUi = notifyUi;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public boolean isNotifyUi() {
            return notifyUi;
        }

        /** Events not meant for the UI are ignored by the adapters. */
        public boolean isIgnored() {
            return !isNotifyUi();
        }

        /**
         * getData and getStatus are aliases for getMaterial and getState.
         */
        public Q getData() {
            return getMaterial();
        }

        public int getStatus() {
            return getState();
        }

        public Q getMaterial() {
            return material;
        }

        public void setMaterial(Q material) {
            this.material = material;
        }
    }
}
