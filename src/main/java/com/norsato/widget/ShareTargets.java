/*
 * Builds the ordered list of share targets for the user's country and picks drawables for share
 * buttons. getShareTargets looks up the location, then by mode either appends a short list through
 * addRegionTargets or a fuller per-country list through fillShareTargets, which may first add an
 * HD share entry. Each entry is a label, an app package name (null where none is named) and an
 * icon resource from getIconRes. getWebIconRes maps the same labels to a separate set of web-share
 * drawables.
 */
package com.norsato.widget;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.LocationUtils;
import com.norsato.util.ResourceUtils;
import com.renvozo.countrylocation.LocationBean;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment.ShareTarget;

import java.util.ArrayList;
import java.util.List;

public class ShareTargets {
    //完整模式
    public static final int MODE_FULL = 0;
    //部分模式
    public static final int MODE_PARTIAL = 1;
    public static final int MODE_REGION = 2;

    /**
     * Appends a short country-specific list to the given list in place and returns that same list
     * object, so callers may ignore the return value.
     */
    private static List<ShareTarget> addRegionTargets(Context context, List<ShareTarget> list, LocationBean locationBean) {
        boolean usedMore = false;
        // A switch on a String throws NullPointerException when the country code is null, and a
        // null locationBean fails one step earlier, so both must be non-null.
        switch (locationBean.getCountry_code()) {
            case "US":
            case "MX":
            case "BR":
            case "CN":
                // US, MX, BR and CN share one list ending in WhatsApp; the other groups end with
                // the Line entry or, for JP, C_CHANNEL.
                list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
                if (usedMore) {
                    list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
                }
                list.add(new ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.toIconRes("WhatsApp")));
                break;
            case "KR":
            case "SG":
            case "MY":
                if (usedMore) {
                    list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
                }
                list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
                list.add(new ShareTarget("Line", "jp.naver.line.android", ShareTargets.toIconRes("Line")));
                break;
            case "JP":

                list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
                if (usedMore) {
                    list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
                }
                list.add(new ShareTarget("Line", "jp.naver.line.android", ShareTargets.toIconRes("Line")));
                // Only the JP case adds the C_CHANNEL entry, whose icon comes from its own case in
                // getIconRes.
                list.add(new ShareTarget("C_CHANNEL", "tv.cchan.harajuku", ShareTargets.toIconRes("C_CHANNEL")));
                break;
            // Any code not listed above, including an empty string, gets this list.
            default:
                list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
                if (usedMore) {
                    list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
                }
                list.add(new ShareTarget("Line", "jp.naver.line.android", ShareTargets.toIconRes("Line")));
                break;
        }
        return list;
    }

    /**
     * Used by the full list for CN. Both WeChat entries carry the same package name and differ
     * only in label and icon. The Weibo label comes from a string resource, so it follows the
     * app's locale, unlike the fixed English labels.
     */
    private static void addChinaTargets(List<ShareTarget> list) {
        list.add(new ShareTarget("WeChatMoments", "com.tencent.mm", ShareTargets.toIconRes("WeChatMoments")));
        list.add(new ShareTarget("WeChat", "com.tencent.mm", ShareTargets.toIconRes("WeChat")));
        list.add(new ShareTarget(ResourceUtils.getString(R.string.save_and_share_weibo), "com.sina.weibo", ShareTargets.toIconRes("Weibo")));
        list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
        list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
    }

    /**
     * Reads the location on every call before checking the mode, so the lookup runs even when
     * nothing is added; MODE_PARTIAL or any unknown value returns a new empty list.
     */
    public static List<ShareTarget> getShareTargets(Context context, boolean showHdShare, @ShareMode int mode) {
        ArrayList<ShareTarget> targets = new ArrayList<>();
        LocationBean location = LocationUtils.getLocation(context);
        if (mode == MODE_REGION) {
            addRegionTargets(context, targets, location);
        } else if (mode == MODE_FULL) {
            // Unlike the region path, this one can put the HD share entry first.
            fillShareTargets(context, targets, location, showHdShare);
        }
        return targets;
    }

    /**
     * Appends to the caller's list and returns it; with showHdShare the HD entry, which has no
     * package, sits at index 0 ahead of every country entry. Example: showHdShare true and code KR
     * give six entries, HD then the five Korean ones.
     */
    public static List<ShareTarget> fillShareTargets(Context context, List<ShareTarget> list, LocationBean locationBean,
                                                            boolean showHdShare) {
        if (showHdShare) {
            list.add(new ShareTarget("hd_share", null, ShareTargets.toIconRes("hd_share")));
        }
        // Codes are compared exactly, so a lowercase code such as us falls to the default list.
        switch (locationBean.getCountry_code()) {
            case "CN":
                addChinaTargets(list);
                break;
            case "US":
                addUsTargets(list);
                break;
            case "MX":
                addMexicoTargets(list);
                break;
            case "BR":
                addBrazilTargets(list);
                break;
            case "KR":
                addKoreaTargets(list);
                break;
            case "JP":
                addJapanTargets(list);
                break;
            case "SG":
                addSingaporeTargets(list);
                break;
            case "MY":
                addMalaysiaTargets(list);
                break;
            default:
                addDefaultTargets(list);
        }
        return list;
    }

    /**
     * US, BR and MX build the same four-entry list through separate methods, so changing one
     * country means editing only its method.
     */
    private static void addUsTargets(List<ShareTarget> list) {
        list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
        list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
        list.add(new ShareTarget("Twitter", "com.twitter.android", ShareTargets.toIconRes("Twitter")));
        list.add(new ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.toIconRes("WhatsApp")));
    }

    private static void addBrazilTargets(List<ShareTarget> list) {
        list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
        list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
        list.add(new ShareTarget("Twitter", "com.twitter.android", ShareTargets.toIconRes("Twitter")));
        list.add(new ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.toIconRes("WhatsApp")));
    }

    private static void addMexicoTargets(List<ShareTarget> list) {
        list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
        list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
        list.add(new ShareTarget("Twitter", "com.twitter.android", ShareTargets.toIconRes("Twitter")));
        list.add(new ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.toIconRes("WhatsApp")));
    }

    private static void addKoreaTargets(List<ShareTarget> list) {
        list.add(new ShareTarget("KakaoTalk", "com.kakao.talk", ShareTargets.toIconRes("KakaoTalk")));
        list.add(new ShareTarget("Line", "jp.naver.line.android", ShareTargets.toIconRes("Line")));
        list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
        list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
        // Email has no package name, so it is the only entry here not tied to an installed app.
        list.add(new ShareTarget("Email", null, ShareTargets.toIconRes("Email")));
    }

    private static void addJapanTargets(List<ShareTarget> list) {
        list.add(new ShareTarget("Line", "jp.naver.line.android", ShareTargets.toIconRes("Line")));
        list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
        list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
        list.add(new ShareTarget("Email", null, ShareTargets.toIconRes("Email")));
        // Japan lists Line first here, while the region list for JP starts with Instagram.
        list.add(new ShareTarget("Twitter", "com.twitter.android", ShareTargets.toIconRes("Twitter")));

    }

    private static void addSingaporeTargets(List<ShareTarget> list) {
        list.add(new ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.toIconRes("WhatsApp")));
        list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
        list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
        list.add(new ShareTarget("WeChat", "com.tencent.mm", ShareTargets.toIconRes("WeChat")));
        list.add(new ShareTarget("Twitter", "com.twitter.android", ShareTargets.toIconRes("Twitter")));
    }

    private static void addMalaysiaTargets(List<ShareTarget> list) {
        list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
        list.add(new ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.toIconRes("WhatsApp")));
        list.add(new ShareTarget("WeChat", "com.tencent.mm", ShareTargets.toIconRes("WeChat")));
        list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
        list.add(new ShareTarget("Line", "jp.naver.line.android", ShareTargets.toIconRes("Line")));
        list.add(new ShareTarget("Twitter", "com.twitter.android", ShareTargets.toIconRes("Twitter")));
        // Malaysia gets the longest list, seven entries.
        list.add(new ShareTarget("Migme", "com.projectgoth", ShareTargets.toIconRes("Migme")));
    }

    /**
     * Fallback for every code fillShareTargets does not match: five entries ending with Migme.
     */
    private static void addDefaultTargets(List<ShareTarget> list) {
        list.add(new ShareTarget("Instagram", "com.instagram.android", ShareTargets.toIconRes("Instagram")));
        list.add(new ShareTarget("Facebook", "com.facebook.katana", ShareTargets.toIconRes("Facebook")));
        list.add(new ShareTarget("Twitter", "com.twitter.android", ShareTargets.toIconRes("Twitter")));
        list.add(new ShareTarget("Line", "jp.naver.line.android", ShareTargets.toIconRes("Line")));
        list.add(new ShareTarget("Migme", "com.projectgoth", ShareTargets.toIconRes("Migme")));
    }

    /**
     * Every entry built in this class gets its icon through this wrapper, so getIconRes is the
     * single place to change a mapping.
     */
    private static int toIconRes(String iconResName) {
        return ShareTargets.getIconRes(iconResName);
    }

    /**
     * Starts from the generic more drawable and overrides it only for recognized names, so null,
     * empty, More and any unknown name all return that default. Example: Weibo gives the Weibo
     * drawable, while Foo gives the default.
     */
    public static int getIconRes(String iconResName) {
        int iconResId = R.drawable.new_share_more_btn_bg_new;
        if (TextUtils.isEmpty(iconResName)) {
            return iconResId;
        }
        switch (iconResName) {
            case "AD":
                iconResId = R.drawable.share_surprise_btn_bg_new;
                break;
            case "C_CHANNEL":
                iconResId = R.drawable.new_share_c_channel_btn_bg_new;
                break;
            case "Email":
                iconResId = R.drawable.new_share_email_btn_bg_new;
                break;
            case "Facebook":
                iconResId = R.drawable.new_share_facebook_btn_bg_new;
                break;
            case "Instagram":
                iconResId = R.drawable.new_share_instagram_btn_bg_new;
                break;
            case "KakaoTalk":
                iconResId = R.drawable.new_share_kakaotalk_btn_bg_new;
                break;
            case "Line":
                iconResId = R.drawable.new_share_line_btn_bg_new;
                break;
            // More falls through to the initial default drawable.
            case "More":
                break;
            case "WeChat":
                iconResId = R.drawable.new_share_wechat_btn_bg_new;
                break;
            case "WeChatMoments":
                iconResId = R.drawable.new_share_wechat_moments_btn_bg_new;
                break;
            case "WhatsApp":
                iconResId = R.drawable.new_share_whatsapp_btn_bg_new;
                break;
            case "Twitter":
                iconResId = R.drawable.new_share_twitter_btn_bg_new;
                break;
            case "hd_share":
                iconResId = R.drawable.hd_share_icon;
                break;
            case "Migme":
                iconResId = R.drawable.new_share_migme_btn_bg_new;
                break;
            case "Weibo":
                iconResId = R.drawable.new_share_weibo_btn_bg_new;
                break;
        }
        return iconResId;
    }

    /**
     * Maps a label to a web-share drawable in two steps: first to an index 0 to 5, then from that
     * index to a drawable. An unmatched or empty name leaves the generic drawable id in place;
     * Android resource ids are large packed values, not 0 to 5, so the second switch sends it to
     * its default, the same generic drawable. Example: Line gives 5 and then the Line web
     * drawable; Email gives the generic one.
     */
    public static int getWebIconRes(String iconResName) {
        int iconResId = R.drawable.new_share_more_btn_bg_new;
        if (!TextUtils.isEmpty(iconResName)) {
            switch (iconResName) {
                case "Facebook":
                    iconResId = 0;
                    break;
                case "Twitter":
                    iconResId = 1;
                    break;
                case "Instagram":
                    iconResId = 2;
                    break;
                case "KakaoTalk":
                    iconResId = 3;
                    break;
                case "WhatsApp":
                    iconResId = 4;
                    break;
                case "Line":
                    iconResId = 5;
                    break;
                default:
                    break;
            }
        }

        // The index and the result share one variable, so these cases must stay aligned with the
        // index numbers assigned above.
        switch (iconResId) {
            case 0:
                iconResId = R.drawable.web_share_facebook_normal;
                break;
            case 1:
                iconResId = R.drawable.web_share_twitter_normal;
                break;
            case 2:
                iconResId = R.drawable.web_share_ins_normal;
                break;
            case 3:
                iconResId = R.drawable.web_share_kakao_normal;
                break;
            case 4:
                iconResId = R.drawable.web_share_whatsapp_normal;
                break;
            case 5:
                iconResId = R.drawable.web_share_line_normal;
                break;
            default:
                iconResId = R.drawable.new_share_more_btn_bg_new;
                break;
        }
        return iconResId;
    }

    /**
     * Marker annotation for the mode parameter of getShareTargets; it has no members, so on its
     * own it does not make the compiler check the value.
     */
    public @interface ShareMode {
    }
}
