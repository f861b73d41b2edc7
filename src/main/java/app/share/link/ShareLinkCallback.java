/*
 * Handles the response of the final submit request. If the manager was cancelled in the meantime,
 * it only clears the uploading flag. Otherwise a non-empty url is reported at 100% progress and
 * handed to the listener with the language code appended. An empty url, an API error or an
 * exception each become a failure report.
 */
package app.share.link;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.api.ApiCallback;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.bean.ShareLinkBean;

class ShareLinkCallback extends ApiCallback<ShareLinkBean> {
    final ShareLinkManager manager;

    ShareLinkCallback(ShareLinkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int i, ShareLinkBean shareLinkBean) {
        Debug.log(ShareLinkManager.getTag(), "---final process--->" + shareLinkBean.url);
        // Checked before the url, so a cancel during the request produces neither a success nor a
        // failure callback.
        if (manager.cancelled) {
            manager.uploading = false;
            return;
        }
        if (!TextUtils.isEmpty(shareLinkBean.url)) {
            manager.notifyProgress(100);
            // Example: url "abc?id=7" with a Japanese locale gives "abc?id=7&language=ja". The
            // suffix is joined with "&", so the url is expected to already carry a query.
            manager.notifySuccess(shareLinkBean.url + "&language=" + manager.getLanguageCode());
        } else {
            manager.logFailure("fail on final process : url wrong");
        }
    }

    @Override
    public void onApiError(ErrorBean errorBean) {
        manager.logFailure("fail on final process : postAPIError :" + errorBean.getResponse());
    }

    @Override
    public void onException(APIException apiException) {
        manager.logFailure("fail on final process : postException :" + apiException.getResponse());
    }
}
