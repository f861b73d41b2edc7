/*
 * Dialog button listener: on confirm it collects the image path of each image the adapter reports
 * as selected (queried with false) and passes that list to showShareLinkDialog; cancel does
 * nothing.
 */
package com.norsato.mypage;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.CustomDialog;

import java.util.ArrayList;

class AlbumSelectionCallback implements CustomDialog.DialogButtonListener {
    final MyPageAlbumActivity activity;

    AlbumSelectionCallback(MyPageAlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ArrayList<String> dataList = new ArrayList<>();
        for (CAImageInfo info : activity.adapter.getSelectedImages(false)) {
            dataList.add(info.getImagePath());
        }
        activity.showShareLinkDialog(dataList);
    }

    @Override
    public void onCancel() {

    }
}
