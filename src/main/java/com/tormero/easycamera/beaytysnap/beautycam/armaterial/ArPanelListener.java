/*
 * Callbacks a panel raises for show, hide, selection by position, refresh, clear and retry, plus
 * an item-count query.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

public interface ArPanelListener {
    void onShow();
    void onSelect(int position);
    void onRefresh();
    void onClear();
    int getItemCount();
    void onRetry();
    void onHidden();
}
