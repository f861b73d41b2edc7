/*
 * Shows a subscription screen where the user picks a monthly or yearly plan, restores a purchase
 * or opens the policy pages. The screen is driven by a view model whose live-data streams fill in
 * banners, prices, user type, remote config, toasts and dialogs. onCreate inflates the binding,
 * wires the click listeners and only then registers the observers, so every observer can rely on
 * the binding. A click sets the plan type and starts a purchase, and a completed purchase returns
 * RESULT_OK and closes the screen with an animation. The static launch helpers store a source
 * string under the "SubSource" extra, which the view model keeps for analytics and the help
 * dialog.
 */
package com.norsato.billing.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norsato.billing.SubUserType;
import com.norsato.billing.bean.SubConfigInfo;
import com.norsato.billing.bean.SubPriceInfo;
import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.ActivityHelper;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.SubscriptionUtils;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.SubscribeActivityBinding;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;

import app.galdarix.GaldaRixConfig;
import app.config.SubscribeStore;

import java.util.List;

public class SubscribeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before any listener or observer exists, so every method that touches
     * views may assume it is non-null.
     */
    SubscribeActivityBinding binding;
    private SubscribeViewModel viewModel;
    /**
     * Holds whichever countdown was started last, from either the discount path or the config
     * path. Subscriber state and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Mirrors the size of the last cover-image list passed to showBanners, and is 0 until the
     * first emission.
     */
    int bannerCount = 0;

    /**
     * Records which of the two card styles was applied last. It is written only by
     * applyNormalStyle and applyGrayStyle.
     */
    private boolean grayStyle = false;

    /**
     * Gives both plan cards their selectable backgrounds and coloured discount badges.
     * updateUserType applies it for every user type except subscribers, so the cards look tappable
     * again.
     */
    private void applyNormalStyle() {
        grayStyle = false;
        binding.rrlMonthly.setBackgroundResource(R.drawable.sub_purchase_month_bg_sel);
        binding.ivMonthlyDiscount.setImageResource(R.drawable.ic_sub_top_right_25_discount_red);
        binding.tvMonthlyDiscount.setBackgroundResource(R.drawable.ic_sub_top_right_discount_red);
        binding.tvMonthlyDescription.setTextColor(getResources().getColor(R.drawable.com_facebook_auth_dialog_header_background));
        binding.tvMonthlyTitle.setTextColor(getResources().getColor(R.drawable.com_facebook_auth_dialog_header_background));
        binding.tvMonthlyPrice.setTextColor(getResources().getColor(R.drawable.com_facebook_auth_dialog_header_background));
        binding.tvMonthlyFullPrice.setTextColor(getResources().getColor(R.dimen._246sdp));
        binding.rrlYearly.setBackgroundResource(R.drawable.sub_purchase_year_bg_sel);
        binding.ivYearlyDiscount.setImageResource(R.drawable.ic_sub_top_right_25_discount_white);
        binding.tvYearlyDiscount.setBackgroundResource(R.drawable.ic_sub_top_right_discount_white);
        binding.tvYearlyDescription.setTextColor(getResources().getColor(R.dimen._504sdp));
        binding.tvYearlyTitle.setTextColor(getResources().getColor(R.dimen._504sdp));
        binding.tvYearlyPrice.setTextColor(getResources().getColor(R.dimen._504sdp));
        binding.tvYearlyFullPrice.setTextColor(getResources().getColor(R.dimen._504sdp));
    }

    /**
     * Greys out both plan cards and their badges, uses one text colour throughout and hides the
     * highlight view. updateUserType applies it for subscribers together with disabling the cards.
     */
    private void applyGrayStyle() {
        grayStyle = true;
        binding.rrlMonthly.setBackgroundResource(R.drawable.sub_purchase_month_bg_gray_normal);
        binding.ivMonthlyDiscount.setImageResource(R.drawable.ic_sub_top_right_25_discount_gray);
        binding.tvMonthlyDiscount.setBackgroundResource(R.drawable.ic_sub_top_right_discount_gray);
        binding.tvMonthlyDescription.setTextColor(getResources().getColor(R.dimen._23sdp));
        binding.tvMonthlyTitle.setTextColor(getResources().getColor(R.dimen._23sdp));
        binding.tvMonthlyPrice.setTextColor(getResources().getColor(R.dimen._23sdp));
        binding.tvMonthlyFullPrice.setTextColor(getResources().getColor(R.dimen._23sdp));
        binding.rrlYearly.setBackgroundResource(R.drawable.sub_purchase_year_bg_gray_normal);
        binding.ivYearlyDiscount.setImageResource(R.drawable.ic_sub_top_right_25_discount_gray_white);
        binding.tvYearlyDiscount.setBackgroundResource(R.drawable.ic_sub_top_right_discount_gray_white);
        binding.tvYearlyDiscount.setTextColor(getResources().getColor(R.dimen._23sdp));
        binding.tvYearlyDescription.setTextColor(getResources().getColor(R.dimen._23sdp));
        binding.tvYearlyTitle.setTextColor(getResources().getColor(R.dimen._23sdp));
        binding.tvYearlyPrice.setTextColor(getResources().getColor(R.dimen._23sdp));
        binding.tvYearlyFullPrice.setTextColor(getResources().getColor(R.dimen._23sdp));
        binding.highlightView.setVisibility(View.GONE);
    }

    /**
     * launchForResultWithSource always uses REQUEST_CODE_SUBSCRIBE. The other two public codes are
     * only for callers that pass their own code to launchForResultWithCode.
     */
    public static final int REQUEST_CODE_SUBSCRIBE = 35;
    public static final int REQUEST_CODE_SUBSCRIBE_ALT = 36;
    public static final int REQUEST_CODE_SUBSCRIBE_EXTRA = 56;


    /**
     * Opens WebActivity with the URL from a string resource under the "url" extra.
     * openTermsOfService differs only in the resource it reads.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", getString(R.string.meitu_privacy_policy));
        startActivity(intent);
    }

    private void openTermsOfService() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", getString(R.string.meitu_terms_of_service));
        startActivity(intent);
    }

    /**
     * Routes all six clickable views to the single onClick dispatcher. The icon image is replaced
     * only when the config reports that the default icon is not in use.
     */
    private void initViews() {
        binding.rrlMonthly.setOnClickListener(this);
        binding.rrlYearly.setOnClickListener(this);
        binding.ibtnBack.setOnClickListener(this);
        binding.tvPrivacyPolicy.setOnClickListener(this);
        binding.tvTermsOfService.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);

        if (!GaldaRixConfig.useDefaultIcon()) {
            binding.ivGaldaRix.setImageResource(R.drawable.subscribe_ai_beauty_white);
        }
    }

    /**
     * The view model is scoped to this activity, so it outlives configuration changes. It is also
     * added as a lifecycle observer so it receives this screen's lifecycle events. Each stream is
     * observed with this activity as owner, so callbacks arrive only while it is active. Yearly
     * (2) becomes the default plan type before any card is tapped.
     */
    private void initViewModel() {
        Lifecycle lifecycle = getLifecycle();
        viewModel = ViewModelProviders.of(this).get(SubscribeViewModel.class);
        lifecycle.addObserver(viewModel);
        viewModel.getCoverImagesLiveData().observe(this, this::showBanners);
        viewModel.getPriceLiveData().observe(this, subPriceInfo -> SubscribeActivity.this.showPrices(subPriceInfo));
        viewModel.getUserTypeLiveData().observe(this, subUserType -> SubscribeActivity.this.updateUserType(subUserType));
        // The toast stream goes to openLink, which only shows the emitted text as a toast.
        viewModel.getToastLiveData().observe(this, SubscribeActivity.this::openLink);
        viewModel.getPayTypeLiveData().observe(this, payType -> SubscribeActivity.this.showPurchaseDialog(payType));
        // 2 = yearly plan, 1 = monthly plan
        viewModel.setPlanType(2);
        // The emitted flag is not read. Whether the screen closes depends entirely on the check
        // inside onSubscribeSuccess.
        viewModel.getPurchaseStateLiveData().observe(this, (isSuccess) -> onSubscribeSuccess());
        viewModel.getConfigLiveData().observe(this, configData -> showConfig(configData));
        // When the extra is absent, getStringExtra yields null and that null is passed to the view
        // model unchanged. The launch helpers always put a string, at minimum "".
        Intent intentFrom = getIntent();
        if (intentFrom != null) {
            viewModel.setSource(intentFrom.getStringExtra("SubSource"));
        }
    }

    /**
     * finish comes first and the close animation is applied afterwards. Back button, back press
     * and purchase success all exit through here, so they share the same animation.
     */
    private void closeActivity() {
        finish();
        ActivityHelper.applyCloseAnimation(this);
    }

    /**
     * The plan type is set first, so the view model holds the tapped card's plan, replacing the
     * yearly default, when startPurchase runs.
     */
    private void subscribeMonthly() {
        viewModel.setPlanType(1);
        viewModel.startPurchase(this);
    }

    private void subscribeYearly() {
        viewModel.setPlanType(2);
        viewModel.startPurchase(this);
    }

    /**
     * Returns RESULT_OK and closes only while isPurchaseInProgress is true. Any purchase-state
     * emission at another time leaves the screen open.
     */
    private void onSubscribeSuccess() {
        if (viewModel.isPurchaseInProgress()) {
            setResult(Activity.RESULT_OK);
            closeActivity();
        }
    }

    /**
     * Logs the store flags together with the received type, then switches the layout. Subscribers
     * get the gray, disabled cards, a hidden countdown and a cancelled timer. Everyone else gets
     * the normal style, and new-discount users also get a discount countdown.
     */
    private void updateUserType(SubUserType subUserType) {
        Debug.h(SubscriptionUtils.LOG_TAG, ">>>获取到用户类型\n"
                +"订阅开关：" + SubscribeStore.isSubscribed()
                +"\n订阅节日开关：" + SubscribeStore.isFestDiscountActive()
                +"\n订阅是否处于有效期：" + SubscribeStore.isSubscriptionValid()
                + "\n用户类型：" + subUserType);

        if (subUserType == SubUserType.USER_TYPE_SUBSCRIBER) {
            // For a subscriber, the trial text and the later feast check both use the type the
            // user had before subscribing, not USER_TYPE_SUBSCRIBER itself.
            Debug.h(SubscriptionUtils.LOG_TAG, "已订阅用户的订阅类型：" + subUserType.getUserTypeBeforeSubscribed());
            applyGrayStyle();
            binding.tvFreeTrial.setText(getTrialButtonText(subUserType.getUserTypeBeforeSubscribed()));
            // Disabling both cards means their clicks never reach onClick, so a subscriber cannot
            // start another purchase from this screen.
            binding.rrlMonthly.setEnabled(false);
            binding.rrlYearly.setEnabled(false);
            binding.countdownLayout.setVisibility(View.INVISIBLE);
            // The default title is written only when the title is still empty, so a title already
            // set by showConfig or the discount countdown is kept.
            if (TextUtils.isEmpty(binding.tvTitle.getText())) {
                binding.tvTitle.setText(R.string.sub_access_features);
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            applyNormalStyle();
            binding.tvFreeTrial.setText(getTrialButtonText(subUserType));
            // Only USER_TYPE_NEW_DISCOUNT starts a countdown. The time is the remaining discount
            // time in milliseconds, as consumed by formatCountdown.
            if (subUserType == SubUserType.USER_TYPE_NEW_DISCOUNT) {
                startDiscountCountdown(subUserType.getDiscountLeftTime());
            }
        }
    }

    private void openLink(String sLink) {
        ToastUtil.show((Context) this, sLink);
    }

    /**
     * Payment type 0 shows a restore-failed dialog that offers help. Type 1 offers an upgrade to
     * yearly, with monthly as the alternative. Any other value shows nothing.
     */
    private void showPurchaseDialog(int payType) {
        switch (payType) {
                case 0:
                String msgContent = getString(R.string.purchase_restore_failed);
                AppCommonUtils.showDialog(this, null, msgContent,
                        getString(R.string.solve_now),
                        (dialog, which) -> {
                            // The help request carries a fixed label followed by the source stored
                            // in the view model, so support sees where the screen was opened from.
                            GoFunctionUtils.openHelp((Context) SubscribeActivity.this, "订阅：" + viewModel.getSource());
                        },
                        null,
                        true);
                break;

            case 1:
                msgContent = getString(R.string.sub_upgrade_to_yearly_description);
                String confirm = getString(R.string.sub_upgrade_to_yearly);
                String cancel = getString(R.string.sub_by_monthly);
                // Both buttons buy directly through the view model and bypass setPlanType and
                // startPurchase.
                AppCommonUtils.showDialog(this, null, msgContent, confirm,
                        (dialog, which) -> viewModel.purchaseYearly(SubscribeActivity.this),
                        cancel,
                        (dialog, which) -> viewModel.purchaseMonthly(SubscribeActivity.this),
                        null,
                        false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the view model without filtering, so it can handle
        // responses to flows it started with this activity.
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so a caller that used startActivityForResult receives the
        // default RESULT_CANCELED.
        closeActivity();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. A click from any view not listed here is ignored.
        switch (view.getId()) {
            case R.id.tv_restore:
                viewModel.restorePurchase();
                break;
            case R.id.ibtn_back:
                closeActivity();
                break;
            case R.id.rrl_monthly:
                subscribeMonthly();
                break;

            case R.id.tv_privacy_policy:
                openPrivacyPolicy();
                break;
            case R.id.tv_terms_of_service:
                openTermsOfService();
                break;

            case R.id.rrl_yearly:
                subscribeYearly();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews and initViewModel, because both dereference it
        // and observers may fire as soon as they are registered.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscribe);

        Debug.h(SubscriptionUtils.LOG_TAG, ">>>展示订阅页\n"
                + "订阅开关：" + SubscribeStore.isSubscribed()
                + "\n订阅节日开关：" + SubscribeStore.isFestDiscountActive()
                + "\n订阅是否处于有效期：" + SubscribeStore.isSubscriptionValid());

        initViews();
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and the banner's auto-scroll stopped so that neither keeps
        // ticking against views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        binding.bannerView.stopAutoScroll();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the user comes back from WebActivity, so one visit can log
        // several impressions with the same source.
        AnalyticsAgent.logEventKeyValue("vip_page_imp", "来源", viewModel.getSource());
    }

    /**
     * Caches the banner ImageView found by iv_banner, so binding a recycled row needs no repeated
     * findViewById.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage;

        public BannerViewHolder(View v) {
            super(v);
            bannerImage = v.findViewById(R.id.iv_banner);
        }
    }

    /**
     * Chains to launchForResultWithSource with an empty source, which then uses
     * REQUEST_CODE_SUBSCRIBE through launchForResultWithCode.
     */
    public static void launchForResult(Activity activity) {
        launchForResultWithSource(activity, "");
    }

    public static void launch(Activity from) {
        launchWithSource(from, "");
    }

    public static void launchForResultWithSource(Activity activity, String source) {
        launchForResultWithCode(activity, REQUEST_CODE_SUBSCRIBE, source);
    }

    /**
     * start and startForResult are aliases that forward unchanged to launchWithSource and
     * launchForResultWithSource.
     */
    public static void start(Activity from, String source) {
        launchWithSource(from, source);
    }

    public static void startForResult(Activity activity, String source) {
        launchForResultWithSource(activity, source);
    }

    /**
     * Starts the screen without expecting a result, then applies the open animation on the calling
     * activity.
     */
    public static void launchWithSource(Activity from, String source) {
        Intent intent = new Intent(from, SubscribeActivity.class);
        intent.putExtra("SubSource", source);
        from.startActivity(intent);
        ActivityHelper.applyOpenAnimation(from);
    }

    /**
     * Each emission replaces the adapter instead of updating it, then restarts auto-scroll with a
     * 3000 ms interval.
     */
    private void showBanners(List<Integer> coverImages) {
        bannerCount = coverImages.size();
        binding.bannerView.setAdapter(new SubscribeBannerAdapter(this, coverImages));
        binding.bannerView.startAutoScroll(3 * 1000);
    }

    /**
     * A positive time shows the limited-offer title, reveals the countdown and starts a
     * TrialCountDownTimer that ticks every 1000 ms. Zero or a negative time only shows the default
     * title, and the countdown stays as it was.
     */
    private void startDiscountCountdown(Long time) {
        if (time > 0) {
            binding.tvTitle.setText(getString(R.string.sub_new_limited) + " -" + getString(R.string.sub_25_off));
            binding.countdownLayout.setVisibility(View.VISIBLE);
            binding.tvCountdown.setText(formatCountdown(time));            countDownTimer = new TrialCountDownTimer(this, time, 1 * 1000);
            countDownTimer.start();
        } else {
            binding.tvTitle.setText(getString(R.string.sub_access_features));
        }
    }

    /**
     * The result comes back to the caller's onActivityResult under the given requestCode. That is
     * RESULT_OK after a purchase, or RESULT_CANCELED after a plain close.
     */
    public static void launchForResultWithCode(Activity from, int requestCode, String source) {
        Intent intent = new Intent(from, SubscribeActivity.class);
        intent.putExtra("SubSource", source);
        from.startActivityForResult(intent, requestCode);
        ActivityHelper.applyOpenAnimation(from);
    }

    /**
     * Does nothing while the price info reports empty, so the cards stay in their loading state.
     * formatRemainingDays receives true for the monthly price and false for the yearly price.
     */
    private void showPrices(SubPriceInfo info) {
        if (!info.isPriceEmpty()) {
            String month = info.getMonthlyPrice();
            String year = info.getYearlyPrice();

            binding.tvMonthlyPrice.setText(month);
            binding.tvYearlyPrice.setText(year);
            binding.tvMonthlyDescription.setText(viewModel.formatRemainingDays(month, true));
            binding.tvYearlyDescription.setText(viewModel.formatRemainingDays(year, false));


            // Full prices are shown struck through as the reference price. When no full prices
            // exist, all full-price views and discount badges are hidden.
            if (!info.isFullPriceEmpty()) {
                binding.tvMonthlyFullPrice.setVisibility(View.VISIBLE);
                binding.tvMonthlyFullPrice.setText(info.getMonthlyFullPrice());
                binding.tvMonthlyFullPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                binding.tvYearlyFullPrice.setVisibility(View.VISIBLE);
                binding.tvYearlyFullPrice.setText(info.getYearlyFullPrice());
                binding.tvYearlyFullPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // Feast-discount users, including subscribers who were feast users before, see
                // struck full prices but no discount badge at all.
                if (isFeastDiscountUser(info.getUserType())) {
                    binding.ivMonthlyDiscount.setVisibility(View.GONE);
                    binding.tvMonthlyDiscount.setVisibility(View.GONE);
                    binding.ivYearlyDiscount.setVisibility(View.GONE);
                    binding.tvYearlyDiscount.setVisibility(View.GONE);
                } else {
                    // An empty discount shows the image badge. "100%" or "0%" hides both badges
                    // and the struck full price. Any other value, for example "30%", is shown as
                    // badge text. The yearly block applies the same rule.
                    if (TextUtils.isEmpty(info.getMonthlyDiscount())) {
                        binding.ivMonthlyDiscount.setVisibility(View.VISIBLE);
                        binding.tvMonthlyDiscount.setVisibility(View.GONE);
                    } else if ("100%".equals(info.getMonthlyDiscount()) || "0%".equals(info.getMonthlyDiscount())) {
                        binding.ivMonthlyDiscount.setVisibility(View.GONE);
                        binding.tvMonthlyDiscount.setVisibility(View.GONE);
                        binding.tvMonthlyFullPrice.setVisibility(View.GONE);
                    } else {
                        binding.ivMonthlyDiscount.setVisibility(View.GONE);
                        binding.tvMonthlyDiscount.setVisibility(View.VISIBLE);
                        binding.tvMonthlyDiscount.setText(info.getMonthlyDiscount());
                    }

                    if (TextUtils.isEmpty(info.getYearlyDiscount())) {
                        binding.ivYearlyDiscount.setVisibility(View.VISIBLE);
                        binding.tvYearlyDiscount.setVisibility(View.GONE);
                    } else if ("100%".equals(info.getYearlyDiscount()) || "0%".equals(info.getYearlyDiscount())) {
                        binding.ivYearlyDiscount.setVisibility(View.GONE);
                        binding.tvYearlyDiscount.setVisibility(View.GONE);
                        binding.tvYearlyFullPrice.setVisibility(View.GONE);
                    } else {
                        binding.ivYearlyDiscount.setVisibility(View.GONE);
                        binding.tvYearlyDiscount.setVisibility(View.VISIBLE);
                        binding.tvYearlyDiscount.setText(info.getYearlyDiscount());
                    }
                }
            } else {
                binding.tvMonthlyFullPrice.setVisibility(View.GONE);
                binding.tvYearlyFullPrice.setVisibility(View.GONE);
                binding.ivMonthlyDiscount.setVisibility(View.GONE);
                binding.tvMonthlyDiscount.setVisibility(View.GONE);
                binding.ivYearlyDiscount.setVisibility(View.GONE);
                binding.tvYearlyDiscount.setVisibility(View.GONE);
            }

            // The cards are revealed and the loading indicators hidden only here, after a
            // non-empty price has arrived.
            binding.rrlMonthly.setVisibility(View.VISIBLE);
            binding.rrlYearly.setVisibility(View.VISIBLE);
            binding.monthlyLoading.setVisibility(View.GONE);
            binding.yearlyLoading.setVisibility(View.GONE);
        }
    }

    /**
     * && binds tighter than ||, so this is true for USER_TYPE_FEAST_DISCOUNT itself, or for a
     * subscriber whose earlier type was the feast discount.
     */
    private boolean isFeastDiscountUser(SubUserType userType) {
        return userType == SubUserType.USER_TYPE_FEAST_DISCOUNT
                || userType == SubUserType.USER_TYPE_SUBSCRIBER &&
                userType.getUserTypeBeforeSubscribed() == SubUserType.USER_TYPE_FEAST_DISCOUNT;
    }

    /**
     * Only USER_TYPE_DISCOUNT gets the 30-day text. Every other type, including ones not listed,
     * gets the 7-day text.
     */
    private String getTrialButtonText(SubUserType userType) {
        switch (userType) {
            case USER_TYPE_NEW_DISCOUNT:
                return getString(R.string.sub_7_day_free);

            case USER_TYPE_DISCOUNT:
                return getString(R.string.sub_30_day_free);

            case USER_TYPE_FEAST_DISCOUNT:
                return getString(R.string.sub_7_day_free);

            case USER_TYPE_NORMAL:
                return getString(R.string.sub_7_day_free);

            default:
                return getString(R.string.sub_7_day_free);
        }
    }


    /**
     * Used for the config countdown. A non-positive time writes "0:0:0" and returns without
     * revealing the countdown layout or starting a timer. Otherwise a SubscribeCountDownTimer
     * ticks every 1000 ms.
     */
    private void startCountdown(Long time) {
        if (time <= 0) {
            binding.tvCountdown.setText("0:0:0");
            return;
        }

        binding.countdownLayout.setVisibility(View.VISIBLE);
        binding.tvCountdown.setText(formatCountdown(time));
        countDownTimer = new SubscribeCountDownTimer(this, time, 1 * 1000);
        countDownTimer.start();
    }

    // Formats milliseconds as h:m:s without zero padding
    String formatCountdown(long time) {
        // Integer division drops leftover milliseconds. Example: 3725400 ms becomes 3725 s, which
        // is 62 min 5 s, then 1 h 2 min, giving "1:2:5". Under 60 s, both branches are skipped, so
        // 45000 ms gives "0:0:45".
        int countTime = (int) (time / 1000);
        int min = 0, hour = 0;
        if (countTime >= 60) {
            min = countTime / 60;
            countTime = countTime % 60;
        }
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        return hour + ":" + min + ":" + countTime;
    }

    /**
     * The background image loads only when a URL is present. A title image takes precedence over
     * the text title. The countdown starts only when hasCountdown is 1 and endedAt is non-empty.
     */
    private void showConfig(SubConfigInfo.ConfigData config) {
        if (!TextUtils.isEmpty(config.getBgPic())) {
            binding.ivBackground.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(this, binding.ivBackground, config.getBgPic());
        }

        if (!TextUtils.isEmpty(config.getMainTitlePic())) {
            binding.ivMainTitle.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(this, binding.ivMainTitle,
                    config.getMainTitlePic(),
                    new BannerImageLoadListener(this));
        } else if (!TextUtils.isEmpty(config.getTitle())) {
            binding.tvTitle.setText(config.getTitle());
        }

        if (config.getHasCountdown() == 1) {
            String endedAt = config.getEndedAt();
            if (!TextUtils.isEmpty(endedAt)) {
                // endedAt is read as epoch seconds, converted to milliseconds and reduced by the
                // current time. An end 100 s away gives 100000 ms and displays "0:1:40". A
                // non-numeric value makes Long.parseLong throw NumberFormatException.
                Long timeLong = Long.parseLong(endedAt) * 1000 - System.currentTimeMillis();
                startCountdown(timeLong);
            }
        }
    }
}
