/*
 * Passes upload-manager events on to the panel that owns the UploadTask. Progress is forwarded
 * directly. Success and failure are reported as a single share when the panel's loading flag is
 * set, or otherwise as a choose-page share with the file count.
 */
package app.share.link;

import com.norsato.util.ThreadUtils;

class ManagerListener implements ShareLinkManager.ShareListener {
    final UploadTask owner;

    ManagerListener(UploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int currentProgress) {
        owner.owner.updateProgress(currentProgress);
    }

    @Override
    public void onFailure(int totalCount) {
        if(owner.owner.loading){
            owner.owner.reportSingleShare(owner.owner.sourceType, false);
        }else{
            owner.owner.reportChoosePageShare(owner.owner.sourceType, false, totalCount);
        }
        // The failure UI update is posted to the main-thread handler. onSuccess, by contrast,
        // calls showLinkReady on whichever thread delivers it.
        ThreadUtils.getMainHandler().post(() -> owner.owner.onUploadFailed());
    }

    @Override
    public void onSuccess(String resultUrl, int totalCount) {
        // shareLink is set before showLinkReady runs, so the panel can read the link inside that
        // call.
        owner.owner.shareLink = resultUrl;
        owner.owner.showLinkReady();
        if(owner.owner.loading){
            owner.owner.reportSingleShare(owner.owner.sourceType, true);
        }else{
            owner.owner.reportChoosePageShare(owner.owner.sourceType, true, totalCount);
        }
    }
}
