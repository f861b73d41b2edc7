/*
 * Handles the response for one uploaded file copy. On success it adds the folder and key to
 * uploadedUrls, deletes the local file if it was a downscaled temp image, then starts the next
 * queued file or, when the queue is empty, submits all keys. Every outcome except a cancel deletes
 * the copy made by uploadFile. Errors report failure through the manager, and progress events are
 * mapped into the 0–95 range.
 */
package app.share.link;

import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.api.ApiCallback;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.bean.QiNiuCloudBean;

import java.io.File;

class UploadCallback extends ApiCallback<QiNiuCloudBean> {
    final ShareLinkManager manager;
    final String folder;
    final String localFilePath;
    final String tempFilePath;

    UploadCallback(ShareLinkManager manager, String folder, String localFilePath, String tempFilePath) {
        this.manager = manager;
        this.folder = folder;
        this.localFilePath = localFilePath;
        this.tempFilePath = tempFilePath;
    }

    @Override
    public void onSuccess(int i, QiNiuCloudBean qiNiuCloudBean) {
        if (manager.cancelled) {
            manager.uploading = false;
            return;
        }
        if (qiNiuCloudBean != null && qiNiuCloudBean.key != null) {
            // Example: folder "share" and key "k9" give "share/k9", since File.separator is "/" on
            // Android.
            String uploadUrl = folder + File.separator + qiNiuCloudBean.key;
            ShareLinkManager.uploadedUrls.add(uploadUrl);
            // Only files written by saveBitmap contain this segment, so the user's original images
            // are not deleted here.
            if (localFilePath.contains("/tempShareLinkPath/")) {
                File tempFile = new File(localFilePath);
                if (tempFile.delete()) {
                    Debug.log("ShareLink", "删除图片--->" + localFilePath);
                }
            }
            // false means this was the last queued file. The submit response is then handled by
            // ShareLinkCallback.
            if (!manager.uploadNext()) {
                manager.submitSharePics();
            }
        } else {
            manager.logFailure("fail on upload  : bean is null");
        }
        // Runs after the next upload has already been requested, and deletes the copy whether or
        // not the response held a key.
        FileUtils.deleteFile(tempFilePath);
    }

    @Override
    public void onApiError(ErrorBean errorBean) {
        manager.logFailure("fail on upload  : postAPIError :" + errorBean.getResponse());
        FileUtils.deleteFile(tempFilePath);
    }

    @Override
    public void onException(APIException apiException) {
        manager.logFailure("fail on upload  : postException :" + apiException.getResponse());
        FileUtils.deleteFile(tempFilePath);
    }

    @Override
    public void onProgress(long percent, long currentNum) {
        manager.notifyProgress(manager.calculateProgress(percent, currentNum));
    }
}
