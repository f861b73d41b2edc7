/*
 * Holds one ad card in the home banner list. The constructor finds the child views, scales the
 * embedded ad view to the screen width and sends taps to an ItemSelectListener unless the holder
 * is blocked. bindAd acts only on a banner still marked hidden and clears that mark. It then
 * resets every ad view, sizes the card from the screen width, and shows one of two things: the
 * banner image when connected and not subscribed, or the operation banner's icon in a taller card.
 * Video callbacks post work to the adapter kept in eventSink.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.util.ThreadUtils;
import com.norsato.widget.CircleImageView;
import com.renvozo.library.utils.device.DensityUtil;
import com.renvozo.library.utils.network.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.banner.RandomBanner;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.SubscribeStore;

public class AdViewHolder extends RecyclerView.ViewHolder{
    private ImageView iconView;
    private ImageView topLeftView;
    private ImageView bgView;

    private RatioRelativeLayout ratioLayout;
    private View container; // 广告 卡片 根布局
    private ViewGroup.LayoutParams containerParams;//广告 卡片 根布局 params
    private CircleImageView noNetworkView;
    private ImageView contentView;
    private ImageView topCoverView;

    private ItemSelectListener listener;
    /**
     * When true, taps on the card are ignored; setBlocked sets it and every bindAd that passes the
     * hidden check resets it to false.
     */
    private boolean blocked = false;
    private AdCallback callback;

    /**
     * scale fits the 300dp-wide ad view into 290/375 of the screen width; adWidth and adHeight
     * hold that 300x250dp ad size in pixels.
     */
    private float scale;
    private int adWidth;
    private int adHeight;


    public AdViewHolder(View itemView, HomeBannerAdapter adapter) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_ad_icon);
        topLeftView = itemView.findViewById(R.id.iv_ad_top_left);
        contentView = itemView.findViewById(R.id.iv_content);
        topCoverView = itemView.findViewById(R.id.iv_ad_top_cover);
        bgView = itemView.findViewById(R.id.iv_ad_bg);
        ratioLayout = itemView.findViewById(R.id.rrl_bg);
        container = itemView;
        containerParams = container.getLayoutParams();
        noNetworkView = itemView.findViewById(R.id.iv_content_no_network);
        this.eventSink = adapter;
        // The position comes from the item view's tag, so the adapter must set an Integer tag
        // before any tap; otherwise the cast or unboxing throws.
        itemView.setOnClickListener(v -> {
            int pos = (Integer) itemView.getTag();
            if (listener != null && !blocked) {
                listener.onItemSelected(pos);
            }
        });
        View adView = itemView.findViewById(R.id.csav_ad_view);
        // Width times 290 is integer math before the float divisions: on a 1080px screen at
        // density 3, 1080*290/375 = 835.2, divided by 900px gives about 0.928.
        scale = DensityUtil.getScreenWidth() * 290/ 375f / DensityUtil.dip2px(300f);
        adWidth = DensityUtil.dip2px(300f);
        adHeight = DensityUtil.dip2px(250f);
        //广告卡片的大小设置
        adView.setPivotX(adWidth / 2f);
        adView.setPivotY(0f);
        adView.setScaleX(scale);
        adView.setScaleY(scale);
    }

    public void onVideoStart(){

    }

    public void onVideoEnd(){
        // The adapter is asked, through a posted task rather than inside this callback, to resume
        // the videos it treats as visible.
        ThreadUtils.post(() -> {
            eventSink.resumeVisibleVideos();
        });
    }

    public void onVideoPause(){

    }

    public void onVideoPlay(){
        // When this card's video plays, the adapter is asked, through a posted task, to release
        // its top video.
        ThreadUtils.post(() -> {
            eventSink.releaseTopVideo();
        });
    }

    /**
     * The owning adapter, set in the constructor; both video callbacks go through it.
     */
    private HomeBannerAdapter eventSink;
    private View videoContainingView;

    //绑定广告view 对不同的情况进行显示或者隐藏
    public void bindAd(final Activity activity, final int idx, RandomBanner banner){
        // A banner whose hidden mark is already cleared is left untouched, so binding the same
        // banner again does nothing until it is marked hidden again.
        if(!banner.isHidden()){
            return;
        }
        boolean isSubscribeSucceed = SubscribeStore.isSubscriptionValid();
        boolean isSuccess = false;
        blocked = false;

        // Every ad view is hidden and showAd is cleared before a branch is chosen, so a recycled
        // holder carries nothing over from its previous bind.
        banner.setHidden(false);
        iconView.setVisibility(View.GONE);
        topLeftView.setVisibility(View.GONE);
        itemView.findViewById(R.id.csav_ad_view).setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);
        banner.setShowAd(false);

        // The card height is 272/375 of the screen width, 783px on a 1080px screen. The inner
        // ratio layout gets full width (-1 is MATCH_PARENT) and 242/375 of the width, 696px.
        containerParams.height = (int) (1f * DensityUtil.getScreenWidth()/ 375f * 272f);
        container.setLayoutParams(containerParams);

        RatioRelativeLayout.LayoutParams ratioParams =  (RatioRelativeLayout.LayoutParams) ratioLayout.getLayoutParams();
        ratioParams.width = -1;
        ratioParams.height =  (int) (1f * DensityUtil.getScreenWidth()/ 375f * 242f);
        ratioLayout.setLayoutParams(ratioParams);

        boolean isNetWorkConnected = NetworkUtils.isConnected(activity);
        // The callback hears onAdDetached on every bind that gets past the hidden check, before
        // either branch runs.
        if(callback!=null) { callback.onAdDetached(); }
        //有网络且非订阅用户
        if (isNetWorkConnected && !isSubscribeSucceed ) {
            // INVISIBLE rather than GONE keeps the ad view's layout space while it shows nothing.
            itemView.findViewById(R.id.csav_ad_view).setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            contentView.setImageResource(banner.getBannerItem().getImageRes());
            noNetworkView.setVisibility(View.GONE);
            banner.setArMode(true);
            if(listener!=null){
                banner.getBannerItem();
            }
        } else { //订阅用户或者没网络 暂不显示广告
            contentView.setVisibility(View.VISIBLE);
            banner.setArMode(false);
            contentView.setImageDrawable(null);

            // Without an ad the card grows to 369/375 of the screen width, 1062px on a 1080px
            // screen, to fit the icon.
            containerParams.height = (int) (1f * DensityUtil.getScreenWidth()/ 375f * 369f);
            container.setLayoutParams(containerParams);
            noNetworkView.setVisibility(View.VISIBLE);
            noNetworkView.setImageResource(banner.getOperationBanner().getIconRes());
        }

        if(isSuccess){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((ImageView) null).getLayoutParams();
            params.width = -1;
            params.height = -2;
        }
        if (isSuccess && isNetWorkConnected && banner.isFromCache() && !isSubscribeSucceed) {
            handleLoadCache(banner, activity, idx);
        }
    }

    /**
     * Shows the content image, hides the no-network icon and creates a CSAdLoadListener for this
     * holder, banner and index. A NullPointerException from the checks that follow is logged and
     * ends the method.
     */
    private void handleLoadCache(RandomBanner banner, Activity activity, int idx) {
        contentView.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);

        new CSAdLoadListener(this,banner,idx,activity);
        if(activity!=null){
            try {
                if(activity.getString(R.string.ad_slot_banner_topbanner2).equals(null)){
                    if(ABTestUtils.isIntuitiveUi(activity, ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())||
                            ABTestUtils.isIntuitiveUi(activity, ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode())){
                        if("video".equals(null)){
                            return;
                        }
                    }
                }
            }catch (NullPointerException e){
                Debug.printStackTrace(e);
                return;
            }
        }
    }

    //广告点击事件
    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a boxed Boolean, so passing null throws when it is unboxed into blocked.
     */
    public void setBlocked(Boolean b){
        blocked = b;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * In this holder only onAdDetached is called, from bindAd.
     */
    public interface AdCallback {
        void onAdAttached();
        void onAdDetached();
    }
}
