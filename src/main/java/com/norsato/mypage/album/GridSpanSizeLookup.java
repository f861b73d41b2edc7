package com.norsato.mypage.album;

import android.support.v7.widget.GridLayoutManager;

/**
 * With no data, every position takes a single span.
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CommonAlbumAdapter controller;

    GridSpanSizeLookup(CommonAlbumAdapter controller) {
        super();
        this.controller = controller;
    }

    @Override
    public int getSpanSize(int i) {
        // item type 0 is an image cell; any other type fills the whole row
        return controller.data == null || controller.data.getItemType(i) == 0 ?
                1 : controller.layoutManager.getSpanCount();
    }
}
