/*
 * Builds and launches Android share intents that send an image, video, text, email attachment or
 * web link to a named app, to a fixed component, to a system chooser, or through the Kakao link
 * SDK. Most methods first call isAppInstalled, then fill an ACTION_SEND intent with the content, a
 * MIME type and a read-URI grant; the PACKAGE_LINE methods open a URI with ACTION_VIEW instead.
 * File paths become URIs through getShareUri, which picks a FileProvider or file URI by API level.
 * Overloads taking an Activity and request code use startActivityForResult, so the outcome comes
 * back to that Activity; Context overloads use startActivity and get nothing back. Targeted
 * methods report a missing app or a failed launch as ActivityNotFoundException, while
 * shareTextWithLinkToApp and shareToPlatform show a not-installed tip instead.
 */
package com.norsato.util.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShareUtils {


    public static final String PLATFORM_AD = "AD";
    public static final String PLATFORM_MORE = "More";


    public static final String PLATFORM_HD_SHARE = "hd_share";



    public static final String PLATFORM_WHATSAPP = "WhatsApp";

    public static final String PLATFORM_FACEBOOK = "Facebook";


    public static final String PLATFORM_LINE = "Line";

    public static final String PLATFORM_TWITTER = "Twitter";


    public static final String PLATFORM_INSTAGRAM = "Instagram";

    public static final String PLATFORM_KAKAOTALK = "KakaoTalk";

    public static final String PLATFORM_WECHAT = "WeChat";
    public static final String PLATFORM_WECHAT_MOMENTS = "WeChatMoments";


    public static final String PLATFORM_EMAIL = "Email";



    public static final String PLATFORM_WEIBO = "Weibo";

    public static final String PLATFORM_MIGME = "Migme";

    public static final String PLATFORM_C_CHANNEL = "C_CHANNEL";



    /**
     * Application IDs matched exactly by isAppInstalled and used as setPackage or ComponentName
     * targets; a wrong value makes the app look not installed and the share is refused.
     */
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";

    public static final String PACKAGE_FACEBOOK = "com.facebook.katana";

    public static final String PACKAGE_LINE = "jp.naver.line.android";

    public static final String PACKAGE_TWITTER = "com.twitter.android";

    public static final String PACKAGE_WECHAT = "com.tencent.mm";

    public static final String PACKAGE_INSTAGRAM = "com.instagram.android";

    public static final String PACKAGE_KAKAOTALK = "com.kakao.talk";

    public static final String PACKAGE_WEIBO = "com.sina.weibo";

    public static final String PACKAGE_MIGME = "com.projectgoth";

    public static final String PACKAGE_CCHAN = "tv.cchan.harajuku";


    /**
     * Sends the file at path with the RFC 822 message type, so mail apps are the intended
     * receivers; there is no install check, and the outcome returns to context's onActivityResult
     * under requestCode.
     */
    public static void shareEmailAttachment(Activity context, String path, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
        // setFlags replaces any earlier flags, here combining the read grant for the stream URI
        // with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // Any launch failure is rethrown as ActivityNotFoundException carrying only the
            // original's toString text, so callers need to catch just that one type; the other
            // targeted methods follow the same pattern.
            throw new ActivityNotFoundException(e.toString());
        }
    }
    /**
     * Checks installation by asking PackageManager for the package's info; any exception,
     * including the not-found one thrown for a missing package, leaves packageInfo null and yields
     * false.
     */
    public static boolean isAppInstalled(Context context, String appName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(appName, 0);
        } catch (Exception e) {
            // not installed
        }
        return packageInfo != null;
    }

    /**
     * Aims at one fixed share activity inside PACKAGE_WECHAT by explicit ComponentName rather than
     * setPackage, so if the installed app has no class by that name the launch fails and is
     * rethrown.
     */
    public static void shareImageToWeChatFriend(Activity context, String path, int requestCode) {
        if (!isAppInstalled(context, PACKAGE_WECHAT)) {
            // Thrown without a message; only a failed launch carries one, which is the sole way a
            // caller can tell the two cases apart.
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        ComponentName cop = new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(cop);
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    /**
     * Same flow as the image-to-friend overload, but targeting the timeline share activity of the
     * same package.
     */
    public static void shareImageToWeChatTimeline(Activity context, String path, int requestCode) {
        if (!isAppInstalled(context, PACKAGE_WECHAT)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        ComponentName cop = new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(cop);
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }


    /**
     * Posts url as a scrap through the Kakao link SDK; the two callback arguments are literal
     * placeholder strings that this code never fills in, and the outcome goes to
     * KakaoLinkResponseCallback.
     */
    public static void shareKakaoScrap(Context context, String url) {
        Map<String, String> serverCallbackArgs = new HashMap<>(2);
        serverCallbackArgs.put("user_id", "${current_user_id}");
        serverCallbackArgs.put("product_id", "${shared_product_id}");
        KakaoLinkService.getInstance().sendScrap(context, url, serverCallbackArgs, new KakaoLinkResponseCallback());
    }

    /**
     * Context overload of the friend share: it launches with startActivity, so no result is
     * delivered back to the caller.
     */
    public static void shareImageToWeChatFriend(Context context, String path) {
        if (!isAppInstalled(context, PACKAGE_WECHAT)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        ComponentName comp = new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    public static void shareImageToWeChatTimeline(Context context, String path) {
        if (!isAppInstalled(context, PACKAGE_WECHAT)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        ComponentName comp = new ComponentName(PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    public static void shareImageToApp(Activity context, String packageName, String path, int requestCode) {
        if (!isAppInstalled(context, packageName)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // setPackage leaves the choice of activity inside the target app to the system, unlike the
        // fixed ComponentName used for PACKAGE_WECHAT.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivityForResult(intent, requestCode);
            // The slide transition is overridden straight after the launch, which is when the
            // platform applies it to the activity just started.
            context.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    /**
     * Wraps the send intent in a system chooser titled title; there is no install check and no
     * exception wrapping, so a launch error propagates unchanged.
     */
    public static void shareImageChooser(Activity activity, String path, String title, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }

    /**
     * Sends the caller's Uri as given, so the caller must supply a URI the target app can read;
     * only the path-taking variants go through getShareUri.
     */
    public static void shareVideoToApp(Activity activity, String packageName, Uri videoUri, int requestCode) {
        if (!isAppInstalled(activity,packageName)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("video/mp4");
        try {
            activity.startActivityForResult(intent,requestCode);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    /**
     * Path variant of shareVideoToApp: the file path is turned into a URI with getShareUri before
     * it is attached.
     */
    public static void shareVideoFileToApp(Activity activity, String packageName, String videoUri, int requestCode) {
        if (!isAppInstalled(activity,packageName)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(activity,videoUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("video/mp4");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    public static void shareImageToLine(Context context, String path) {
        if (!isAppInstalled(context, PACKAGE_LINE)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/image/"+ path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    public static void shareImageToLine(Activity context, String path, int requestCode) {
        if (!isAppInstalled(context, PACKAGE_LINE)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/image/"+ path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    public static void shareVideoFileToPackage(Context context, String packageName, String videoUri) {
        if (!isAppInstalled(context, packageName)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, videoUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("video/mp4");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    /**
     * Context form of the chooser share; it starts with startActivity, and errors propagate
     * unwrapped.
     */
    public static void shareImageChooser(Context context, String path,String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent,title));
    }


    /**
     * Sends text as EXTRA_TEXT with type text/plain to one package, after the same install check
     * as the other targeted methods.
     */
    public static void shareTextToApp(Context context, String packageName, String text) {
        if (!isAppInstalled(context,packageName)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            // Only an Activity can override its transition, so plain contexts skip the slide
            // animation but still launch.
            if(context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    /**
     * Context form of shareImageToApp: no request code, and the slide animation applies only when
     * context is an Activity.
     */
    public static void shareImageToPackage(Context context, String packageName, String path) {
        if (!isAppInstalled(context, packageName)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            if(context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    /**
     * Uri form of shareVideoFileToPackage; the caller's Uri goes into EXTRA_STREAM unchanged.
     */
    public static void shareVideoUriToPackage(Context context, String packageName, Uri videoUri ) {
        if (!isAppInstalled(context,packageName)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("video/mp4");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }



    public static void shareLinkToKakao(Context context, String url, String title , String description, String imageUrl) {
        // TextUtils.isEmpty is true for null, so a null or empty title or description becomes "",
        // while url and imageUrl pass to the builders unchanged.
        title = TextUtils.isEmpty(title)?"":title;
        description = TextUtils.isEmpty(description)?"":description;
        // The feed content carries title, imageUrl and a link that opens url on both web and
        // mobile web, with description added to the content.
        FeedTemplate params = FeedTemplate
                .newBuilder(ContentObject.newBuilder(title,
                        imageUrl,
                        LinkObject.newBuilder().setWebUrl(url)
                                .setMobileWebUrl(url)
                                .build())
                        .setDescrption(description)
                        .build())
                .build();
        Map<String, String> serverCallbackArgs = new HashMap<>(2);
        serverCallbackArgs.put("user_id", "${current_user_id}");
        serverCallbackArgs.put("product_id", "${shared_product_id}");
        // The outcome goes to KakaoLinkResponseCallbackAlt, a different callback class from the
        // one shareKakaoScrap uses.
        KakaoLinkService.getInstance().sendDefault(context, params, serverCallbackArgs, new KakaoLinkResponseCallbackAlt());
    }

    public static void shareTextWithLinkToApp(Context context, String packageName, String appName, String linkText, String extraText) {
        // Everything runs inside an outer try whose empty catch absorbs every exception, including
        // the ActivityNotFoundException rethrown below, so this method always returns normally.
        try {
            if (!isAppInstalled(context,packageName)) {
                // A missing app is reported as a tip with appName filling the format argument of
                // R.string.share_app_not_installed.
                ToastUtil.showBottomTextTip(context, String.format(context.getString(R.string.share_app_not_installed), appName));
            }
            else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage(packageName);
                intent.putExtra(Intent.EXTRA_TEXT, extraText);
                // linkText is parsed as a URI and attached as the stream only when it is non-null;
                // the intent stays text/plain either way.
                if (linkText!=null) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(linkText));
                }
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(intent);
                    if(context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                }catch (Exception e) {
                    throw new ActivityNotFoundException(e.toString());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Context form of the email share: it launches with startActivity, and FLAG_ACTIVITY_NEW_TASK
     * in the flags lets the launch start from a context that is not an Activity.
     */
    public static void shareEmailAttachment(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
        intent.setFlags(1 | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }


    /**
     * Shares the image at path to the package named by webEntity, adding its copy writing as text
     * when present; it does nothing when the platform is null or empty.
     */
    public static void shareToPlatform(Context context, WebEntity webEntity, String path) {
        if (TextUtils.isEmpty(webEntity.getPlatform())) {
            return;
        }
        String packageName = webEntity.getPlatformPackage();
        if (!isAppInstalled(context, packageName)) {
            // A missing app yields a tip naming the platform instead of an exception, so this
            // method does not throw for that case.
            ToastUtil.showBottomTextTip(context, String.format(context.getString(R.string.share_app_not_installed), webEntity.getPlatform()));
        }
        else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage(packageName);
            if (!TextUtils.isEmpty(webEntity.getCopyWriting())) {
                intent.putExtra(Intent.EXTRA_TEXT, webEntity.getCopyWriting());
            }
            intent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, path));
            intent.setType("image/jpeg" );
            // FLAG_ACTIVITY_NEW_TASK lets this launch succeed when context is not an Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if(context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0,0);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                // The failure is passed to Debug.c and then reported with the same not-installed
                // tip, so the user sees one message for both a missing app and a failed launch.
                Debug.c(e);
                ToastUtil.showBottomTextTip(context, String.format(context.getString(R.string.share_app_not_installed), webEntity.getPlatform()));
            }
        }
    }

    /**
     * Uri variant of shareImageToPackage; the caller's Uri is sent unchanged and the Activity
     * transition is set to none.
     */
    public static void shareImageUriToPackage(Context context, String packageName, Uri imageUri) {
        if (!isAppInstalled(context, packageName)) {
            throw new ActivityNotFoundException();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if(context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0,0);
            }
            context.startActivity(intent);
        }  catch (Exception e) {
            throw new ActivityNotFoundException(e.toString());
        }
    }

    /**
     * Turns a file path into a shareable Uri: from API 24 (VERSION_CODES.N) it asks FileProvider
     * for a content URI under the fixed authority, which has to match a provider the app declares;
     * earlier versions use a plain file URI.
     */
    public static Uri getShareUri(Context context, String path) {
        Uri uri = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // A null path makes the File constructor throw NullPointerException, here and in the
            // pre-N branch, outside any try.
            File f = new File(path);
            try {
                uri = FileProvider.getUriForFile(context , "com.tormero.easycamera.beaytysnap.beautycam.fileprovider",f);
            }catch(Exception e) {
                // If FileProvider rejects the file, for example a path outside its configured
                // roots, the exception goes to Debug.c and null is returned, so callers attach a
                // null stream.
                Debug.c(e);
            }
        }else{
            uri = Uri.fromFile(new File(path));
        }
        return uri;
    }
}
