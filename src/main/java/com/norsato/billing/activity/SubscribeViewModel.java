/*
 * Drives the subscription screen: it decides what kind of user is viewing, which monthly and
 * yearly products to query and buy, and how their prices are formatted. onCreate, called through
 * the lifecycle adapter, posts cover images and sets up billing. It then either restores a stored
 * subscriber or asks the billing manager for active purchases. handleSkuQueryResult then either
 * fetches the remote config or requests info on an existing purchase. determineUserType and
 * applyConfig end in notifyUserType, which posts the type and queries product details on the main
 * thread; results reach the screen only through the LiveData fields.
 */
package com.norsato.billing.activity;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.billing.BillingBean;
import com.norsato.billing.BillingManager;
import com.norsato.billing.SubUserType;
import com.norsato.billing.api.SubsService;
import com.norsato.billing.bean.SubConfigInfo;
import com.norsato.billing.bean.SubPriceInfo;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.SubscriptionUtils;
import com.norsato.util.ThreadUtils;
import app.config.SubscribeStore;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.norsato.billing.SubUserType.USER_TYPE_DISCOUNT;
import static com.norsato.billing.SubUserType.USER_TYPE_FEAST_DISCOUNT;
import static com.norsato.billing.SubUserType.USER_TYPE_NEW_DISCOUNT;
import static com.norsato.billing.SubUserType.USER_TYPE_NORMAL;
import static com.norsato.billing.SubUserType.USER_TYPE_ONLINE_DISCOUNT;
import static com.norsato.billing.SubUserType.USER_TYPE_SUBSCRIBER;

/**
 * 订阅引导页ViewModel
 */
