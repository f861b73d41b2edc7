/*
 * Validation callback that passes its image to the activity's returnReplacePuzzle only when the
 * result is 0; other results and their error text are dropped without feedback.
 */
package com.norsato.mypage;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.album.AlbumEditUtils;

class ItemResultCallback implements AlbumEditUtils.ValidateCallback {
    final MyPageAlbumActivity activity;
    final CAImageInfo info;

    ItemResultCallback(MyPageAlbumActivity activity, CAImageInfo info)
    {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onValidateResult(int result, String error) {
        if (result == 0) {
            activity.returnReplacePuzzle(this.info);
        }
    }
}
