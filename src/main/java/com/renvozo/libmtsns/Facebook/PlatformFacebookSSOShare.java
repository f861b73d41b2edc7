/*
 * Shares photos, links and videos through the installed Facebook app's native share dialog, and
 * counts as available only when that app's version code meets a minimum. dispatchShare picks a
 * path from the params type and builds the matching SDK content. shareContent then creates the
 * CallbackManager on first use, attaches the shared result callback and records the request type.
 * It sends a -1001 waiting result, then either shows the dialog or reports -1006. Outcomes return
 * either through onActivityResult into the CallbackManager or as broadcasts to AppCallReceiver,
 * and the receiver reports them under the stored request type.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookBroadcastReceiver;
import com.facebook.FacebookCallback;
import com.facebook.internal.Utility;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.renvozo.libmtsns.common.bean.SnsResult;
import com.renvozo.libmtsns.framwork.core.BasePlatform;
import com.renvozo.libmtsns.framwork.core.BasePlatform.ShareParams;
import com.renvozo.libmtsns.framwork.core.PlatformListener;
import com.renvozo.libmtsns.framwork.core.ShareImage;
import com.renvozo.libmtsns.framwork.util.DeviceFeatureChecker;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import java.util.ArrayList;
import java.util.List;

public class PlatformFacebookSSOShare extends BasePlatform {
    /**
     * 分享照片
     */
    public static final int TYPE_PHOTO = 6010;
    /**
     * 分享链接
     */
    public static final int TYPE_LINK = 6011;
    /**
     * 分享视频
     */
    public static final int TYPE_VIDEO = 6012;
    /**
     * Package name looked up both for the version check and for isFacebookInstalled.
     */
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    /**
     * The action used to report the results of Platform Dialogs; {@link AppCallReceiver} is registered for it.
     */
    private static final String APP_CALL_RESULT_ACTION = "com.facebook.platform.AppCallResultBroadcast";
    /**
     * Compared against the installed app's versionCode, not its versionName.
     */
    private static final int MIN_FACEBOOK_VERSION_CODE = 2802759;
    private static final String PUBLISH_PERMISSION = "publish_actions";

    /**
     * 一组不重复的请求码
     */
    public static final int REQUEST_CODE_1 = 0xFACE;
    public static final int REQUEST_CODE_2 = 0xFACF;
    public static final int REQUEST_CODE_3 = 0xFAD0;
    public static final int REQUEST_CODE_4 = 0xFAD1;
    public static final int REQUEST_CODE_5 = 0xFAD2;
    public static final int REQUEST_CODE_6 = 0xFAD3;
    public static final int REQUEST_CODE_7 = 0xFAD4;
    public static final int REQUEST_CODE_8 = 0xFAD5;

    /**
     * Returned as-is by getRequestCodes, so each of the eight codes is reported to the base
     * platform.
     */
    public static final int[] REQUEST_CODES = new int[] {REQUEST_CODE_1, REQUEST_CODE_3, REQUEST_CODE_2, REQUEST_CODE_4, REQUEST_CODE_5, REQUEST_CODE_6, REQUEST_CODE_7, REQUEST_CODE_8};
    /**
     * Stays null until the first share, so onActivityResult before any share is ignored.
     */
    private CallbackManager callbackManager;

    /**
     * One receiver instance is reused across registerReceiver calls; it is reset to null only
     * after a successful unregister.
     */
    private AppCallReceiver appCallReceiver;

    /**
     * 广播回调结果时使用的请求码
     */
    int requestCode;

    /**
     * Created once per platform instance and registered on every new ShareDialog.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookSsoShareCallback(this);

    public PlatformFacebookSSOShare(Activity activity) {
        super(activity, R.string.share_uninstalled_facebook);
    }

    /**
     * 对于关联{@link CallbackManager}的FacebookSDK而言，必须预先执行
     */
    private void initCallbackManager() {
        callbackManager = CallbackManager.Factory.create();
        SNSLog.debug("initUIHelper:" + ShareDialog.canShow(SharePhotoContent.class));
    }

    @Override
    public void unregisterReceiver() {
        // getActivity() can be null, in which case nothing is unregistered and the receiver
        // reference is kept.
        ContextWrapper context = getActivity();
        if (context != null) {
            if (appCallReceiver != null) {
                try {
                    // If unregisterReceiver throws, the exception is printed and appCallReceiver
                    // keeps its reference, because the null assignment is skipped.
                    context.unregisterReceiver(appCallReceiver);
                    appCallReceiver = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected boolean isAvailable(Context context) {
        // Both the base availability check and the installed-version check must pass.
        return super.isAvailable(context) && isVersionSupported(getActivity());
    }

    /**
     * 检查系统中安装的facebook版本是否满足最低版本要求
     *
     * @return 返回{@code true}表示已安装Facebook且版本满足要求，否则{@code false}
     */
    private boolean isVersionSupported(Context context) {
        PackageInfo packageInfo = null;
        // Any Throwable from the lookup, including a missing package, is treated as not installed.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
        } catch (Throwable e) {
            // 查询失败时按未安装处理
        }
        if (packageInfo == null) {
            return false;
        }

        String versionName = packageInfo.versionName;
        int version = packageInfo.versionCode;

        try {
            SNSLog.debug("facebook sso :" + versionName);
            // For example, a versionCode one below the minimum returns false and one equal to it
            // returns true.
            return version >= MIN_FACEBOOK_VERSION_CODE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the SDK, which routes it to the share callback
        // registered in shareContent.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void registerReceiver(Activity context) {
        super.registerReceiver(context);
        IntentFilter filter = new IntentFilter(APP_CALL_RESULT_ACTION);
        // Reuses the existing receiver so unregisterReceiver can find the same instance later.
        if (appCallReceiver == null) {
            appCallReceiver = new AppCallReceiver();
        }
        context.registerReceiver(appCallReceiver, filter);
    }

    @Override
    protected void dispatchShare(@NonNull ShareParams params) {
        // Checked in the order photos, link, video; any other params type is ignored and the
        // listener gets no result.
        if (params instanceof PlatformFacebookSSOShare.PhotosParamsBase) {
            sharePhotos((PhotosParamsBase) params);
        } else if (params instanceof PlatformFacebookSSOShare.LinkParamsBase) {
            shareLink((LinkParamsBase) params);
        } else if (params instanceof PlatformFacebookSSOShare.VideoParams) {
            shareVideo((VideoParams) params);
        }
    }

    @Override
    public int[] getRequestCodes() {
        return REQUEST_CODES;
    }

    private void shareLink(@NonNull LinkParamsBase params) {
        // linkUrl is parsed without extra checks; its non-empty state comes from
        // LinkParamsBase.isValid.
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(params.linkUrl))
                .setQuote(params.quote);
        shareContent(builder.build(), params.getShareType(), params.listener);
    }

    private void shareContent(@NonNull ShareContent content, int requestType, PlatformListener listener) {
        if (callbackManager == null) {
            initCallbackManager();
        }
        // A new dialog is made for each share but registered on the single shared CallbackManager.
        ShareDialog shareDialog = new ShareDialog(getActivity());

        shareDialog.registerCallback(callbackManager, shareCallback);
        // Only the latest share's type is kept, and AppCallReceiver reports under whatever value
        // is stored when a broadcast arrives.
        requestCode = requestType;

        // 先通知正在等待接口回调
        notifyListenerResult(requestType, new SnsResult(-1001, ""), listener);

        // Mode.NATIVE asks for the Facebook app's own dialog; content it cannot show is reported
        // as -1006 right after the -1001 waiting result.
        if (shareDialog.canShow(content)) {
            shareDialog.show(content, ShareDialog.Mode.NATIVE);
        } else {
            notifyListenerResult(requestType, new SnsResult(-1006, ""), listener);
        }
    }

    private void sharePhotos(@NonNull PhotosParamsBase params) {
        List<ShareImage> photos = params.photos;
        List<SharePhoto> sharePhotos = new ArrayList<>();
        // Each ShareImage supplies both its bitmap and its uri to the SDK photo.
        for (ShareImage photo : photos) {
            sharePhotos.add(new SharePhoto.Builder().setBitmap(photo.bitmap).setImageUrl(photo.uri).build());
        }
        // Uses only the photos list, so deprecated bitmap fields count only after prepare has
        // moved them into it.
        SharePhotoContent content = new SharePhotoContent.Builder().addPhotos(sharePhotos).build();
        shareContent(content, params.getShareType(), params.listener);
    }

    private void shareVideo(@NonNull VideoParams params) {
        SharePhoto videoPreviewPhoto = null;
        // The preview photo is optional; when it is absent, null is passed to setPreviewPhoto.
        if (params.previewPhoto != null) {
            videoPreviewPhoto = new SharePhoto.Builder().setBitmap(params.previewPhoto.bitmap).setImageUrl(params.previewPhoto.uri).build();
        }

        // The local URI has already been limited to file: or content: schemes by
        // VideoParams.isValid.
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(params.localUri).build();
        ShareVideoContent shareVideoContent = new ShareVideoContent.Builder()
                .setVideo(video)
                .setContentTitle(params.title)
                .setContentDescription(params.description)
                .setPreviewPhoto(videoPreviewPhoto)
                .build();

        shareContent(shareVideoContent, params.getShareType(), params.listener);
    }

    /**
     * Unlike isVersionSupported, this only checks presence and ignores the version code.
     */
    public static boolean isFacebookInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
        } catch (Throwable e) {
            // 查询失败时按未安装处理
        }
        return packageInfo != null;
    }

    public static final class PhotosParams extends PhotosParamsBase<PhotosParams, PhotosParams.PhotosBuilder> {
        @Override
        public PhotosBuilder newBuilder() {
            return new PhotosBuilder(this);
        }

        public static class PhotosBuilder extends ShareParams.Builder<PhotosParams, PhotosBuilder> {
            PhotosBuilder(PhotosParams params) {
                super(params);
            }

            /**
             * Starts a builder that already holds one photo; more can be added with addPhoto or
             * addPhotoUri.
             */
            public PhotosBuilder(@NonNull ShareImage photo) {
                super(new PhotosParams());
                addPhoto(photo);
            }

            public PhotosBuilder addPhoto(ShareImage photo) {
                params.photos.add(photo);
                return this;
            }

            public PhotosBuilder addPhotoUri(Uri uri) {
                // Wraps a URI in a ShareImage so it takes the same path as bitmap photos.
                return addPhoto(new ShareImage(uri));
            }
        }

    }

    public static final class LinkParams extends LinkParamsBase<LinkParams, LinkParams.LinkBuilder> {

        @Override
        public LinkBuilder newBuilder() {
            return new LinkBuilder(this);
        }

        public static class LinkBuilder extends ShareParams.Builder<LinkParams, LinkBuilder> {
            LinkBuilder(LinkParams params) {
                super(params);
            }

            /**
             * The URL is required at construction and later checked for non-empty by isValid.
             */
            public LinkBuilder(@NonNull String linkUrl) {
                super(new LinkParams());
                params.linkUrl = linkUrl;
            }

            /**
             * Sets the quote that shareLink passes to ShareLinkContent.Builder.setQuote.
             */
            public LinkBuilder setQuote2(String quote) {
                params.quote = quote;
                return this;
            }
        }

    }

    public static final class VideoParams extends ShareParams<VideoParams, VideoParams.VideoBuilder> {
        private Uri localUri;
        private String title;
        private ShareImage previewPhoto;

        private VideoParams() {
            // Turns off the base parameter checking for video shares.
            enableCheck = false;
        }

        @Override
        protected boolean isValid() {
            // Accepts only local file: or content: URIs; an http: URI makes the params invalid.
            return Utility.isFileUri(localUri) || Utility.isContentUri(localUri);
        }

        @Override
        public VideoBuilder newBuilder() {
            return new VideoBuilder(this);
        }

        @Override
        protected int getShareType() {
            return TYPE_VIDEO;
        }

        public static class VideoBuilder extends ShareParams.Builder<VideoParams, VideoBuilder> {
            VideoBuilder(VideoParams params) {
                super(params);
            }

            public VideoBuilder(@NonNull Uri localUri) {
                super(new VideoParams());
                params.localUri = localUri;
            }

            public VideoBuilder setPreviewPhoto2(ShareImage photo) {
                params.previewPhoto = photo;
                return this;
            }

            public VideoBuilder setDescription(String description) {
                params.description = description;
                return this;
            }

            public VideoBuilder setTitle(String title) {
                params.title = title;
                return this;
            }
        }
    }

    /**
     * Receives the Facebook platform's app-call result broadcasts and turns them into results
     * under the shared requestCode.
     */
    class AppCallReceiver extends FacebookBroadcastReceiver {

        @Override
        protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras) {
            SNSLog.debug("Facebook: Photo uploaded by call " + appCallId + " succeeded.");

            // Results are reported only while the platform's context is still valid.
            if (isContextValid()) {
                notifyResult(requestCode, SnsResult.create(getActivity(), 0));
            }
        }

        @Override
        protected void onFailedAppCall(String appCallId, String action, Bundle extras) {
            SNSLog.debug("Facebook: Photo uploaded by call " + appCallId + " failed. " +
                    "errorType:" + extras.getString("com.facebook.platform.status.ERROR_TYPE")
            );

            if (isContextValid()) {
                // A failed app call is reported as -1011 with the localized share-failure text.
                notifyResult(requestCode, new SnsResult(-1011, getActivity().getString(R.string.share_fail)));
            }
        }
    }

    /**
     * 分享链接的参数<br/>
     */
    @Deprecated
    public static class LinkParamsBase<TParams extends LinkParamsBase, TBuilder extends ShareParams.Builder>
            extends ParamsBase<TParams, TBuilder> {
        @Deprecated
        public String contentTitle;
        @Deprecated
        public String contentDescription;
        @Deprecated
        public String linkUrl;
        @Deprecated
        public String imageUrl;
        protected String quote;

        @Deprecated
        public LinkParamsBase() {}

        @Override
        protected boolean isValid() {
            // A link share is valid only with a non-empty linkUrl; the deprecated title,
            // description and image fields are not checked.
            return !TextUtils.isEmpty(linkUrl);
        }

        @Override
        protected int getShareType() {
            return TYPE_LINK;
        }
    }

    /**
     * 分享照片的参数，支持本地或远程照片<br/>
     * 使用{@link #bitmaps}或{@link #bitmap}的用法已过时<br/>
     */
    @Deprecated
    public static class PhotosParamsBase<TParams extends PhotosParamsBase, TBuilder extends ShareParams.Builder>
            extends ParamsBase<TParams, TBuilder> {
        /**
         * Filled by builders, by addPhoto and addPhotos2, and by prepare from the deprecated
         * bitmap fields.
         */
        final List<ShareImage> photos = new ArrayList<ShareImage>();
        @Deprecated
        public ArrayList<Bitmap> bitmaps;
        @Deprecated
        public Bitmap bitmap;

        @Deprecated
        public PhotosParamsBase() {}

        public void addPhoto(ShareImage photo) {
            // Null photos are skipped, so addPhotos2 with nulls in its list adds only the non-null
            // ones.
            if (photo == null) {
                return;
            }
            photos.add(photo);
        }

        @Override
        protected boolean isValid() {
            // Valid only when at least one photo has been collected.
            return DeviceFeatureChecker.isNotEmpty(photos);
        }

        @Override
        protected void prepare() {
            super.prepare();
            // Recycled bitmaps are skipped because they can no longer be shared.
            if (bitmap != null && !bitmap.isRecycled()) {
                photos.add(new ShareImage(bitmap));
            }
            if (bitmaps != null && !bitmaps.isEmpty()) {
                for (Bitmap bitmap : bitmaps) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        photos.add(new ShareImage(bitmap));
                    }
                }
            }
            // The deprecated fields are cleared after conversion, so calling prepare again does
            // not add the same bitmaps twice.
            bitmap = null;
            bitmaps = null;
        }

        public void addPhotos2(List<ShareImage> photos) {
            // A null or empty list is a no-op; other items go through addPhoto, so nulls inside
            // are dropped.
            if (photos == null || photos.isEmpty()) {
                return;
            }
            for (ShareImage photo : photos) {
                addPhoto(photo);
            }
        }

        @Override
        protected int getShareType() {
            return TYPE_PHOTO;
        }
    }

    private static abstract class ParamsBase<TParams extends ParamsBase, TBuilder extends ShareParams.Builder>
            extends ShareParams<TParams, TBuilder> {
        /**
         * 如果没有设置数据，用此title填充
         */
        @Deprecated
        public String defaultTitle;
        /**
         * 是否自动填充空缺的数据<br/>
         * 默认打开
         */
        @Deprecated
        public boolean autoFill = true;

        /**
         * Turns off the base parameter checking for all photo and link params.
         */
        public ParamsBase() {
            enableCheck = false;
        }

        @Override
        public ShareParams.Builder<TParams, TBuilder> newBuilder() {return null;}

        @Override
        protected void prepare() {
            // defaultTitle fills shareText only when shareText is empty; an existing shareText is
            // never replaced.
            if (!TextUtils.isEmpty(defaultTitle)) {
                if (TextUtils.isEmpty(shareText)) {
                    shareText = defaultTitle;
                }
            }
            // Turning autoFill off clears fillEmptyContent; leaving it on does not change the
            // inherited value.
            if (!autoFill) {
                fillEmptyContent = false;
            }
        }

    }

}
