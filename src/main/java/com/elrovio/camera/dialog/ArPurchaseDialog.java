/*
 * Builds the unlock dialog for one AR material, which offers a purchase button, a rewarded-video
 * button, a subscribe button and a restore link, and styles itself differently when the material's
 * group is an IP group. The constructor works out the IP flag, the background color and the group
 * record. initView inflates the layout, and it must run before anything that touches binding. The
 * base class then drives the dialog through the three listeners created here:
 * RewardedVideoListener for show and loading state, DownloadListener for download results and
 * PurchaseResultListener for price updates. All three read binding directly.
 */
package com.elrovio.camera.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.common.ClickUtils;
import com.bumptech.glide.Glide;
import com.elrovio.camera.ArMaterialUtils;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ArSanrioPurchaseBinding;

import java.util.HashMap;

import app.config.SubscribeStore;

/**
 * @description IP素材购买弹框
 */
public class ArPurchaseDialog extends BaseArInAppDialog implements View.OnClickListener {


    /**
     * Background for non-IP groups. IP groups take their color from the material instead.
     */
    private static final String DEFAULT_COLOR_CODE = "#F9E1E5";
    // 素材的组号
    private int groupNumber;
    // 组实例
    private ArMaterialGroup group;
    // 奖励视频是否准备就绪
    private boolean isRewardedVideo;
    // 是否是IP组
    private boolean isIpGroup;
    // ip色值
    private String ipColorCode;

    // 订阅点击
    private boolean subscribeClicked;
    // 是否来自首页banner
    private boolean fromBanner;
    // 布局binding
    ArSanrioPurchaseBinding binding;

    /**
     * 构造方法
     */
    public ArPurchaseDialog(Context context,
                            RecyclerView.Adapter adapter,
                            ArMaterial material,
                            boolean fromBanner,
                            String pageId) {
        // The paid-info number and the material number go to the base class. Everything below
        // depends only on the material and the local database.
        super(context, adapter, material.getArMaterialPaidInfoNumber(), material.getNumber(), pageId);

        isIpGroup = ArMaterialUtils.isIpGroup(material.getGroupNumber());
        // For an IP material this may be null or empty, and in that case initView keeps the
        // layout's own background.
        ipColorCode = isIpGroup ? material.getIpColorCode() : DEFAULT_COLOR_CODE;

        // 获取组号
        groupNumber = material.getGroupNumber();
        // This is null when the group is not in the local database. getPageName and initView both
        // check for that before reading the logo.
        group = FilterDatabase.queryById(context, ArMaterialGroup.class, groupNumber);

        this.fromBanner = fromBanner;
    }

    /**
     * Picks the rewarded-video ad slot. Non-IP groups share one string resource. An IP group with
     * a logo uses its own ad slot id. An IP group with no record or no logo uses a dedicated
     * string for group 510028 and a shared resource for any other number.
     */
    @Override
    protected String getPageName() {
        if (!isIpGroup) {
            return getContext().getString(R.string.ad_slot_ar_rewardedvideo_ad);
        } else {
            if (group == null || TextUtils.isEmpty(group.getIpLogo())) {
                if (groupNumber == 510028) {
                    return getContext().getString(R.string.ad_slot_ar_rewardedvideo_ad_astroboy);
                }
                return getContext().getString(R.string.CardView_Dark);
            }
            return group.getAdSlotId();
        }
    }

    @Override
    protected void setLoadingState(boolean isLoading) {
        // Stores the flag that onClick passes to onVideoClick. true shows the play icon and hides
        // the spinner, and false does the opposite. In both cases the row stays clickable, so a
        // tap while loading still reaches onVideoClick, with false.
        isRewardedVideo = isLoading;
        if (isLoading) {
            binding.pbRvideo.setVisibility(View.INVISIBLE);
            binding.ivRvideoPlay.setVisibility(View.VISIBLE);
        } else {
            binding.pbRvideo.setVisibility(View.VISIBLE);
            binding.ivRvideoPlay.setVisibility(View.GONE);
        }

        binding.rlRvideo.setClickable(true);
    }

    @Override
    protected StateListener createStateListener() {
        return new RewardedVideoListener(this);
    }

    @Override
    protected DownloadCallback createCallback() {
        return new DownloadListener(this);
    }

    @Override
    protected ActionListener createActionListener() {
        return new PurchaseResultListener(this);
    }

    @Override
    protected void initView() {

        Log.d("iSDK:", "ShowDialog");

        // 初始化布局
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.ar_sanrio_purchase_layout, null, false);
        // binding is assigned here, before any listener or setLoadingState can read it.
        setContentView(binding.i());

        if (!isIpGroup) {
            binding.ivTitleBg.setVisibility(View.GONE);
        } else {
            // The logo is loaded only when the group record has a non-empty logo. Otherwise the
            // title background keeps the visibility it has in the layout.
            if (group != null && !TextUtils.isEmpty(group.getIpLogo())) {
                binding.ivTitleBg.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(group.getIpLogo())
                        .into(binding.ivTitleBg);
            }
        }

        // The row stays disabled until PurchaseResultListener receives a confirm, cancel or price
        // callback, and each of those re-enables it.
        binding.rlPurchase.setEnabled(false);
        // 注册相关监听器
        binding.ivClose.setOnClickListener(this);
        binding.rlSubscribe.setOnClickListener(this);
        binding.rlPurchase.setOnClickListener(this);

