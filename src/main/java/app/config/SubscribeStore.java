/*
 * Keeps subscription state in the preferences file "SUBSCRIBE". This covers the on/off switch,
 * expiry time, purchase token, product id, payment state, offer start time, old-user marks and
 * badge icon URLs, plus generic typed read/write helpers for caller-supplied keys. Two sources
 * decide "subscribed": the stored switch (isSubscribed) and the expiry check
 * (isSubscriptionValid), and isSubscribedOrValid accepts either. setExpiryTime links them: after
 * storing the time it either turns the switch on, which may start the limited-offer clock, or
 * clears the old-user mark. Many methods use the application from BaseApplication, and several
 * just forward to these checks.
 */
package app.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.common.SpManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.util.PreReleaseConfig;

/**
 * 订阅在本地的存储模块
 */
public class SubscribeStore extends SpManager {
    private static SubscribeStore instance;
    public static final String CIRCLE_ICON_URL_KEY = "KEY_SUB_CORNER_MARKER_CIRCLE_IC_URL";
    private static final String SET_USER_KEY = "KEY_SET_SUBSCRIBE_USER";
    /**
     * Returned by the string reads when the context is null or the key is missing.
     */
    private static final String EMPTY_VALUE = "";
    private static final String STORE_NAME = "SUBSCRIBE";
    private static final String OLD_USER_KEY = "KEY_OLD_SUBSCRIBE_USER";
    private static final String PURCHASE_TOKEN_KEY = "KEY_SUBSCRIBE_PURCHASE_TOKEN";
    private static final String LIMITED_OFFER_START_KEY = "KEY_SUB_LIMITED_TIME_OFFER_START_TIME";
    private static final String PRODUCT_ID_KEY = "KEY_SUBSCRIBE_PRODUCT_ID";
    private static final String SWITCH_KEY = "KEY_SUB_SWITCH";
    private static final String EXPIRY_TIME_KEY = "KEY_SUB_EXPIRY_TIME";
    private static final String PAYMENT_STATE_KEY = "KEY_SUB_PAYMENT_STATE";
    private static final String FEST_DISCOUNT_KEY = "KEY_SUB_FEST_DISCOUNT_SWITCH";
    public static final String SQUARE_ICON_URL_KEY = "KEY_SUB_CORNER_MARKER_SQUARE_IC_URL";


    public SubscribeStore(Context context, String storeName) {
        super(context, storeName);
    }

    /**
     * Debug.h is called with the key and value before the null check, so it runs even when nothing
     * gets written.
     */
    public static void writeBoolean(Context context, String key, boolean value) {
        Debug.h(STORE_NAME, key + ":" + value);
        if (context == null) {
            return;
        }
        getStore(context).putBoolean2(key, value);
    }

