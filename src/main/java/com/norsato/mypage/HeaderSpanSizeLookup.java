/*
 * Grid span lookup that stretches position 0 across every column as a full-width header and gives
 * each other item one span.
 */
package com.norsato.mypage;

import android.support.v7.widget.GridLayoutManager;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SelectPhotoActivity activity;

    HeaderSpanSizeLookup(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? activity.layoutManager.getSpanCount() : 1;
    }
}
