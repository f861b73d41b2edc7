/*
 * A CommonWebView subclass for in-app pages. It can hold a title listener and builds a thin
 * horizontal progress bar when inflated from XML. It also defines two helpers: one starts a system
 * download for a URL, and the other hands base64 image data to SaveImageTask through TaskExecutor.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.norsato.util.TaskExecutor;
import com.norsato.util.common.FileDownloader;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.helper.device.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.core.CommonWebChromeClient;
import com.renvozo.webview.core.CommonWebView;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * 应用内 WebView
 */
public class NorsaToWebView extends CommonWebView {

    /**
     * Set through setOnReceivedTitle and null until a caller sets one.
     */
    private OnReceivedTitleListener titleListener;
    private ProgressBar progressBar;

    public void setOnReceivedTitle(OnReceivedTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    interface OnReceivedTitleListener {
        void onTitleReceived(String title);
    }

    public NorsaToWebView(Context context) {
        super(context);
    }

    public NorsaToWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the XML constructor creates the bar, so after the single-argument constructor
        // progressBar stays null.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is full width and 2 dp tall, converted to pixels with DensityUtil.
        progressBar.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(2.0F)));
    }

    private class DownloadHandler {
        @SuppressWarnings({"unused", "RedundantSuppression"})
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Context context = getContext();
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showBottomTip(context, R.string.link_not_correct);
                return;
            }

            try {
                // The file name is the text after the last slash, so a URL ending in
                // /files/app.apk gives app.apk. With no slash, lastIndexOf returns -1 and the
                // whole URL becomes the name.
                int index = url.lastIndexOf("/");
                String fileName = url.substring(index + 1, url.length());
                // Only URLs ending in .apk get an install broadcast receiver. Any exception from
                // parsing or enqueueing shows the failure toast instead of the downloading one.
                FileDownloader.enqueueSystemDownload(getContext(), url, fileName,
                        url.endsWith(".apk") ? new FileDownloader.DownloadInStallBroadcastReceiver() : null);
                ToastUtil.showBottomTip(context, R.string.downloading);
            } catch (Exception e) {
                Debug.printStackTrace(e);
                ToastUtil.showBottomTip(context, R.string.download_failed);
            }
        }
    }

    public class SaveImageInterface extends CommonWebChromeClient {
        @SuppressWarnings({"unused", "RedundantSuppression"})
        private void saveImage(String base64Data) {
            // Null or empty data is ignored. Decoding and saving happen inside SaveImageTask
            // rather than on the calling thread.
            if (!TextUtils.isEmpty(base64Data)) {
                TaskExecutor.executeFast(new SaveImageTask(this, "WebView-SaveImage", base64Data));
            }

        }
    }
}
