/*
 * Pairs two interfaces for the web screen. The presenter implements the first to give the current
 * host and to start saving a share image. The screen implements the second so the presenter can
 * route intercepted links, open app pages, launch shares and toggle progress and loading.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.net.Uri;

import app.nativelib.BaseListener;
import app.nativelib.BaseNavigator;

public class WebContract {

    public interface ShareImageView extends BaseListener {
        /**
         * @return the current host
         */
        String getCurrentHost();

        /**
         * WebPresenter first checks storage-write permission and only then queues the download of
         * its stored share URL.
         */
        void saveShareImage(String shareChannel);
    }

    public interface WebNavigator extends BaseNavigator {

        void onUriIntercepted(Uri uri);

        void onPageFinished();

        void onResume3();

        void onPageLoaded();

        void openPage(int viewType, Uri targetUri, WebEntity entity);

        void openUri(Uri targetUri);

        void shareToApp(String packageName, Uri shareUrl, String adUrl);

        void shareWithoutApp(String packageName, String title, String shareText, String shareUrl);

        void showShareDialog(String url, String shareData, String downChannelStr, String specialDesc);

        /**
         * shareMode takes WebPresenter.MODE_IMAGE or MODE_SHARE; packageName is null in image
         * mode.
         */
        void showShareDialogWithMode(String packageName, String title, String shareText, String shareUrl, int shareMode);

        void openIntentUri(Uri uri);

        void showProgress();

        void hideProgress();

        void openExternalUrl(String url);

        void setLoadingVisible(boolean visible);
    }
}
