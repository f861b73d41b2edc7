/*
 * Holds an AlbumActivity and the ImageInfo it should receive, both fixed at construction, for a
 * CustomDialog; a cancel leaves the activity untouched.
 */
package com.norsato.album;

import com.norsato.album.provider.ImageInfo;
import com.norsato.util.CustomDialog;

/**
 * Only the positive button acts, handing the stored info to AlbumActivity.onImageConfirmed.
 */
class ImageInfoCallback implements CustomDialog.DialogButtonListener
{
    final AlbumActivity activity;
    final ImageInfo info;

    ImageInfoCallback(AlbumActivity activity, ImageInfo paramImageInfo)
    {
        this.activity = activity;
        info = paramImageInfo;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm()
    {
        AlbumActivity.onImageConfirmed(activity, info);
    }
}
