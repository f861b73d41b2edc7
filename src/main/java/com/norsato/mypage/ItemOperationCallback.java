/*
 * Validation callback for one album image: a result of 0 adds that image to the activity's puzzle
 * helper, and any other result is ignored along with its error message.
 */
package com.norsato.mypage;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.album.AlbumEditUtils;

class ItemOperationCallback implements AlbumEditUtils.ValidateCallback {
    final MyPageAlbumActivity activity;
    final CAImageInfo info;

    ItemOperationCallback(MyPageAlbumActivity activity, CAImageInfo info)
    {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onValidateResult(int result, String error) {
        if (result == 0) {
            activity.puzzleHelper.addImage(activity,this.info);
        }
    }
}
