/*
 * Callbacks for a picked GIF, a chosen search keyword, loading turning on or off, and index
 * changes or removals.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import com.giphy.sdk.core.models.Media;

public interface MaterialActionListener {
    void onGifSelected(Media item);
    void onKeywordSelected(String query);
    void onLoadingChanged(boolean active);
    void onIndexChanged(int index);
    void onItemRemoved(int index);
}
