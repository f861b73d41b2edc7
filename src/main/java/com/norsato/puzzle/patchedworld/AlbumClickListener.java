/*
 * Callback that WorldMaskView invokes when a touch lands on its overlay.
 */
package com.norsato.puzzle.patchedworld;

public interface AlbumClickListener {

    void onAlbumClick();
}
