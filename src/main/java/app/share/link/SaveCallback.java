/*
 * Cancel handler for the panel's dialog. It stops the upload manager, reports a failed share
 * (single or choose-page, by the loading flag), then notifies the panel's action listener if one
 * is set. Confirm does nothing.
 */
package app.share.link;

import com.norsato.util.CustomDialog;

class SaveCallback implements CustomDialog.DialogButtonListener {
    final ShareLinkPanel owner;

    SaveCallback(ShareLinkPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        ShareLinkManager.getInstance().cancel();
        if(owner.loading){
            owner.reportSingleShare(owner.sourceType, false);
        }else{
            // This is read after cancel(). reset() does not clear totalCount, so the count of the
            // aborted batch is still reported.
            owner.reportChoosePageShare(owner.sourceType, false, ShareLinkManager.getInstance().getTotalCount());
        }
        if (owner.actionListener != null) {
            owner.actionListener.onCancel();
        }
    }

    @Override
    public void onConfirm() {

    }
}
