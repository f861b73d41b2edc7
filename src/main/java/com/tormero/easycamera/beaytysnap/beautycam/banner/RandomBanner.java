/*
 * Banner with settable title, subtitle and target URL, several display flags, optional child
 * banners, and a randomly chosen pair of text resources. pickRandomPair chooses a title and
 * content resource pair once and keeps returning it until it is called with force. A click goes to
 * the child BannerItem when AR mode is on and a child is present, and otherwise opens
 * OperationBanner's AR sticker link.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import android.app.Activity;
import android.net.Uri;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import java.util.Random;

public class RandomBanner extends BannerBase {
    private int[] cachedPair;
    /**
     * pickRandomPair pairs the title at index i (0 to 2) with the entry at index i + 6.
     */
    private static final int[] textResIds = new int[]{
            R.string.today_surprise,
            R.string.editor_advise,
            R.string.sponsorship,
            R.string.today_surprise_content,
            R.string.editor_advise_content,
            R.string.ths_surpport_content,
            R.string.today_surprise_content_b,
            R.string.editor_advise_content_b,
            R.string.ths_surpport_content
    };

    private boolean fromCache;


    // Properties
    private boolean hidden;
    private boolean showAd;
    private boolean pinned;
    private boolean arMode;

    // Data
    private String title;
    private String subtitle;
    private String targetUrl;

    // Sub element
    private BannerItem bannerItem;
    private OperationBanner operationBanner;

    // 标题和内容文案成对选取，内容位于标题之后第6位
    public int[] pickRandomPair(boolean force) {
        // Without force, the first chosen pair is reused, so repeated calls return the same array
        // instance.
        if (!force && cachedPair != null) {
            return cachedPair;
        }

        // nextInt(3) gives 0, 1 or 2; for 1 the pair is editor_advise and editor_advise_content_b.
        int index = new Random().nextInt(3);
        cachedPair = new int[]{
                textResIds[index],
                textResIds[index + 6]
        };
        return cachedPair;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public BannerItem getBannerItem() {
        return bannerItem;
    }

    public OperationBanner getOperationBanner() {
        return operationBanner;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public boolean isArMode() {
        return arMode;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setArMode(boolean arMode) {
        this.arMode = arMode;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void onClick(Activity activity) {
        BannerItem banner = getBannerItem();
        // When arMode is false, or when no child item exists, the AR sticker link opens instead.
        if (arMode && banner != null) {
            getBannerItem().onClick(activity);
        } else {
            Uri uri = Uri.parse(OperationBanner.ARUrl);
            WebLinkHandler.openUriFromBanner(activity, uri, true);
        }
    }
}
