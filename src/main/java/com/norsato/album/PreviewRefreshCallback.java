/*
 * On confirm, calls the preview fragment's view model startDelete with the fragment's bucketId and
 * currentPosition; cancel, or a null view model, does nothing.
 */
package com.norsato.album;

import com.norsato.util.CustomDialog;

class PreviewRefreshCallback implements CustomDialog.DialogButtonListener
{
    final AlbumPreviewFragment fragment;

    PreviewRefreshCallback(AlbumPreviewFragment previewfragment)
    {
        fragment = previewfragment;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm()
    {
        if (fragment.viewModel != null)
            fragment.viewModel.startDelete(fragment.bucketId, fragment.currentPosition);
    }
}