        // A user with a valid subscription cannot buy: the purchase row is hidden and the video
        // label switches to the subscriber text.
        if (SubscribeStore.isSubscriptionValid() && SubscribeStore.isSubscribeUser()) {
            binding.rlPurchase.setVisibility(View.GONE);
            binding.aftvRvideo.setText(R.string.sub_watch_video_to_unlocl);
        }

        binding.rlRvideo.setOnClickListener(this);
        binding.ptvRestore.setOnClickListener(this);

        // An empty code leaves the layout background unchanged.
        if (!TextUtils.isEmpty(ipColorCode)) {
            binding.rootLayout.setBackgroundColor(Color.parseColor(ipColorCode));
        }

        // 绑定轮播相关控件
        indicatorRecycler = binding.rvPoint;
        // These base-class fields must be set before initView2, which is called last.
        bannerRecycler = binding.crvInappInfo;
        viewPager = binding.infiniteViewPager;

        // 计算并设置每个尺寸
        RatioRelativeLayout.LayoutParams cover = (RatioRelativeLayout.LayoutParams) binding.flCover.getLayoutParams();
        RatioRelativeLayout.LayoutParams iap = (RatioRelativeLayout.LayoutParams) binding.llIap.getLayoutParams();

        // The layout ratios depend on the group type: non-IP sets cover l to 150 and iap i to 429,
        // while IP sets i to 325 and l to 230. A non-IP dialog shows the subscribe row only when
        // SubscribeStore.isSubscribed() is true. Otherwise, as for IP, the purchase row gets the
        // solid background and white text.
        if (!isIpGroup) {
            if (SubscribeStore.isSubscribed()) {
                binding.rlSubscribe.setVisibility(View.VISIBLE);
            } else {
                binding.rlSubscribe.setVisibility(View.GONE);
                binding.aftvPurchase.setTextColor(Color.WHITE);
                binding.rlPurchase.setBackgroundResource(R.drawable.ar_iap_dialog_solid_bg_sel);
            }
            cover.l = 150f;
            iap.i = 429f;
        } else {
            iap.i = 325f;
            binding.rlSubscribe.setVisibility(View.GONE);
            binding.rlPurchase.setBackgroundResource(R.drawable.ar_iap_dialog_solid_bg_sel);
            binding.pbPurchase.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.progress_ar_purchase_loading_white));
            binding.aftvPurchase.setTextColor(Color.WHITE);
            cover.l = 230f;
        }

        // Fills the label with an empty price until PurchaseResultListener reports a real one.
        updatePriceText("");

        initView2();
    }

    /**
     * Builds the purchase label by plain text substitution. With more than one entity, every "x"
     * in the template becomes the count and every "¥" becomes the price, so 3 entities and price
     * "0.99" turn each x into 3 and each ¥ into 0.99. With one or zero entities only ¥ is
     * replaced. String.replace swaps every occurrence, so any other x in the template changes too.
     */
    void updatePriceText(String price) {
        if (entities.size() > 1) {
            String text = activity.getString(R.string.buy_ar_more_than_one)
                    .replace("x", String.valueOf(entities.size())).replace("¥", price);
            binding.aftvPurchase.setText(text);
        } else {
            String text = activity.getString(R.string.buy_ar_just_one).replace("¥", price);
            binding.aftvPurchase.setText(text);
        }
    }

    /**
     * 按钮点击事件响应
     *
     * @param view 点击的控件
     */
    @Override
    public void onClick(View view) {

        // Drops taps that ClickUtils counts as too fast after the previous one, so a double tap
        // cannot start two purchases or videos.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_close:
                // 关闭按钮点击事件
                closeDialog();
                break;
            case R.id.rl_purchase:
                // 购买按钮点击事件
                onBuyClick();
                break;
            case R.id.rl_rvideo:
                // 播放广告视频点击事件
                onVideoClick(isRewardedVideo);
                break;
            case R.id.rl_subscribe:
                // 订阅按钮点击事件
                subscribeClicked = true;
                // subscribeClicked is set just before this call, so it is already true while
                // onVipClick runs.
                onVipClick();
                break;
            case R.id.ptv_restore:
                // 恢复购买点击事件
                onPurchaseClick();
                break;
        }
    }

    @Override
    protected boolean shouldInterceptBack() {
        // Reports true only while the close button is visible.
        return binding.ivClose != null && binding.ivClose.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDataReady() {
        // Logs only for dialogs opened from the home banner. The amount is the fixed string "0.99"
        // and the ID comes from getArNumber2().
        if (fromBanner) {
            HashMap<String, String> map = new HashMap<>(4);
            map.put("金额", "0.99");
            map.put("ID", String.valueOf(getArNumber2()));
            MtAnalyticsAgent.logEventWithParams("home_banner_IP_buy_ad", map);
        }
    }

    @Override
    protected void onDownloadFinished() {
        // A locked material starts tryDownload(false) and the dialog closes at once. An unlocked
        // one goes to downloadMaterial and the dialog stays open.
        if (isLocked()) {
            tryDownload(false);
            dismiss();
        } else {
            downloadMaterial();
        }
    }
}
