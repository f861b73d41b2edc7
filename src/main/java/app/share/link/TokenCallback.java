/*
 * Handles the upload-token response for one file. If the batch was cancelled, it clears uploading
 * and stops. When token data is present, it runs the copy-and-upload step on TaskExecutor, away
 * from the callback thread. Missing data, an API error or an exception each report failure through
 * the manager.
 */
package app.share.link;

import com.renvozo.library.camera.util.task.TaskExecutor;
import com.renvozo.template.api.APIException;
import com.renvozo.template.api.ApiCallback;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.bean.ShareLinkToken;

class TokenCallback extends ApiCallback<ShareLinkToken> {
    final ShareLinkManager manager;
    final String filePath;

    TokenCallback(ShareLinkManager manager, String filePath) {
        this.manager = manager;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(int i, final ShareLinkToken shareLinkToken) {
        if (manager.cancelled) {
            manager.uploading = false;
            return;
        }
        if (shareLinkToken != null && shareLinkToken.data != null) {
            // The task gets this callback, which gives it the manager and filePath along with the
            // token.
            TaskExecutor.execute(new UploadFileTask(this, "copy file & upload", shareLinkToken));
        } else {
            manager.logFailure("fail on getToken  : bean is null ");
        }
    }

    @Override
    public void onApiError(ErrorBean errorBean) {
        manager.logFailure("fail on getToken  : postAPIError :" + errorBean.getErrorDetail());
    }

    @Override
    public void onException(APIException apiException) {
        manager.logFailure("fail on getToken  : postException :" + apiException.getResponse());
    }
}
