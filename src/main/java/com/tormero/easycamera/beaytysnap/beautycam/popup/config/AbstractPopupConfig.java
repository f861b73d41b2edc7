/*
 * Routes getId through resolveId, so each subclass supplies its own number and callers read it
 * only through getId.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup.config;

import com.tormero.easycamera.beaytysnap.beautycam.popup.PopupConfig;

public abstract class AbstractPopupConfig implements PopupConfig {
    @Override
    public int getId() {
        return resolveId();
    }

    protected abstract int resolveId();
}
