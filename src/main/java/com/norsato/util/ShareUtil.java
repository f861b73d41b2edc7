/*
 * Builds region-specific lists of share targets and sends a link to a chosen app by package name.
 * getShareTargets and getLocalizedShareTargets read the country code from LocationUtils, gated on
 * a stored location in AppPrefs. Each picks one add* helper, which appends entries in a fixed
 * order, and getShareTargets also appends a final More entry. shareToPlatform maps a platform name
 * back to a package and calls shareToApp, which shows a not-installed toast on
 * ActivityNotFoundException. The standard lists take icons from ShareTargets.getIconRes and the
 * localized lists from getWebIconRes.
 */
package com.norsato.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.common.ShareUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.ShareTargets;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;

import app.config.AppPrefs;

import java.util.ArrayList;

public class ShareUtil {

    /**
     * 分享到指定平台
     */
    public static void shareToPlatform(Context context, String jumpUrl, String platformName) {
        // Switching on a String throws NullPointerException when platformName is null. Matching is
        // exact and case-sensitive, and the fourth argument is only the name shown in the
        // not-installed toast. WeChat and WeChatMoments both send to the same package, so they
        // behave the same here.
        switch (platformName) {
            case "Instagram":
                shareToApp(context, jumpUrl, "com.instagram.android", "Instagram");
                break;
            case "Facebook":
                shareToApp(context, jumpUrl, "com.facebook.katana", "Facebook");
                break;
            case "Twitter":
                shareToApp(context, jumpUrl, "com.twitter.android", "Twitter");
                break;
            case "WhatsApp":
                shareToApp(context, jumpUrl, "com.whatsapp", "WhatsApp");
                break;
            case "WeChat":
                shareToApp(context, jumpUrl, "com.tencent.mm", "WeChat");
                break;
            case "WeChatMoments":
                shareToApp(context, jumpUrl, "com.tencent.mm", "WeChatMoments");
                break;
            case "KakaoTalk":
                shareToApp(context, jumpUrl, "com.kakao.talk", "KakaoTalk");
                break;
            case "Line":
                shareToApp(context, jumpUrl, "jp.naver.line.android", "Line");
                break;
            case "Weibo":
                // Weibo takes its toast name from a localized string resource instead of a
                // literal.
                shareToApp(context, jumpUrl, "com.sina.weibo", context.getString(R.string.save_and_share_weibo));
                break;
            case "Migme":
                shareToApp(context, jumpUrl, "com.projectgoth", "Migme");
                break;
            // Unknown names send nothing and show nothing. This includes Email and More, which the
            // target lists below produce, so passing those names here has no effect.
            default:
                break;
        }
    }

