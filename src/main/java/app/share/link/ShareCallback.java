/*
 * Cancelling aborts all upload requests and tells the panel's action listener. Confirming calls
 * advance(), which submits the links once every file is uploaded, or otherwise retries the file
 * that was in flight.
 */
package app.share.link;

import com.norsato.util.CustomDialog;

class ShareCallback implements CustomDialog.DialogButtonListener{
    final ShareLinkPanel owner;

    ShareCallback(ShareLinkPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        ShareLinkManager.getInstance().cancel();
        if (owner.actionListener != null) {
            owner.actionListener.onCancel();
        }
    }

    @Override
    public void onConfirm() {
        ShareLinkManager.getInstance().advance();
    }
}
