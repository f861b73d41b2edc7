/*
 * Gives every grid position a span size of one, so a GridLayoutManager fills each row with
 * spanCount equal cells.
 */
package com.norsato.album;

import android.support.v7.widget.GridLayoutManager;

class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
  SingleSpanLookup(ImageAlbumFragment paramImageAlbumFragment) { this.fragment = paramImageAlbumFragment; }

  final ImageAlbumFragment fragment;

  @Override
  public int getSpanSize(int position) { return 1; }
}
