/*
 * Confirming the dialog requests a share link for the provider's current paths, and does nothing
 * when the provider or its paths are null. Cancelling does nothing.
 */
package app.share.link;

import com.norsato.util.CustomDialog;

class PreviewCallback implements CustomDialog.DialogButtonListener {
    final ShareLinkPanel owner;

    PreviewCallback(ShareLinkPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        if (owner.linkProvider != null && owner.linkProvider.getPaths() != null) {
            owner.requestShareLink(owner.linkProvider.getPaths());
        }
    }

    @Override
    public void onCancel() {

    }
}
