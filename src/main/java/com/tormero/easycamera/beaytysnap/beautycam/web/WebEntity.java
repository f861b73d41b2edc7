/*
 * Parses a deep-link URI's query parameters into a serializable bag of share and launch fields. It
 * then derives two values: the share text, and the installed app's package for a known platform.
 * generateWebEntity is the entry point: it fills the fields through setters, then runs
 * handleCopyWriting and after that handlePlatform. needShare uses the result to decide whether a
 * share should follow. The parser never sets the push and banner flags, so they stay false unless
 * a caller sets them.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.norsato.util.common.ShareUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.Serializable;

public class WebEntity implements Serializable {
    /**
     * Every field is a String or a boolean, which default serialization handles without extra
     * code.
     */
    private String mPlatform = null;
    private String mText = null;
    private String mItem = null;
    private String mImage = null;
    /**
     * 要分享平台的包名
     */
    private String mPlatformPackage = null;
    /**
     * 要分享的标题
     */
    private String mTitle = null;
    /**
     * 要分享的描述
     */
    private String mDescription = null;
    /**
     * 要分享的链接
     */
    private String mLink = null;

    /**
     * Built by handleCopyWriting: the text parameter when present, otherwise the title,
     * description and link joined together.
     */
    private String mCopyWriting = null;
    private boolean mHasPush = false;
    /**
     * 模式
     */
    private String mMode = null;
    /**
     * 分类
     */
    private String mCategory = null;
    /**
     * Filled from Uri.getHost rather than from a query parameter.
     */
    private String mHost;
    private String mTheme;
    private String mFacula;
    private String mFilter;
    private String mFunction;
    private String mKeyWord;
    private boolean isFromBanner = false;

    /**
     * A non-empty text is used as it stands. Otherwise title and description are each appended
     * with a trailing space, and the link with none. For example, title Hi, description New and
     * link L give Hi New L. Title alone gives Hi plus a trailing space, and nothing at all gives
     * an empty string, never null.
     */
    private static void handleCopyWriting(WebEntity entity) {
        if (!TextUtils.isEmpty(entity.getText())) {
            entity.setCopyWriting(entity.getText());
        } else {
            String copyWriting = "";

            if (!TextUtils.isEmpty(entity.getTitle())) {
                copyWriting = entity.getTitle() + " ";
            }

            if (!TextUtils.isEmpty(entity.getDescription())) {
                copyWriting = copyWriting + entity.getDescription() + " ";
            }

            if (!TextUtils.isEmpty(entity.getLink())) {
                copyWriting = copyWriting + entity.getLink();
            }
            entity.setCopyWriting(copyWriting);
        }
    }

    private static void handlePlatform(WebEntity entity){
        // A null or empty platform leaves the package null.
        if (!TextUtils.isEmpty(entity.getPlatform())) {
            // 有了特定平台设置，就去确认平台的包名
            String platform = entity.getPlatform();
            Application application = BaseApplication.getApplication();

            // Matching is exact and case-sensitive. Any other value, or an app that is not
            // installed, leaves the package null.
            switch (platform) {
                case WebConstants.PLATFORM_FACEBOOK:
                    if (ShareUtils.isAppInstalled(application, "com.facebook.katana")) {
                        entity.setPlatformPackage("com.facebook.katana");
                    }
                    break;
                case WebConstants.PLATFORM_TWITTER:
                    if (ShareUtils.isAppInstalled(application, "com.twitter.android")) {
                        entity.setPlatformPackage("com.twitter.android");
                    }
                    break;
                case WebConstants.PLATFORM_INSTAGRAM:
                    if (ShareUtils.isAppInstalled(application, "com.instagram.android")) {
                        entity.setPlatformPackage("com.instagram.android");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据 Uri 生成 WebEntity 实体对象
     *
     * @param uri uri
     * @return WebEntity
     */
    public static WebEntity generateWebEntity(Uri uri) {
        WebEntity entity = new WebEntity();
        try {
            // A null URI skips parsing but still passes through both handlers, so the copy writing
            // becomes an empty string.
            if (null != uri) {
                // getQueryParameter returns the decoded first value, or null when the parameter is
                // absent. On a non-hierarchical URI it throws UnsupportedOperationException. The
                // catch then logs it and returns the entity with only the fields set so far and no
                // copy writing.
                entity.setPlatform(uri.getQueryParameter(WebConstants.KEY_PLATFORM));
                entity.setImage(uri.getQueryParameter(WebConstants.KEY_IMAGE));
                entity.setItem(uri.getQueryParameter(WebConstants.KEY_ITEM));
                entity.setText(uri.getQueryParameter(WebConstants.KEY_TEXT));
                entity.setTitle(uri.getQueryParameter(WebConstants.KEY_TITLE));
                entity.setDescription(uri.getQueryParameter(WebConstants.KEY_DESCRIPTION));
                entity.setLink(uri.getQueryParameter(WebConstants.KEY_LINK));
                entity.setMode(uri.getQueryParameter(WebConstants.KEY_MODE));
                entity.setTheme(uri.getQueryParameter(WebConstants.KEY_THEME));
                entity.setHost(uri.getHost());
                entity.setFacula(uri.getQueryParameter(WebConstants.KEY_FACULA));
                entity.setFilter(uri.getQueryParameter(WebConstants.KEY_FILTER));
                entity.setFunction(uri.getQueryParameter(WebConstants.KEY_FUNCTION));
                entity.setCategory(uri.getQueryParameter(WebConstants.KEY_CATEGORY));

                entity.setKeyWord(uri.getQueryParameter(WebConstants.KEY_KEYWORD));
            }

            // Must run after the setters, because it reads text, title, description and link.
            handleCopyWriting(entity);

            // Runs last and depends only on the platform field.
            handlePlatform(entity);
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        return entity;
    }

    /**
     * 是否需要分享
     *
     * @param mWebEntity
     * @return true ：需要
     */
    public static boolean needShare(WebEntity mWebEntity) {
        // 1. 是否来源于推送
        // 2. 是否有特定的平台(三方)标识
        return null != mWebEntity
                && !mWebEntity.isHasPush()
                && !TextUtils.isEmpty(mWebEntity.getPlatform());
    }

    public String getCategory() {
        return mCategory;
    }

    public String getCopyWriting() {
        return mCopyWriting;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFacula() {
        return mFacula;
    }

    public String getFilter() {
        return mFilter;
    }

    public String getFunction() {
        return mFunction;
    }

    public String getHost() {
        return mHost;
    }

    public String getImage() {
        return mImage;
    }

    public String getItem() {
        return mItem;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public String getLink() {
        return mLink;
    }

    public String getMode() {
        return mMode;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getPlatformPackage() {
        return mPlatformPackage;
    }

    public String getText() {
        return mText;
    }

    public String getTheme() {
        return mTheme;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Set only through setFromBanner; generateWebEntity leaves it false.
     */
    public boolean isFromBanner() {
        return isFromBanner;
    }

    /**
     * Set only through setHasPush. When it is true, needShare returns false even if a platform is
     * present.
     */
    public boolean isHasPush() {
        return mHasPush;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public void setCopyWriting(String mCopyWriting) {
        this.mCopyWriting = mCopyWriting;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setFacula(String mFacula) {
        this.mFacula = mFacula;
    }

    public void setFilter(String mFilter) {
        this.mFilter = mFilter;
    }

    public void setFromBanner(boolean fromBanner) {
        isFromBanner = fromBanner;
    }

    public void setFunction(String mFunction) {
        this.mFunction = mFunction;
    }

    public void setHasPush(boolean hasPush) {
        this.mHasPush = hasPush;
    }

    public void setHost(String mHost) {
        this.mHost = mHost;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    public void setItem(String mItem) {
        this.mItem = mItem;
    }

    public void setKeyWord(String mKeyWord) {
        this.mKeyWord = mKeyWord;
    }

    public void setLink(String mLink) {
        this.mLink = mLink;
    }

    public void setMode(String mMode) {
        this.mMode = mMode;
    }

    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public void setPlatformPackage(String mPlatformPackage) {
        this.mPlatformPackage = mPlatformPackage;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public void setTheme(String mTheme) {
        this.mTheme = mTheme;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