    /**
     * 添加巴西地区分享目标
     */
    private static void addBrazilTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // Brazil gets the same four entries, in the same order, as addUsTargets and
        // addMexicoTargets, with standard icons.
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getIconRes("Facebook")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Twitter", "com.twitter.android", ShareTargets.getIconRes("Twitter")));
        shareTargets.add(new BaseShareFragment.ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.getIconRes("WhatsApp")));
    }

    /**
     * 添加中国地区分享目标
     */
    private static void addChinaTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // WeChatMoments and WeChat share one package and differ only by name and icon; the name is
        // what shareToPlatform later switches on.
        shareTargets.add(new BaseShareFragment.ShareTarget("WeChatMoments", "com.tencent.mm", ShareTargets.getIconRes("WeChatMoments")));
        shareTargets.add(new BaseShareFragment.ShareTarget("WeChat", "com.tencent.mm", ShareTargets.getIconRes("WeChat")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Weibo", "com.sina.weibo", ShareTargets.getIconRes("Weibo")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getIconRes("Facebook")));
    }

    /**
     * 添加日本地区分享目标
     */
    private static void addJapanTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        shareTargets.add(new BaseShareFragment.ShareTarget("Line", "jp.naver.line.android", ShareTargets.getIconRes("Line")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getIconRes("Facebook")));
        // Email has a null package and shareToPlatform has no Email case; it sits fourth, between
        // Facebook and Twitter.
        shareTargets.add(new BaseShareFragment.ShareTarget("Email", null, ShareTargets.getIconRes("Email")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Twitter", "com.twitter.android", ShareTargets.getIconRes("Twitter")));
    }

    /**
     * 添加韩国地区分享目标
     */
    private static void addSouthKoreaTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        shareTargets.add(new BaseShareFragment.ShareTarget("KakaoTalk", "com.kakao.talk", ShareTargets.getIconRes("KakaoTalk")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Line", "jp.naver.line.android", ShareTargets.getIconRes("Line")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getIconRes("Facebook")));
        // Korea's standard list puts KakaoTalk first and ends with the package-less Email entry.
        shareTargets.add(new BaseShareFragment.ShareTarget("Email", null, ShareTargets.getIconRes("Email")));
    }

    /**
     * 添加马来西亚地区分享目标
     */
    private static void addMalaysiaTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // Malaysia has the longest regional list, seven entries, and is one of two standard lists,
        // with the default, that include Migme.
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.getIconRes("WhatsApp")));
        shareTargets.add(new BaseShareFragment.ShareTarget("WeChat", "com.tencent.mm", ShareTargets.getIconRes("WeChat")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getIconRes("Facebook")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Line", "jp.naver.line.android", ShareTargets.getIconRes("Line")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Twitter", "com.twitter.android", ShareTargets.getIconRes("Twitter")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Migme", "com.projectgoth", ShareTargets.getIconRes("Migme")));
    }

    /**
     * 添加墨西哥地区分享目标
     */
    private static void addMexicoTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // Mexico's list is identical to the US and Brazil lists.
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getIconRes("Facebook")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Twitter", "com.twitter.android", ShareTargets.getIconRes("Twitter")));
        shareTargets.add(new BaseShareFragment.ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.getIconRes("WhatsApp")));
    }

    /**
     * 添加新加坡地区分享目标
     */
    private static void addSingaporeTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // Singapore puts WhatsApp first and adds WeChat, unlike the US-style lists.
        shareTargets.add(new BaseShareFragment.ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.getIconRes("WhatsApp")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getIconRes("Facebook")));
        shareTargets.add(new BaseShareFragment.ShareTarget("WeChat", "com.tencent.mm", ShareTargets.getIconRes("WeChat")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Twitter", "com.twitter.android", ShareTargets.getIconRes("Twitter")));
    }

    /**
     * 添加印度地区分享目标
     */
    private static void addIndiaTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // From here the helpers use getWebIconRes, the icon set of the localized lists; India gets
        // three entries.
        shareTargets.add(new BaseShareFragment.ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.getWebIconRes("WhatsApp")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getWebIconRes("Facebook")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getWebIconRes("Instagram")));
    }

    /**
     * 添加印尼地区分享目标
     */
    private static void addIndonesiaTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // Indonesia is the only localized list with four entries. It starts with the same two
        // entries that addWhatsAppLineTargets appends, then adds Instagram and Facebook.
        shareTargets.add(new BaseShareFragment.ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.getWebIconRes("WhatsApp")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Line", "jp.naver.line.android", ShareTargets.getWebIconRes("Line")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getWebIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getWebIconRes("Facebook")));
    }

    /**
     * 添加日本本地地区分享目标
     */
    private static void addJapanLocalTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // Japan's localized list drops Facebook and Email from the standard Japan list and keeps
        // Line first.
        shareTargets.add(new BaseShareFragment.ShareTarget("Line", "jp.naver.line.android", ShareTargets.getWebIconRes("Line")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getWebIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Twitter", "com.twitter.android", ShareTargets.getWebIconRes("Twitter")));
    }

    /**
     * 添加韩国本地地区分享目标
     */
    private static void addSouthKoreaLocalTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // Korea's localized list keeps KakaoTalk first but drops Line and Email.
        shareTargets.add(new BaseShareFragment.ShareTarget("KakaoTalk", "com.kakao.talk", ShareTargets.getWebIconRes("KakaoTalk")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getWebIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getWebIconRes("Facebook")));
    }

    /**
     * 添加WhatsApp和Line分享目标
     */
    private static void addWhatsAppLineTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        shareTargets.add(new BaseShareFragment.ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.getWebIconRes("WhatsApp")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Line", "jp.naver.line.android", ShareTargets.getWebIconRes("Line")));
    }

    /**
     * 添加泰国地区分享目标
     */
    private static void addThailandTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // Thailand has the same three entries as Korea's localized list, except that Line replaces
        // KakaoTalk.
        shareTargets.add(new BaseShareFragment.ShareTarget("Line", "jp.naver.line.android", ShareTargets.getWebIconRes("Line")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getWebIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getWebIconRes("Facebook")));
    }

    /**
     * 添加默认分享目标
     * 当无法获取地理位置或位置信息为空时使用
     */
    private static void addDefaultTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // getShareTargets also uses this for any country code without its own case, not only when
        // location is missing; it has five entries, ending with Migme.
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getIconRes("Facebook")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Twitter", "com.twitter.android", ShareTargets.getIconRes("Twitter")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Line", "jp.naver.line.android", ShareTargets.getIconRes("Line")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Migme", "com.projectgoth", ShareTargets.getIconRes("Migme")));
    }

    /**
     * 添加默认本地地区分享目标
     * 当无法获取地理位置或位置信息为空时使用
     */
    private static void addDefaultLocalTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // Likewise the fallback for unmatched codes in getLocalizedShareTargets; it has three
        // entries with localized icons.
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getWebIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getWebIconRes("Facebook")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Twitter", "com.twitter.android", ShareTargets.getWebIconRes("Twitter")));
    }

    /**
     * 分享到指定应用程序
     */
    public static void shareToApp(Context context, String jumpUrl, String packageName, String platformName) {
        // Only ActivityNotFoundException is caught. It becomes a bottom toast with platformName
        // formatted into the not-installed message; any other exception from ShareUtils propagates
        // to the caller.
        try {
            ShareUtils.shareTextToApp(context, packageName, jumpUrl);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showBottomTextTip(context, String.format(context.getString(R.string.share_app_not_installed), platformName));
        }
    }

    /**
     * 获取本地化的分享目标列表
     * 根据当前地理位置动态显示相应的分享平台
     */
    public static ArrayList<BaseShareFragment.ShareTarget> getLocalizedShareTargets() {
        // A new list is built on every call, so callers may modify it. LocationUtils.getLocation
        // runs before the preference check and is called even when the stored location is empty.
        ArrayList<BaseShareFragment.ShareTarget> shareTargets = new ArrayList<>();
        LocationBean currentBean = LocationUtils.getLocation(BaseApplication.getApplication());

        // Both a non-empty stored location string and a non-null live LocationBean are required;
        // if either is missing, the result is the three default localized entries.
        if (TextUtils.isEmpty(AppPrefs.getLocationBean(BaseApplication.getApplication())) || currentBean == null) {
            // 无地理位置信息时使用默认配置
            addDefaultLocalTargets(shareTargets);
        } else {
            // The country code is the only LocationBean field consulted; the stored preference
            // string is tested for emptiness but never parsed here.
            String localCode = currentBean.getCountry_code();
            // A null country code throws NullPointerException in this switch. Codes match
            // case-sensitively, so "th" falls to the default. For "TH" the result is Line,
            // Instagram, Facebook.
            switch (localCode) {
                case "KR":
                    addSouthKoreaLocalTargets(shareTargets);
                    break;
                case "JP":
                    addJapanLocalTargets(shareTargets);
                    break;
                case "TH":
                    addThailandTargets(shareTargets);
                    break;
                case "IN":
                    addIndiaTargets(shareTargets);
                    break;
                case "ID":
                    addIndonesiaTargets(shareTargets);
                    break;
                default:
                    addDefaultLocalTargets(shareTargets);
                    break;
            }
        }
        // Unlike getShareTargets, no More entry is appended, so a localized list holds three or
        // four entries.
        return shareTargets;
    }

    /**
     * 获取标准的分享目标列表
     * 根据当前地理位置动态显示相应的分享平台
     */
    public static ArrayList<BaseShareFragment.ShareTarget> getShareTargets() {
        // Same location gate as getLocalizedShareTargets, but chooses among eight regional
        // standard lists that use getIconRes icons.
        ArrayList<BaseShareFragment.ShareTarget> shareTargets = new ArrayList<>();
        LocationBean currentBean = LocationUtils.getLocation(BaseApplication.getApplication());

        if (TextUtils.isEmpty(AppPrefs.getLocationBean(BaseApplication.getApplication())) || currentBean == null) {
            // 无地理位置信息时使用默认配置
            addDefaultTargets(shareTargets);
        } else {
            String localCode = currentBean.getCountry_code();
            // For "US" the result is Instagram, Facebook, Twitter and WhatsApp plus More, five
            // entries. An unlisted code such as "IN" gets the five default entries plus More, six
            // in all.
            switch (localCode) {
                case "CN":
                    addChinaTargets(shareTargets);
                    break;
                case "US":
                    addUsTargets(shareTargets);
                    break;
                case "MX":
                    addMexicoTargets(shareTargets);
                    break;
                case "BR":
                    addBrazilTargets(shareTargets);
                    break;
                case "KR":
                    addSouthKoreaTargets(shareTargets);
                    break;
                case "MY":
                    addMalaysiaTargets(shareTargets);
                    break;
                case "JP":
                    addJapanTargets(shareTargets);
                    break;
                case "SG":
                    addSingaporeTargets(shareTargets);
                    break;
                default:
                    addDefaultTargets(shareTargets);
                    break;
            }
        }
        // 添加"更多"按钮作为最后一个分享目标
        shareTargets.add(new BaseShareFragment.ShareTarget("More", null, R.drawable.share_more_btn_bg_sel));
        return shareTargets;
    }

    /**
     * 添加美国地区分享目标
     */
    private static void addUsTargets(ArrayList<BaseShareFragment.ShareTarget> shareTargets) {
        // The US list has the same entries and order as the Brazil and Mexico lists, with standard
        // icons.
        shareTargets.add(new BaseShareFragment.ShareTarget("Instagram", "com.instagram.android", ShareTargets.getIconRes("Instagram")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Facebook", "com.facebook.katana", ShareTargets.getIconRes("Facebook")));
        shareTargets.add(new BaseShareFragment.ShareTarget("Twitter", "com.twitter.android", ShareTargets.getIconRes("Twitter")));
        shareTargets.add(new BaseShareFragment.ShareTarget("WhatsApp", "com.whatsapp", ShareTargets.getIconRes("WhatsApp")));
    }
}
