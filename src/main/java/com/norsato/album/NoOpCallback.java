/*
 * Dialog button callback in which both confirm and cancel return at once, so closing the dialog
 * triggers no further action.
 */
package com.norsato.album;

import com.norsato.util.CustomDialog;

class NoOpCallback implements CustomDialog.DialogButtonListener
{
    final AlbumActivity activity;

    NoOpCallback(AlbumActivity albumactivity)
    {
        super();
        activity = albumactivity;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm()
    {
    }
}
