/*
 * Shows the unlock dialog for an AR material as three swappable areas: the purchase and video
 * block, a download progress row and a use button. initView sets the content layout and then
 * initViews looks up every view, so the view fields are null until initView runs. The listeners
 * created here (DownloadProgressListener, PurchaseButtonListener and DownloadUseStateListener)
 * receive this dialog and write to its view fields directly. As a result, which area is visible is
 * decided from several classes, and each of them sets the download and use areas together.
 */
package com.elrovio.camera.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.util.ViewUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.PressTextView;
import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialAdapter;

public class ArUnlockDialog extends BaseArInAppDialog implements View.OnClickListener {

    // 内购区域
    LinearLayout iapContainer;
    /**
     * These fields are package-private so the listener classes in this package can update them.
     */
    FrameLayout purchaseContainer;
    ProgressBar purchaseProgress;
    PressTextView purchaseText;
    FrameLayout rewardedVideoContainer;
    private ProgressBar rewardedVideoProgress;
    private PressTextView rewardedVideoText;
    private TextView titleText;
    private PressTextView restoreText;

    // 下载区域
    LinearLayout downloadingContainer;
    ProgressBar downloadingProgress;

    // 使用区域
    RelativeLayout useContainer;
    PressTextView useText;

    // 关闭按钮
    ImageView closeButton;

    // 奖励视频是否准备就绪
    private boolean rewardedVideoReady;

    /**
     * 构造方法
     */
    public ArUnlockDialog(Context context,
                          ArMaterialAdapter adapter,
                          ArMaterial material,
                          String pageId) {
        // Passes the paid-info number and the material number to the base class. All view setup
        // waits for initView.
        super(context, adapter, material.getArMaterialPaidInfoNumber(), material.getNumber(), pageId);
    }

    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout.
     * The click listeners are also attached here, so no taps are handled before this runs.
     */
    private void initViews() {
        // 文本控件
        titleText = findViewById(R.id.tv_title);
        // 关闭按钮
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        // 轮播和指示条
        bannerRecycler = findViewById(R.id.crv_inapp_info);
        indicatorRecycler = findViewById(R.id.rv_point);
        // 内购区域
        iapContainer = findViewById(R.id.ll_iap);
        purchaseContainer = findViewById(R.id.fl_purchase);
        purchaseContainer.setOnClickListener(this);
        purchaseProgress = findViewById(R.id.pb_purchase);
        purchaseText = findViewById(R.id.ptv_purchase);
        rewardedVideoContainer = findViewById(R.id.fl_rewarded_video);
        rewardedVideoContainer.setOnClickListener(this);
        rewardedVideoProgress = findViewById(R.id.pb_rewarded_video);
        rewardedVideoText = findViewById(R.id.ptv_rewarded_video);
        restoreText = findViewById(R.id.ptv_restore);
        restoreText.setOnClickListener(this);
        // 下载区域
        downloadingContainer = findViewById(R.id.ll_downloading);
        downloadingProgress = findViewById(R.id.pb_downloading);
        // 使用区域
        useContainer = findViewById(R.id.rl_use);
        useText = findViewById(R.id.ptv_use);
        useText.setOnClickListener(this);
        // 内购展示，隐藏下载和使用区域的内容
        iapContainer.setVisibility(View.VISIBLE);
        // The dialog starts in purchase mode: only the IAP block shows, and the download and use
        // areas are hidden.
        downloadingContainer.setVisibility(View.GONE);
        useContainer.setVisibility(View.GONE);
        // 隐藏标题
        titleText.setVisibility(View.GONE);
        // Resizes the banner list through ViewUtils.resizeView with the value 140.
        ViewUtils.resizeView(bannerRecycler, 140);
        // 如果获取不到价格信息，显示进度框
        if (TextUtils.isEmpty(purchaseText.getText().toString())) {
            // The label is empty until a price arrives. Until then the spinner shows and the
            // button stays disabled, and PurchaseButtonListener later enables it.
            purchaseProgress.setVisibility(View.VISIBLE);
            purchaseContainer.setEnabled(false);
        }
    }