    public static void writeString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getStore(context).putString2(key, value);
    }

    public static void writeInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        getStore(context).putInt2(key, value);
    }

    public static void writeLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getStore(context).putLong2(key, value);
    }

    /**
     * Synchronized lazy creation. The first context passed is the one kept, even when later calls
     * pass another.
     */
    private static synchronized SpManager getStore(Context context) {
        if (instance == null) {
            instance = new SubscribeStore(context, STORE_NAME);
        }
        return instance;
    }

    public static String getPurchaseToken() {
        return readString(BaseApplication.getApplication(), PURCHASE_TOKEN_KEY);
    }

    public static void setLimitedOfferStartTime(Context context, long limitedTimeOffer) {
        if (context == null) {
            return;
        }
        getStore(context).putLong2(LIMITED_OFFER_START_KEY, limitedTimeOffer);
    }

    /**
     * Returns 0 both when unset and for a null context. setSwitch reads 0 as "offer not started".
     */
    public static long getLimitedOfferStartTime(Context context) {
        return context != null ? getStore(context).getLong3(LIMITED_OFFER_START_KEY, 0L) : 0L;
    }

    /**
     * Blank tokens are dropped, so an empty value never replaces a stored token.
     */
    public static void setPurchaseToken(String purchaseToken) {
        if (TextUtils.isEmpty(purchaseToken)) {
            return;
        }
        writeString(BaseApplication.getApplication(), PURCHASE_TOKEN_KEY, purchaseToken);
    }

    public static void setProductId(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        getStore(BaseApplication.getApplication()).putString2(PRODUCT_ID_KEY, productId);

    }

    public static String getProductId() {
        return getStore(BaseApplication.getApplication()).getString3(PRODUCT_ID_KEY, EMPTY_VALUE);
    }

    /**
     * 设置订阅的总开关
     */
    public static void setSwitch(Context context, boolean isOn) {
        // The switch is written first. Only when turning on with a matching install version is the
        // offer start time recorded, and only if it is still 0. Example: the first "on" at time T
        // stores T, and later "on" calls keep T. Turning off clears nothing.
        if (context == null) {
            return;
        }
        getStore(context).putBoolean2(SWITCH_KEY, isOn);

        if (isOn && isVersionMatch(context)) {
            long limitedTimeOfferStart = getLimitedOfferStartTime(context);
            if (limitedTimeOfferStart == 0) {
                setLimitedOfferStartTime(context, System.currentTimeMillis());
            }
        }
    }

    /**
     * 总开关
     */
    public static boolean isSwitchOn(Context context) {
        return context != null && getStore(context).getBoolean2(SWITCH_KEY, false);
    }

    /**
     * 设置订阅的过期时间
     */
    public static void setExpiryTime(Context context, long expiryTime) {
        // Stores the time, then re-checks validity from the store. A valid time turns the switch
        // on; an expired one only clears the old-user mark and leaves the switch as it is.
        writeLong(context, EXPIRY_TIME_KEY, expiryTime);
        if (isSubscriptionValid()) {
            setSwitch(context, true);
        } else {
            clearOldUser(context);
        }
    }

    /**
     * 获取订阅的过期时间
     */
    public static long getExpiryTime() {
        // -1 when never set. Since now is always above -1, an unset time counts as invalid unless
        // the pre-release IAP flag is on.
        return getStore(BaseApplication.getApplication()).getLong3(EXPIRY_TIME_KEY, -1L);
    }

    public static long readLong(Context context, String key) {
        return context == null ? 0 : getStore(context).getLong3(key, 0);
    }

    public static boolean readBoolean(Context context, String key) {
        if (context == null) {
            return false;
        }
        return getStore(context).getBoolean2(key, false);
    }

    public static int readInt(Context context, String key) {
        if (context == null) {
            return 0;
        }
        return getStore(context).getInt3(key, 0);
    }

    public static String readString(Context context, String key) {
        if (context == null) {
            return EMPTY_VALUE;
        }
        return getStore(context).getString3(key, EMPTY_VALUE);
    }

    public static String readStringOrDefault(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return getStore(context).getString3(key, defValue);
    }

    /**
     * 首次安装的版本号为0或与当前版本号一致
     */
    private static boolean isVersionMatch(Context context) {
        // An install version of 0 counts as a match, as does one equal to the current version.
        int installVersionCode = AppPrefs.getInstallVersionCode(context);
        return installVersionCode == 0 || installVersionCode == AppPrefs.getVersionCode(context);
    }

    /**
     * 首次调用时记录是否为老订阅用户（订阅有效且安装版本号不高于70160）
     */
    public static boolean isOldSubscribeUser() {
        // SET_USER_KEY defaults to true, so the first call decides the old-user mark and then sets
        // SET_USER_KEY to false so it is never worked out again. Example: installed at 70100 with
        // a valid subscription stores true. If the subscription later expires, the call returns
        // false while the stored mark stays true until clearOldUser resets it.
        Application application = BaseApplication.getApplication();
        if (application == null) {
            return false;
        }
        boolean isMatch = false;
        boolean isSubscribed = isSubscriptionValid();
        SpManager store = getStore(application);
        if (store.getBoolean2(SET_USER_KEY, true)) {
            isMatch = isSubscribed && AppPrefs.getInstallVersionCode(application) <= 70160;
            getStore(application).putBoolean2(SET_USER_KEY, false);
            getStore(application).putBoolean2(OLD_USER_KEY, isMatch);
        }
        boolean isOldUser = getStore(application).getBoolean2(OLD_USER_KEY, false);
        return isSubscribed && isOldUser;
    }

    /**
     * Only the mark is reset. SET_USER_KEY stays false, so isOldSubscribeUser never recomputes it
     * and the user stays non-old from then on.
     */
    public static void clearOldUser(Context context) {
        getStore(context).putBoolean2(OLD_USER_KEY, false);
    }

    /**
     * 设置圆形角标存储地址
     */
    public static void setCircleIconUrl(String url) {
        getStore(BaseApplication.getApplication()).putString2(CIRCLE_ICON_URL_KEY, url);
    }

    /**
     * 设置正方形角标存储地址
     */
    public static void setSquareIconUrl(String url) {
        getStore(BaseApplication.getApplication()).putString2(SQUARE_ICON_URL_KEY, url);
    }

    /**
     * 获取圆形角标存储地址
     */
    public static String getCircleIconUrl() {
        return getStore(BaseApplication.getApplication()).getString3(CIRCLE_ICON_URL_KEY, EMPTY_VALUE);
    }

    /**
     * 获取正方形角标存储地址
     */
    public static String getSquareIconUrl() {
        return getStore(BaseApplication.getApplication()).getString3(SQUARE_ICON_URL_KEY, EMPTY_VALUE);
    }

    /**
     * 是否订阅
     */
    public static boolean isSubscribedOrValid(Context context) {
        // The context argument is ignored; both checks read through the application.
        return isSubscribed() || isSubscriptionValid();
    }

    /**
     * 判断是否成功订阅
     */
    public static boolean isSubscribed() {
        // Reads only the stored switch and ignores the expiry time.
        return isSwitchOn(BaseApplication.getApplication());
    }

    /**
     * 判断订阅是否有用
     */
    public static boolean isSubscriptionValid() {
        long expiryTime = getExpiryTime();
        // Valid when the expiry is exactly 0, when now is at or before the expiry, or when
        // PreReleaseConfig.isIapEnabled() is true. An expiry of 0 thus counts as valid, unlike the
        // unset default of -1.
        return expiryTime == 0 || System.currentTimeMillis() <= expiryTime || PreReleaseConfig.isIapEnabled();
    }


    public static int getPaymentState() {
        return getStore(BaseApplication.getApplication()).getInt3(PAYMENT_STATE_KEY, 0);
    }

    public static void setPaymentState(int paymentState) {
        getStore(BaseApplication.getApplication()).putInt2(PAYMENT_STATE_KEY, paymentState);
    }

    public static void setFestDiscount(boolean isFestDiscount) {
        getStore(BaseApplication.getApplication()).putBoolean2(FEST_DISCOUNT_KEY, isFestDiscount);
    }

    public static boolean isFestDiscountActive() {
        // Requires both the stored switch and the discount flag, so the discount reads as off for
        // anyone whose switch is off.
        return isSubscribed() && getStore(BaseApplication.getApplication()).getBoolean2(FEST_DISCOUNT_KEY, false);
    }

    public static int getRemoldSub(Context context) {
        // Unlike the read helpers, this has no null-context check. It returns -1 when unset.
        return getStore(context).getInt3("remold_sub", -1);
    }

    public static void setRemoldSub(Context context, int value) {
        getStore(context).putInt2("remold_sub", value);
    }

    // Callers name these checks this way.

    public static boolean isSubscribeUser() {
        return isSubscribed();
    }

    public static boolean hasSubscription(Context context) {
        return isSubscribedOrValid(context);
    }

    /** Everything paid is open only to a subscriber. */
    public static boolean isAllUnlocked() {
        return isSubscribedOrValid(BaseApplication.getApplication());
    }

    /** -1: not decided yet; 1: the beauty entry was shown to a subscriber; 0: to a non-subscriber. */
    public static int getBeautyShownState(Context context) {
        // -1 doubles as the result for a null context.
        return context == null ? -1 : getStore(context).getInt3("KEY_SUB_BEAUTY_SHOWN_STATE", -1);
    }

    public static void setBeautyShownState(Context context, int state) {
        writeInt(context, "KEY_SUB_BEAUTY_SHOWN_STATE", state);
    }

    // Callers name these settings this way.

    public static boolean isSubscribed(Context context) {
        // Same as the no-argument isSubscribed; the context is unused.
        return isSubscribed();
    }

    /** Subscribers and valid subscriptions see no AR ads. */
    public static boolean isArAdFree() {
        return isSubscribedOrValid(BaseApplication.getApplication());
    }

    /** Whether the subscription offer is shown at all (on unless switched off). */
    public static boolean isSubscribeEnabled() {
        // Defaults to true, so the offer stays enabled until false is stored under this key.
        return getStore(BaseApplication.getApplication()).getBoolean2("KEY_SUB_OFFER_ENABLED", true);
    }

    /** A locked item opens the subscription page when the offer is on, else its own purchase. */
    public static boolean shouldOpenSubscribePage(Context context) {
        // Returns only isSubscribeEnabled(); the context is unused.
        return isSubscribeEnabled();
    }

    public static boolean isTrialUsed() {
        return readBoolean(BaseApplication.getApplication(), "KEY_SUB_TRIAL_USED");
    }

    public static int getSubscribeSource(Context context) {
        return readInt(context, "KEY_SUB_SOURCE");
    }

    /**
     * The badge and VIP icons both resolve to the circle URL, while the mark and subscribe icons
     * below resolve to the square URL.
     */
    public static String getBadgeIcon() {
        return getCircleIconUrl();
    }

    public static String getVipIcon() {
        return getCircleIconUrl();
    }

    public static String getMarkImageUrl() {
        return getSquareIconUrl();
    }

    public static String getSubscribeIconUrl() {
        return getSquareIconUrl();
    }
}
