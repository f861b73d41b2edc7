/*
 * A download listener that AbstractMaterialManager.dispatchProgress also calls through
 * onIdChanged.
 */
package com.norsato.materialmanager;

public interface IdChangeListener<T> extends DownloadEventListener<T> {

    void onIdChanged(int id);

}
