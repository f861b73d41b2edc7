/*
 * Share panel fragment built on BaseShareFragment that adapts to its host activity. onCreateView
 * inflates the data binding. onViewCreated then wires the click listeners, sets title and button
 * visibility from fromType, and creates a ShareLinkPanel whose container and source type depend on
 * whether the host is SelfieConfirmActivity or BeautyMainActivity. When that panel exists, dismiss
 * consults it first: it can confirm a cancel or keep the fragment open while a link is shown.
 * Visibility changes swap the content, process and link containers per host and log the source.
 * Clicks log analytics events and then navigate home or onward.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.norsato.beautymain.activity.BeautyMainActivity;
import com.norsato.beautymain.data.FeatureFlagStore;
import com.norsato.beautymain.utils.BeautyMainHelper;
import com.norsato.billing.activity.SubscribeActivity;
import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.statistics.StatisticsManager;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ShareProcessBinding;
import com.renvozo.library.util.net.NetworkUtils;
import com.lantatec.camera.other.MainClass;

import app.config.BeautyPrefs;
import app.config.SubscribeStore;
import app.share.link.ShareLinkPanel;

public class ImageShareNewFragment extends BaseShareFragment implements View.OnClickListener {

    public static final String TAG = "BaseShareFragment";
    private ShareLinkPanel shareLinkHelper;
    private View processView, shareLinkContainer;

    ShareProcessBinding binding;

    public static ImageShareNewFragment newInstance(final Bundle bundle) {
        ImageShareNewFragment fragment = new ImageShareNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean canSaveAd() {
        return false;
    }

    @Override
    protected void onHidden() {
    }

    /**
     * In these modes the exit animation is suppressed, and onViewCreated sets rl_container as
     * rootContainer with the down animation as exit.
     */
    private boolean isSpecialMode() {
        return fromType == 9 || fromType == 5;
    }

    /** Where the panel was opened from, handed on to the album it opens (ShareActionCallback). */
    final int getFromType() {
        return fromType;
    }

    /**
     * Logs one event whose value is a label chosen by the host activity type; any other host logs
     * an empty string.
     */
    private void reportSource() {
        MtAnalyticsAgent.logEventKeyValue("HDshare_icon", "来源", getActivity() instanceof SelfieConfirmActivity ? "自拍保存分享页" : getActivity() instanceof BeautyMainActivity ? "美颜保存分享页" : "");
    }

    /**
     * Does nothing when no link panel was created. The panel view is updated on every change, but
     * container switching and the source event happen only when becoming visible.
     */
    @Override
    public void onShareVisibilityChanged(boolean visible) {

        if (shareLinkHelper != null) {
            shareLinkHelper.updateView(true);

            if (visible) {
                if (getActivity() instanceof BeautyMainActivity) {
                    binding.rlContent.setVisibility(View.GONE);
                    processView.setVisibility(View.GONE);
                    shareLinkContainer.setVisibility(View.VISIBLE);
                } else if (getActivity() instanceof SelfieConfirmActivity) {
                    binding.rlContent.setVisibility(View.VISIBLE);
                    processView.setVisibility(View.VISIBLE);
                    shareLinkContainer.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.flAd.getLayoutParams();
                    //参数是下面的对象的id,这里设置在此对象之下对齐
                    params.addRule(RelativeLayout.BELOW, R.id.share_link_process_view);

                }
                reportSource();


            }
        }

    }

    /**
     * Order matters: a pending cancel is confirmed first, a shown link keeps the fragment open,
     * and only otherwise does the fragment close.
     */
    @Override
    public void dismiss() {
        if (shareLinkHelper != null) {
            if (shareLinkHelper.canCancel()) {
                shareLinkHelper.confirmCancel();
            } else if (shareLinkHelper.isLinkShown()) {
                // the fragment stays open while the link panel is shown
            } else {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onBackPressedShare() {
        super.onBackPressedShare();
    }

    @Override
    public void onPauseShare() {
        super.onPauseShare();
    }


    @Override
    public void onClick(View v) {
        // The base click handling runs before the ids handled here.
        super.onClick(v);
        switch (v.getId()) {
            // Both dismiss controls route through this class's dismiss so the link panel can
            // intercept them.
            case R.id.btn_dismiss:
                dismiss();
                break;
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.pv_home:
                if (fromType == 16) {
                    MtAnalyticsAgent.logEvent("puzzle_save_share_back");
                }
                StatisticsManager.getInstance().addEvent("501");
                goHome();
                break;
            case R.id.pv_next:
                if (fromType == 16) {
                    MtAnalyticsAgent.logEvent("puzzle_save_share_cont");
                } else {
                    MtAnalyticsAgent.logEvent("ad_save_beautify_continue");
                    FirebaseAnalyticsAgent.logEvent(activity, "ad_save_beautify_continue");
                }
                // Resets the feature flags only for a user still marked subscribed whose
                // subscription is no longer valid, and only while the predict-spend test is
                // enabled.
                if (!SubscribeStore.isSubscriptionValid() && SubscribeStore.isSubscribed() && BeautyPrefs.isPredictSpendTestEnabled()) {

                    FeatureFlagStore.getInstance().reset();
                }
                StatisticsManager.getInstance().addEvent("501");
                goNext();
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null leaves the exit transition to the fragment framework's default; otherwise
        // entering slides up and leaving slides down.
        if (isSpecialMode()&&!enter) {
            return null;
        }
        int animRes = enter ? R.anim.beauty_bottom_menu_up : R.anim.beauty_bottom_menu_down;
        Animation animation = AnimationUtils.loadAnimation(activity, animRes);
        return animation;
    }

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.share_new_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void openSubscribe(String source) {
        SubscribeActivity.launchWithSource(activity, source);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean startUpShown = activity != null && activity instanceof BaseActivity && ((BaseActivity) activity).getStartUpShown();
        // The save icon impression is logged only when the base flag is set and a BaseActivity
        // host is not showing its start-up screen.
        if (saveIconShown && !startUpShown) {
            FirebaseAnalyticsAgent.logEventWithParams(activity, "ad_selfie_save_icon_show", null);
            MtAnalyticsAgent.logEventWithParams("ad_selfie_save_icon_show", null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isSpecialMode()) {
            rootContainer = view.findViewById(R.id.rl_container);
            exitAnimRes = R.anim.beauty_bottom_menu_down;
        }
        registerView(binding.rvSharePlatform);

        // The default ad view is registered when the network is unavailable or the subscription is
        // valid. Example: online and not subscribed skips it.
        if (!(NetworkUtils.isNetworkAvailable(this.activity) && !SubscribeStore.isSubscriptionValid())) {
            registerView(binding.rlDefaultAd);
        }

        binding.ivDismiss.setOnClickListener(this);
        binding.btnDismiss.setOnClickListener(this);

        // Title and continue/home buttons appear only for fromType 3 or 16.
        if (fromType == 3 || fromType == 16) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.llButtonContainer.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
            binding.llButtonContainer.setVisibility(View.GONE);

        }

        binding.pvNext.setOnClickListener(this);
        binding.pvHome.setOnClickListener(this);

        // Helper initialization needs both base flags; fromType 3 additionally binds the helper to
        // the activity.
        if (initRequested && initAllowed) {
            BeautyMainHelper.getInstance().init();
            if (fromType == 3) {
                BeautyMainHelper.getInstance().initWithActivity(activity);
            }
        }
        processView = view.findViewById(R.id.share_link_process_view);
        shareLinkContainer = view.findViewById(R.id.share_link_container);
        // Selfie hosts embed the panel in the process view with source 4, beauty hosts use the
        // link container with source 3, and other hosts get no panel, which is why later uses
        // null-check it.
        if (getActivity() instanceof SelfieConfirmActivity) {
            shareLinkHelper = new ShareLinkPanel(processView, true);
            shareLinkHelper.setSourceType(4);
        } else if (getActivity() instanceof BeautyMainActivity) {
            shareLinkHelper = new ShareLinkPanel(shareLinkContainer, true);
            shareLinkHelper.setSourceType(3);

        }

        if (shareLinkHelper != null) {
            shareLinkHelper.setLinkProvider(new ShareLinkStateListener(this));
            // These listeners call super.dismiss directly, bypassing this class's dismiss, which
            // would otherwise defer to the panel again and could leave the fragment open.
            shareLinkHelper.setShareListener(() -> {
                super.dismiss();
            });
            shareLinkHelper.setActionListener(() -> {
                super.dismiss();
            });
        }

        // Loads the named native ad into the view with id name "fl_ad".
        MainClass.showNativeWithNameView("native_demo", this.getActivity(), "fl_ad");
    }

    @Override
    public void onDestroyShare() {
        super.onDestroyShare();
    }
}