public class SubscribeViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Finds the first number and tries the dotted form first, so in "4.99" it matches "4.99"
     * rather than "4".
     */
    private static final String PRICE_REGEX = "(\\d+\\.\\d+)|(\\d+)";

    /**
     * 72 hours (72 * 60 minutes * 60 s * 1000 ms = 259,200,000 ms), or 10 minutes when
     * isLegacyFeatureDisabled returns true. The product is computed as an int, stays within int
     * range and is then widened to long.
     */
    private static final long DISCOUNT_PERIOD_MS = (AppCommonUtils.isLegacyFeatureDisabled() ? 10 : 72 * 60) * 60 * 1000;

    /**
     * Compiled in onCreate; before that, parsePrice returns null because its matcher call fails
     * inside the try.
     */
    private Pattern pricePattern;

    /**
     * Null until applySubscribedType, determineUserType or confirmSubscription sets it.
     */
    SubUserType userType;

    static final int PLAN_MONTHLY = 0;
    static final int PLAN_YEARLY = 1;

    /**
     * 当前选中的方案。
     */
    private int planType = 2;

    /**
     * 发起支付时的方案
     */
    private int currentPlanType = 2;

    /**
     * 月制方案的优惠信息
     */
    float monthlyDiscount = -1;


    /**
     * 年制方案的优惠信息
     */
    float yearlyDiscount = -1;

    /**
     * 是否可用billing支付
     */
    boolean billingAvailable = true;

    /**
     * 从什么界面进入订阅界面
     */
    private String source = "";

    /**
     * 配置中是否有折扣Sku
     */
    private boolean hasDiscountSku = false;

    /**
     * 配置中的月制方案productId
     */
    String monthlyProductId;

    /**
     * 配置中的年制方案productId
     */
    String yearlyProductId;

    /**
     * 标识用户是否正在执行购买。
     */
    private boolean purchaseInProgress = false;

    /**
     * Set by initBilling during onCreate; isBillingAvailable and onActivityResult check it for
     * null, while the other methods assume it is set.
     */
    BillingManager billingManager;

    private List<Integer> coverImages = new ArrayList<>();

    private MutableLiveData<List<Integer>> coverImagesLiveData = new MutableLiveData<>();

    /**
     * 当前对应价格相关信息liveData
     */
    MutableLiveData<SubPriceInfo> priceLiveData = new MutableLiveData<>();

    /**
     * startPurchase treats null or an empty price as not ready, and trackRevenue reads the yearly
     * or monthly price string from it.
     */
    SubPriceInfo priceInfo;

    /**
     * 当前对应的用户类型liveData
     */
    private MutableLiveData<SubUserType> userTypeLiveData = new MutableLiveData<>();

    MutableLiveData<String> toastLiveData = new MutableLiveData<>();

    /**
     * startPurchase posts 1 here when the selected plan is not yearly, leaving the purchase step
     * to the observer.
     */
    MutableLiveData<Integer> payTypeLiveData = new MutableLiveData<>();

    /**
     *  是否已经购买
     */
    private MutableLiveData<Boolean> purchaseStateLiveData = new MutableLiveData<>();

    /**
     * 配置服务器数据更新后，通知界面刷新
     */
    private MutableLiveData<SubConfigInfo.ConfigData> configLiveData = new MutableLiveData<>();


    /**
     * 价格缺失时显示的占位符
     */
    private static final String DAYS_PLACEHOLDER = "---";

    /**
     * 确认订阅前的用户类型
     */
    private SubUserType previousUserType;


    public SubscribeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Registers a callback built on this view model as the billing manager's listener. It must run
     * before initPurchaseState, which may query through billingManager.
     */
    private void initBilling() {
        billingManager = BillingManager.getInstance();
        billingManager.setListener(new SubscribeBillingCallback(this));
    }

    /**
     * A stored valid subscription skips the billing query; otherwise active subscriptions are
     * queried and the answer goes to QueryPurchasesCallback.
     */
    private void initPurchaseState() {
        if (SubscribeStore.isSubscriptionValid()) {
            applySubscribedType();
        } else {
            billingManager.queryActiveSubscriptions(new QueryPurchasesCallback(this));
        }
    }

    /**
     * postValue makes this callable from any thread, and dispatchApplyUserType then moves the
     * product query to the main thread.
     */
    final void notifyUserType() {
        userTypeLiveData.postValue(userType);
        dispatchApplyUserType();
    }

    /**
     * A subscriber's products are chosen from the type held before subscribing, so the matching
     * monthly and yearly IDs are still queried.
     */
    private void applyUserType() {
        if (userType == USER_TYPE_SUBSCRIBER) {
            querySubscriptionSkus(userType.getUserTypeBeforeSubscribed());
        } else {
            querySubscriptionSkus(userType);
        }
    }

    final void dispatchApplyUserType() {
        // myLooper is null on a thread without a looper, which counts as off the main thread; in
        // that case applyUserType is posted to the main thread instead of running here.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            applyUserType();
        } else {
            ThreadUtils.runOnMainThread(() -> {
                applyUserType();
            });
        }
    }

    /**
     * The before-subscribed type comes from the stored product ID. Online-discount subscribers
     * first fetch the management config through SubConfigCallback2, while every other kind posts
     * its type at once.
     */
    private void applySubscribedType() {
        SubUserType beforeSubscribed = getUserTypeByProductId(SubscribeStore.getProductId());
        userType = USER_TYPE_SUBSCRIBER;
        // USER_TYPE_SUBSCRIBER is a shared enum constant, so this value stays on it for every
        // later reader until it is set again.
        userType.setUserTypeBeforeSubscribed(beforeSubscribed);
        if (beforeSubscribed == USER_TYPE_ONLINE_DISCOUNT) {
            Debug.h(SubscriptionUtils.LOG_TAG, "已订阅用户类型：线上优惠用户");
            SubsService.requestManagementData(new SubConfigCallback2(this));
        } else {
            Debug.h(SubscriptionUtils.LOG_TAG, "已订阅用户类型：非线上优惠用户");
            notifyUserType();
        }
    }


    /**
     * Maps each known monthly and yearly product ID pair to its user type, and any other ID falls
     * through to USER_TYPE_ONLINE_DISCOUNT. A null ID throws, since a switch on a String needs a
     * non-null value.
     */
    private SubUserType getUserTypeByProductId(String productId) {
        switch (productId) {
            case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.festival":
            case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.festival":
                return USER_TYPE_FEAST_DISCOUNT;
            case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.25discount.new.users":
            case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.25discount.new.users":
                return USER_TYPE_NEW_DISCOUNT;
            case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.25discount":
            case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.25discount":
                return USER_TYPE_DISCOUNT;
            case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.fullprice":
            case "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.fullprice":
                return USER_TYPE_NORMAL;
            default:
                return USER_TYPE_ONLINE_DISCOUNT;
        }
    }

    /**
     * Runs on each ON_CREATE passed in by the generated lifecycle adapter. initBilling must come
     * before initPurchaseState, because the latter may query through billingManager.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        coverImages.add(R.drawable.subscribe_celestial);
        coverImages.add(R.drawable.subscribe_element);
        coverImages.add(R.drawable.subscribe_firm);
        coverImages.add(R.drawable.subscribe_primary);
        coverImages.add(R.drawable.subscribe_aquarelle);
        coverImages.add(R.drawable.subscribe_rouge);
        coverImages.add(R.drawable.subscribe_film_leak);
        coverImages.add(R.drawable.subscribe_pulse);
        coverImages.add(R.drawable.subscribe_lens);
        coverImages.add(R.drawable.subscribe_canvas);
        coverImages.add(R.drawable.subscribe_retro);
        coverImages.add(R.drawable.subscribe_relight);
        getCoverImagesLiveData().postValue(coverImages);

        pricePattern = Pattern.compile(PRICE_REGEX);

        initBilling();
        initPurchaseState();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        billingManager.release();
    }

    public String getSource() {
        return source;
    }


    /**
     * 拆分 "RMB4.99" 为 "RMB" 和 "4.99"
     */
    private String[] parsePrice(String originPrice) {
        String[] array = null;
        // Commas are stripped only for the numeric part; the unit is cut from the original string.
        String strPrice = originPrice.replace(",", "");
        try {
            Matcher originMatcher = pricePattern.matcher(originPrice);
            Matcher replacedMatcher = pricePattern.matcher(strPrice);
            if (originMatcher.find() && replacedMatcher.find()) {
                String price = replacedMatcher.group();
                // Example: in "US$1,299.00" the first original match is "1", because the comma
                // stops the dotted form, so the unit is "US$". The stripped "US$1299.00" gives the
                // price "1299.00". If either string has no digits, the method returns null.
                String unit = originPrice.substring(0, originPrice.indexOf(originMatcher.group()));
                array = new String[]{price, unit};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Takes the first case that applies: festival discount, then any discount SKU recorded by
     * handleSkuQueryResult, then the new-user offer timer, else normal. Example: an offer started
     * at t = 1,000 ms ends at 1,000 + 259,200,000 = 259,201,000 ms. At t = 100,000,000 the type is
     * new-discount with 159,201,000 ms left.
     */
    final void determineUserType() {
        if (SubscribeStore.isFestDiscountActive()) {
            userType = USER_TYPE_FEAST_DISCOUNT;
        } else if (hasDiscountSku) {
            userType = USER_TYPE_DISCOUNT;
        } else {
            SubscribeStore.setSwitch(getApplication(),true);
            long startTime = SubscribeStore.getLimitedOfferStartTime(getApplication());
            // A start time of 0 or less means no offer was started, or an expired one was cleared
            // to -1 below.
            if (startTime > 0) {
                long fullEndTime = startTime + DISCOUNT_PERIOD_MS;
                long currentTime = System.currentTimeMillis();
                if (currentTime < fullEndTime) {
                    userType = USER_TYPE_NEW_DISCOUNT;
                    userType.setDiscountLeftTime(fullEndTime - currentTime);
                } else {
                    userType = USER_TYPE_NORMAL;
                    // Clearing to -1 sends later calls through the startTime <= 0 branch straight
                    // to normal.
                    SubscribeStore.setLimitedOfferStartTime(getApplication(), -1L);
                }
            } else {
                userType = USER_TYPE_NORMAL;
            }
        }

        notifyUserType();
    }

    public void purchaseYearly(Activity activity) {
        // currentPlanType records the plan at purchase time for trackRevenue to read; 2 means
        // yearly and 1 monthly.
        currentPlanType = 2;
        billingManager.purchaseSubscription(activity, yearlyProductId, 0);
    }

    public void purchaseMonthly(Activity activity) {
        currentPlanType = 1;
        billingManager.purchaseSubscription(activity, monthlyProductId, 0);
    }

    /**
     * Choosing a plan also resets currentPlanType, so a purchase started afterwards is tracked
     * under that plan.
     */
    void setPlanType(int planType) {
        this.planType = planType;
        currentPlanType = planType;
    }

    /**
     * Builds event parameters from source and currentPlanType, then passes the chosen plan's
     * price, with commas removed, through formatPrice. priceInfo must be non-null here.
     */
    final void trackRevenue() {
        HashMap<String, String> paramsMap = new HashMap<>(4);
        paramsMap.put("来源", source);
        paramsMap.put("plan", currentPlanType == 2 ? "year" : "month");
        if (currentPlanType == 2) {
            HashMap<String, Object> afMap = new HashMap<>(1);
            afMap.put("AFEventParamRevenue", formatPrice(priceInfo.getYearlyPrice().replaceAll(",", ""), true));
            BaseApplication.getApplication();
        } else {
            HashMap<String, Object> afMap = new HashMap<>(1);
            afMap.put("AFEventParamRevenue", formatPrice(priceInfo.getMonthlyPrice().replaceAll(",", ""), false));
            BaseApplication.getApplication();
        }
    }


    /**
     * The config result comes back through SubConfigCallback.
     */
    final void requestSubConfig() {
        SubsService.requestManagementData(new SubConfigCallback(this));
    }

    /**
     * Forwards activity results to the billing manager; they are ignored until initBilling has
     * run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingManager != null) {
            billingManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isPurchaseInProgress() {
        return purchaseInProgress;
    }

    MutableLiveData<Integer> getPayTypeLiveData() {
        return payTypeLiveData;
    }

    MutableLiveData<SubUserType> getUserTypeLiveData() {
        return userTypeLiveData;
    }

    MutableLiveData<Boolean> getPurchaseStateLiveData() {
        return purchaseStateLiveData;
    }

    MutableLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    MutableLiveData<SubConfigInfo.ConfigData> getConfigLiveData() {
        return configLiveData;
    }

    MutableLiveData<List<Integer>> getCoverImagesLiveData() {
        return coverImagesLiveData;
    }

    MutableLiveData<SubPriceInfo> getPriceLiveData() {
        return priceLiveData;
    }

    public int getPlanType() {
        return planType;
    }

    /**
     * Turns a price string into a two-decimal amount. Known two-letter prefixes divide the number
     * by a fixed rate, "US" keeps it as is, and anything else uses a fixed list price chosen by
     * previousUserType and plan length. Example: "JP1116" gives 1116 / 111.6 = "10.00". Any
     * exception inside the try, including one from a null previousUserType, makes the method
     * return the extracted number unformatted.
     */
    private String formatPrice(String original, boolean isYear) {
        String yyStr = extractNumber(original);
        try {
            double yy = Double.valueOf(yyStr);
            double rate = 0.0d;
            double price = 0.0d;
            DecimalFormat df = new DecimalFormat("0.00");
            if (original.startsWith("JP")) {
                rate = 111.6d;
                yy = yy / rate;
            } else if (original.startsWith("KR")) {
                rate = 1158.28d;
                yy = yy / rate;
            } else if (original.startsWith("RU")) {
                rate = 64.75d;
                yy = yy / rate;
            } else if (original.startsWith("US")) {
                yy = yy / 1;
            } else if (original.startsWith("IN")) {
                rate = 69.86d;
                yy = yy / rate;
            } else if (original.startsWith("TH")) {
                rate = 31.91d;
                yy = yy / rate;
            } else if (original.startsWith("VN")) {
                rate = 23265.1d;
                yy = yy / rate;
            } else if (original.startsWith("ID")) {
                rate = 14186.0d;
                yy = yy / rate;
            } else {
                // Both discount types map to the lower pair of list prices, and normal or online
                // discount to the higher pair. Any other previous type also gets the higher pair.
                if (previousUserType.equals(USER_TYPE_NEW_DISCOUNT) || previousUserType.equals(USER_TYPE_DISCOUNT)) {
                    if (isYear) {
                        price = 31.99d;
                    } else {
                        price = 4.99d;
                    }
                } else if (previousUserType.equals(USER_TYPE_NORMAL) || previousUserType.equals(USER_TYPE_ONLINE_DISCOUNT)) {
                    if (isYear) {
                        price = 42.99d;
                    } else {
                        price = 5.99d;
                    }
                } else {
                    if (isYear) {
                        price = 42.99d;
                    } else {
                        price = 5.99d;
                    }
                }

                yy = price;
            }
            yyStr = df.format(yy);
        } catch (Exception ignored) {
        }
        return yyStr;
    }

    /**
     * Returns the first number in the string. With no digits, group() throws
     * IllegalStateException, and formatPrice calls this outside its try.
     */
    private String extractNumber(String price) {
        Pattern pattern = Pattern.compile(PRICE_REGEX);
        Matcher m = pattern.matcher(price);
        m.find();
        return m.group();
    }


    /**
     * Chooses the monthly and yearly product IDs for the given type and queries their details as
     * subscriptions. The three fixed-discount types also add both full-price IDs, so one query
     * covers four products. Online discount keeps the IDs already set, falling back to full price
     * when they are empty. Any other type, such as subscriber, reuses whatever IDs are already
     * set.
     */
    private void querySubscriptionSkus(SubUserType userType) {
        // Query for sku details to get the title & price info
        final List<String> skuList = new ArrayList<>();
        String monthProductIdDefault = "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.fullprice";
        String yearProductIdDefault = "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.fullprice";
        switch (userType) {
            case USER_TYPE_ONLINE_DISCOUNT:
                monthlyProductId = TextUtils.isEmpty(monthlyProductId) ? monthProductIdDefault : monthlyProductId;
                yearlyProductId = TextUtils.isEmpty(yearlyProductId) ? yearProductIdDefault : yearlyProductId;
                break;
            case USER_TYPE_NEW_DISCOUNT:
                monthlyProductId = "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.25discount.new.users";
                yearlyProductId = "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.25discount.new.users";
                skuList.add("com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.fullprice");
                skuList.add("com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.fullprice");
                break;

            case USER_TYPE_FEAST_DISCOUNT:
                monthlyProductId = "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.festival";
                yearlyProductId = "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.festival";
                skuList.add("com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.fullprice");
                skuList.add("com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.fullprice");
                break;

            case USER_TYPE_DISCOUNT:
                monthlyProductId = "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.25discount";
                yearlyProductId = "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.25discount";
                skuList.add("com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.fullprice");
                skuList.add("com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.fullprice");
                break;

            case USER_TYPE_NORMAL:
                monthlyProductId = "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1month.fullprice";
                yearlyProductId = "com.tormero.easycamera.beaytysnap.beautycam.subscribtion.1year.fullprice";
            default:
                break;
        }
        // These two are added after any full-price IDs, so the list holds two or four entries.
        skuList.add(monthlyProductId);
        skuList.add(yearlyProductId);
        Debug.h(SubscriptionUtils.LOG_TAG, "月商品ID：" + monthlyProductId);
        Debug.h(SubscriptionUtils.LOG_TAG, "年商品ID：" + yearlyProductId);
        billingManager.queryDetails(skuList, "subs");
    }

    /**
     * 有有效订阅时校验订阅信息，否则请求订阅配置
     */
    void handleSkuQueryResult(List<String> discountSkus, List<String> subscriptionPurchases, BillingBean billingBean) {
        // The discount-SKU flag is recorded before either branch, because determineUserType reads
        // it.
        hasDiscountSku = discountSkus != null && !discountSkus.isEmpty();
        // With no purchase list, an empty list or no bean, the remote config is fetched; otherwise
        // subscription info is requested for that purchase.
        if (subscriptionPurchases == null || subscriptionPurchases.isEmpty() || billingBean == null) {
            requestSubConfig();
        } else {
            applyPurchaseResult(billingBean);
        }
    }

    @NonNull
    private String formatAmount(float daily) {
        // Always gives two decimals and at least one integer digit, so 0.5 becomes "0.50".
        DecimalFormat format = new DecimalFormat("#0.00");
        return format.format(daily);
    }


    /**
     * Stores the corner-marker icon URLs and takes over the config's product IDs and discounts,
     * replacing any earlier IDs. querySubscriptionSkus keeps these IDs for online-discount users.
     * The config data and both plan entries must be non-null.
     */
    void applyConfig(SubConfigInfo info) {
        SubConfigInfo.ConfigData data = info.getConfigData();
        SubscribeStore.setCircleIconUrl(data.getCornerMarkerCircle());
        SubscribeStore.setSquareIconUrl(data.getCornerMarkerSquare());

        SubConfigInfo.ConfigData.Monthly month = data.getMonthly();
        SubConfigInfo.ConfigData.Annually year = data.getAnnually();
        monthlyProductId = month.getProductId();
        monthlyDiscount = month.getDiscount();

        yearlyProductId = year.getProductId();
        yearlyDiscount = year.getDiscount();
        configLiveData.postValue(data);
        notifyUserType();
    }

    public void startPurchase(Activity activity) {
        // Price info that is missing or empty counts as not ready, so the purchase is refused with
        // a toast.
        boolean uninitialized = priceInfo == null || priceInfo.isPriceEmpty();
        if (isBillingAvailable() && !uninitialized && activity != null) {
            purchaseInProgress = true;
            // planType 2 buys the yearly product directly; any other value posts 1 to
            // payTypeLiveData and leaves the next step to its observer.
            if (planType == 2) {
                purchaseYearly(activity);
            } else {
                payTypeLiveData.postValue(1);
            }
        } else {
            toastLiveData.postValue(getApplication().getString(R.string.sub_failed_to_purchase));
        }
    }

    public void restorePurchase() {
        if (isBillingAvailable()) {
            billingManager.restorePurchasesWithNetworkCheck(BaseApplication.getApplication());
        } else {
            toastLiveData.postValue(getApplication().getString(R.string.purchase_restore_failed));
        }
    }

    /**
     * billingAvailable starts true, so this holds once initBilling has run, unless the flag has
     * been cleared.
     */
    private boolean isBillingAvailable() {
        return billingManager != null && billingAvailable;
    }

    /**
     * 切换为已订阅用户，queryExpire为true时重新查询订阅信息
     */
    void confirmSubscription(boolean queryExpire) {
        // previousUserType keeps the type from before confirmation, and formatPrice uses it to
        // pick list prices.
        previousUserType = userType;
        userType = USER_TYPE_SUBSCRIBER;
        // The type is derived from the product ID already stored, so a new purchase maps correctly
        // only if the store was updated before this call.
        SubUserType beforeSubscribed = getUserTypeByProductId(SubscribeStore.getProductId());
        userType.setUserTypeBeforeSubscribed(beforeSubscribed);
        userTypeLiveData.postValue(userType);
        if (queryExpire) {
            // The stored expiry is zeroed before fresh subscription info is requested through
            // SubInfoCallback.
            SubscribeStore.setExpiryTime(getApplication(), 0L);
            SubsService.requestSubscriptionInfo(SubscribeStore.getProductId(), SubscribeStore.getPurchaseToken(), new SubInfoCallback(this));
        }
        purchaseStateLiveData.postValue(true);
    }

    private void applyPurchaseResult(BillingBean billingBean) {
        // The purchase is stored first and the request reads it back from the store, so the
        // request uses exactly the values just saved.
        SubscribeStore.setProductId(billingBean.getProductId());
        SubscribeStore.setPurchaseToken(billingBean.getPurchaseToken());
        SubsService.requestSubscriptionInfo(SubscribeStore.getProductId(), SubscribeStore.getPurchaseToken(), new SubInfoCallback2(this));
    }

    public void setSource(String source) {
        // An empty or null source keeps the previous value, which starts as an empty string.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        this.source = source;
    }

    /**
     * Divides the parsed price by 30 when isMonthly, else by 365, and keeps the currency prefix.
     * Example: "RMB365.00" with isMonthly false gives "RMB1.00" followed by the per-day string.
     * Empty input or a price that cannot be parsed gives the "---" placeholder with the same
     * suffix.
     */
    public String formatRemainingDays(String oneYearPrice, boolean isMonthly) {
        String defaultCountdown = DAYS_PLACEHOLDER + getApplication().getString(R.string.sub_day);
        if (TextUtils.isEmpty(oneYearPrice)) {
            return defaultCountdown;
        }

        int totalDays;
        if (isMonthly) {
            totalDays = 30;
        } else {
            totalDays = 365;
        }
        String[] array = parsePrice(oneYearPrice);
        if (array != null && array.length == 2) {
            float total = Float.parseFloat(array[0]);
            String unit = array[1];
            float value = total / totalDays;
            return unit + formatAmount(value) + getApplication().getString(R.string.sub_day);
        } else {
            return defaultCountdown;
        }
    }

    /**
     * Like formatRemainingDays, but divides by the caller's length and adds no suffix; empty or
     * unparsable input gives an empty string. Example: "US$12.00" with length 4 gives "US$3.00".
     */
    public String formatDailyPrice(String yearlyFullPrice, float length) {
        String defaultDaily = "";
        boolean cannotGetPrice = TextUtils.isEmpty(yearlyFullPrice);
        if (cannotGetPrice) {
            return defaultDaily;
        }
        String[] array = parsePrice(yearlyFullPrice);
        if (array != null && array.length == 2) {
            float total = Float.parseFloat(array[0]);
            String unit = array[1];
            float value = total / length;
            return unit + formatAmount(value);
        } else {
            return defaultDaily;
        }
    }
}