    @Override
    protected DownloadCallback createCallback() {
        return new DownloadProgressListener(this);
    }

    @Override
    protected ActionListener createActionListener() {
        return new PurchaseButtonListener(this);
    }

    /**
     * 设置内容布局并初始化控件
     */
    @Override
    protected void initView() {

        // 设置内容布局
        setContentView(R.layout.ar_unlock_dialog);
        // Runs before setupBanner(false), so the banner and indicator lists are already assigned
        // when that call runs.
        initViews();
        setupBanner(false);
    }


    @Override
    public void onClick(View view) {

        // Ignores taps that ClickUtils reports as too fast, so one double tap cannot trigger two
        // actions.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            // 关闭按钮点击事件
            case R.id.iv_close:
                closeDialog();
                break;
            // 购买按钮点击事件
            case R.id.fl_purchase:
                onBuyClick();
                break;
            // 播放广告视频点击事件
            case R.id.fl_rewarded_video:
                onVideoClick(rewardedVideoReady);
                break;
            case R.id.ptv_restore:
                onPurchaseClick();
                break;
            case R.id.ptv_use:
                // The use button acts only once the download step has finished. A locked material
                // switches to the progress row and calls tryDownload(true), unless a download is
                // already running. An unlocked material goes straight to downloadMaterial.
                if (isDownloadFinished()) {
                    if (isLocked()) {
                        if (!isDownloading()) {
                            downloadingContainer.setVisibility(View.VISIBLE);
                            useContainer.setVisibility(View.GONE);
                            tryDownload(true);
                        }
                    } else {
                        downloadMaterial();
                    }
                }
                break;
        }
    }

    @Override
    protected boolean shouldInterceptBack() {
        return closeButton != null && closeButton.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDownloadFinished() {
        // 先隐藏内购区
        iapContainer.setVisibility(View.GONE);

        // The IAP block is hidden before this branch. A locked material retries with
        // tryDownload(false): if that returns true, the progress row shows. If it returns false,
        // the use button shows with the download-now text so the user can retry from onClick.
        if (isLocked()) {
            // 如果需要解锁，再进行一次下载
            if (tryDownload(false)) {
                // 开始了下载时启动下载进度框
                downloadingContainer.setVisibility(View.VISIBLE);
                useContainer.setVisibility(View.GONE);
            } else {
                // 如果下载启动失败则恢复原来的状态
                downloadingContainer.setVisibility(View.GONE);
                useContainer.setVisibility(View.VISIBLE);
                useText.setText(getContext().getText(R.string.download_now));
            }
        } else {
            // 如果不需要解锁则直接使用
            downloadingContainer.setVisibility(View.GONE);
            // An unlocked material shows use-now and hides the close button, which also makes
            // shouldInterceptBack return false.
            useContainer.setVisibility(View.VISIBLE);
            useText.setText(getContext().getText(R.string.use_now));
            // 隐藏关闭按钮
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 返回奖励广告位的广告位ID
     *
     * @return 广告位ID
     */
    @Override
    protected String getPageName() {
        // Ignores the group and always returns the common rewarded-video slot.
        return getContext().getString(R.string.ad_slot_ar_rewardedvideo_ad);
    }

    /**
     * 设置奖励视频按钮的加载状态
     *
     * @param showWatchVideoButton 是否允许观看广告视频
     */
    @Override
    protected void setLoadingState(boolean showWatchVideoButton) {
        // onClick passes this flag to onVideoClick. true shows the label and false shows the
        // spinner, and the container stays clickable either way.
        rewardedVideoReady = showWatchVideoButton;
        if (showWatchVideoButton) {
            rewardedVideoText.setVisibility(View.VISIBLE);
            rewardedVideoProgress.setVisibility(View.GONE);
        } else {
            rewardedVideoText.setVisibility(View.INVISIBLE);
            rewardedVideoProgress.setVisibility(View.VISIBLE);
        }
        rewardedVideoContainer.setClickable(true);
    }

    /**
     * 创建展示状态回调
     *
     * @return 状态回调
     */
    @Override
    protected StateListener createStateListener() {
        return new DownloadUseStateListener(this);
    }
}
