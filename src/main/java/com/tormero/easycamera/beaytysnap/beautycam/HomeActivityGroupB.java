/*
 * Drives the home page banner list as a lifecycle observer of the home activity. onCreate builds
 * the shared view model and a background handler thread, and each non-null banner list the view
 * model's live data emits is bound to a vertical RecyclerView adapter. Exposure reporting runs on
 * that handler: onResume waits 500 ms, clears every banner's enabled flag, then calls
 * checkExposure for each visible row, which reports a visible banner once and marks it enabled.
 * RandomBanner exposures are deferred by one second through DelayedExposeTask, which onPause
 * cancels, while clicks arrive from the adapter through onItemSelected.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.backend.bean.BaseZenraRia;
import com.norsato.backend.bean.TopBannerAd;
import com.norsato.util.SubscriptionUtils;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.HomeBannerVideoView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.filter.HomeBannerAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.filter.ItemSelectListener;
import com.tormero.easycamera.beaytysnap.beautycam.banner.AdBanner;
import com.tormero.easycamera.beaytysnap.beautycam.banner.BannerBase;
import com.tormero.easycamera.beaytysnap.beautycam.banner.HomeBannerViewModel;
import com.tormero.easycamera.beaytysnap.beautycam.banner.PictureAdBanner;
import com.tormero.easycamera.beaytysnap.beautycam.banner.RandomBanner;
import com.tormero.easycamera.beaytysnap.beautycam.banner.SubscribedBannerItem;
import com.tormero.easycamera.beaytysnap.beautycam.banner.TopBannerAdProvider;
import com.tormero.easycamera.beaytysnap.beautycam.task.TaskListener;
import com.tormero.easycamera.beaytysnap.beautycam.adfilter.PersistentList;
import com.tormero.easycamera.beaytysnap.beautycam.adfilter.AdFilterRegistry;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.start.StartUpAdvertActivity;

import app.config.AdConfig;
import app.config.AppPrefs;
import app.config.SubscribeStore;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 首页逻辑类
 *
 */
public class HomeActivityGroupB implements LifecycleObserver, ItemSelectListener {
    /**
     * Created on the first showFeedbackDialog call and reused afterwards, so the callback made for
     * that first position stays bound to it.
     */
    private Dialog feedbackDialog;
    /**
     * Its looper backs handler; started at the end of initViewModel and quit in onDestroy.
     */
    private HandlerThread handlerThread;
    RecyclerView recyclerView;
    private View rootView;
    HomeActivity activity;
    LinearLayoutManager layoutManager;
    HomeBannerAdapter adapter;
    HomeBannerViewModel viewModel;
    /**
     * Runs the deferred exposure work; it is null before initViewModel and after onDestroy, which
     * is why checkExposure and onPause test it.
     */
    Handler handler;
    boolean isVideoReady;
    /**
     * Operation ad ids shown on the home page are recorded here. It is looked up by key and may be
     * null, so reportZenraRia checks for null before writing.
     */
    private PersistentList<Integer> zenraRiaManager;//运营广告统计
    /**
     * Raised by refreshBanners, read by the next onRestart and onResume, and cleared at the end of
     * every onResume.
     */
    private boolean needsRefresh = false; // 标记横幅数据是否已被重置
    /**
     * Holds the result of adapter.releaseTopVideo() from onPause; onStop reads it to decide
     * whether to report a play event.
     */
    private boolean wasVideoPlaying; // 暂停前视频是否在播放
    /**
     * Cleared in onPause and refreshItem; while false, checkExposure defers RandomBanner exposures
     * and onPause turns off their ad display.
     */
    private boolean canAutoExpose = false;
    /**
     * Only the latest task posted by checkExposure is kept, since each post overwrites it, so
     * onPause can cancel only that one.
     */
    private DelayedExposeTask pendingExposeTask;

    HomeBannerVideoView videoView;
    AdBanner videoController;

    RecyclerView.OnScrollListener scrollListener = new HomeBannerScrollListener(this);
    /**
     * Registered on the RecyclerView's view tree the first time bindBanners creates the adapter.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new HomeGroupLayoutListener(this);

    /**
     * Only stores references and looks up the ad id store; views, view model and handler are set
     * up later in onCreate, so the methods using them must not run before ON_CREATE.
     */
    public HomeActivityGroupB(View rootView, HomeActivity activity) {
        this.rootView = rootView;
        this.activity = activity;
        zenraRiaManager = AdFilterRegistry.getInstance().get("MTZenraRiaManager");
    }

    /**
     * initViewModel creates the observers and the handler thread that onResume posts to, so
     * ON_CREATE must come first.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        initViews();
        initViewModel();
        // Reports which of the listed home page A/B variants applies under the "homepageappr" key.
        AppPrefs.reportAbTest("homepageappr", ABTestDataEnum.INTUITIVE_UI_REF, ABTestDataEnum.INTUITIVE_UI_20_TEST, ABTestDataEnum.INTUITIVE_UI_21A_TEST, ABTestDataEnum.INTUITIVE_UI_21B_TEST, ABTestDataEnum.INTUITIVE_UI_21C_TEST, ABTestDataEnum.INTUITIVE_UI_21D_TEST);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (handlerThread != null) {
            // quitSafely still runs messages already due but drops delayed ones, so a queued 500
            // ms or 1 s exposure post is discarded; nulling handler makes later checkExposure
            // calls report RandomBanner items at once instead of deferring them.
            handlerThread.quitSafely();
            handler = null;
            handlerThread = null;
            pendingExposeTask = null;
        }
    }

    /**
     * Cancels the pending deferred exposure, marks the view model filter as done, removes the
     * adapter's extra item and releases the top video, remembering whether it was playing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (handler != null && pendingExposeTask != null) {
            handler.removeCallbacks(pendingExposeTask);
            pendingExposeTask = null;
        }
        canAutoExpose = false;
        // Delayed by 20 ms and run outside handler, so onDestroy does not cancel it and it runs
        // after the synchronous steps below.
        ThreadUtils.runDelayed(() -> {
            List<BannerBase> list = viewModel.getBannerLiveData().getValue();
            if (list != null && !list.isEmpty() && adapter != null) {
                for (int i = 0; i < list.size(); i++) {
                    BannerBase bannerBase = list.get(i);
                    if (bannerBase instanceof RandomBanner) {
                        RandomBanner randomBanner = ((RandomBanner) bannerBase);
                        // Every RandomBanner is marked cached and hidden, and every
                        // TopBannerAdProvider is flagged to pick again.
                        randomBanner.setFromCache(true);
                        randomBanner.setHidden(true);
                        // canAutoExpose was cleared a few lines up, so this turns the banner's ad
                        // display off.
                        if (!canAutoExpose) {
                            randomBanner.setShowAd(false);
                        }
                    }
                    if (bannerBase instanceof TopBannerAdProvider) {
                        ((TopBannerAdProvider) bannerBase).setNeedsPick(true);
                    }
                }
            }
        }, 20L);

        if (viewModel != null) {
            viewModel.markFilterDone();
        }
        if (adapter != null) {
            adapter.removeExtraItem();
            Debug.d("VideoView", "Pause");
            wasVideoPlaying = adapter.releaseTopVideo();
        }
    }

    /**
     * Bound to ON_START; when banners were reset by refreshBanners and shouldShowLaunchAd returns
     * true, it skips viewModel.onResumed().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onRestart() {
        if (needsRefresh && shouldShowLaunchAd()) return;
        if (viewModel != null) {
            viewModel.onResumed();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // The top activity at stop time decides the flags: sFirstLaunch is true only when the home
        // page or the start-up ad screen is on top, and sShowProtocol is cleared unless the
        // start-up ad screen is on top.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity instanceof HomeActivity || activity instanceof StartUpAdvertActivity) {
            HomeActivity.sFirstLaunch = true;
        } else {
            HomeActivity.sFirstLaunch = false;
        }
        if (!(activity instanceof StartUpAdvertActivity))
            HomeActivity.sShowProtocol = false;
        if (wasVideoPlaying) {
            // One of two action labels is chosen by sFirstLaunch and sent with the play event.
            String action = HomeActivity.sFirstLaunch ? "home键出去" : "离开首页";
            adapter.reportPlayEvent(action);
        }
    }

    private boolean shouldShowLaunchAd() {
        if (AdConfig.isNeedShowLaunchAd(activity)) {
            String mSlotId = needsRefresh ? activity.getString(R.string.ad_slot_launch_ad) : activity.getString(R.string.ad_slot_launch_ad);
            if (0 == 0) {
                return false;
            }
            final int netType = NetworkUtils.getNetworkType(activity);
            //wifi才加载
            return netType == 1;
        }
        return false;
    }

    /**
     * Does nothing before initViewModel has set viewModel, so needsRefresh stays false then.
     */
    public void refreshBanners() {
        if (viewModel != null) {
            viewModel.resetBanners();
            needsRefresh = true;
        }
    }

    /**
     * Setup is keyed on adapter == null, so the layout manager, item callback and listeners are
     * added once even though live data emits many times; every call, the first included, then
     * replaces the adapter's items.
     */
    private void bindBanners(List<BannerBase> bannerList) {
        if (adapter == null) {
            adapter = new HomeBannerAdapter(activity, recyclerView);
            layoutManager = new WrapContentLinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setCallback(this);
            recyclerView.setAdapter(adapter);
            addScrollListener(bannerList);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        adapter.replaceItems(bannerList);
    }

    /**
     * Clears the banner's enabled flag so the next checkExposure reports it again; positions past
     * the list end skip this but still notify.
     */
    final void refreshItem(int position) {
        List<BannerBase> bannerList = viewModel.getBannerLiveData().getValue();
        if (bannerList != null && position < bannerList.size()) {
            BannerBase bannerBase = bannerList.get(position);
            bannerBase.setEnabled(false);
        }
        canAutoExpose = false;
        // The payload 1 asks the adapter for a partial rebind of just this row.
        adapter.notifyItemChanged(position, 1);
    }

    private void showFeedbackDialog(int position) {
        if (feedbackDialog == null) {
            feedbackDialog = createFeedbackDialog(activity, new HomeGroupItemCallback(this, position));
        }
        feedbackDialog.show();
    }

    /**
     * Empty hook, called by onCreate before initViewModel.
     */
    protected void initViews() {
    }

    protected void initViewModel() {
        // Scoped to the activity, so the same HomeBannerViewModel instance is returned to any
        // other caller using this activity's provider.
        viewModel = ViewModelProviders.of(activity).get(HomeBannerViewModel.class);
        viewModel.onResumed();
        viewModel.getBannerLiveData().observe(activity, list -> {
            if (list != null) {
                bindBanners(list);
            }
        });
        // Video visibility changes arriving before the adapter exists are dropped.
        viewModel.getVideoPlayLiveData().observe(activity, value -> {
            if (adapter != null) {
                adapter.hideTopBannerVideo(value);
            }
        });
        // The handler thread is created last in setup, so it exists before ON_RESUME posts to it.
        handlerThread = new HandlerThread("LogHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Unless a refresh is pending and a launch ad should show, it waits 500 ms on the handler
     * thread, clears every banner's enabled flag and re-checks exposure of each visible row. With
     * rows 0 to 2 visible, checkExposure runs for 0, 1 and 2, and reportZenraRia only for 0.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (!needsRefresh || (!shouldShowLaunchAd() && handler != null)) {
            handler.postDelayed(() -> {
                try {
                    List<BannerBase> list = viewModel.getBannerLiveData().getValue();
                    if (list != null && !list.isEmpty() && adapter != null) {
                        for (int i = 0; i < list.size(); i++) {
                            BannerBase bannerBase = list.get(i);
                            bannerBase.setEnabled(false);
                        }
                    }
                    if (layoutManager != null) {
                        // With nothing laid out both calls return RecyclerView.NO_POSITION (-1),
                        // giving one pass with i = -1, which checkExposure's range checks ignore.
                        int first = layoutManager.findFirstVisibleItemPosition();
                        int last = layoutManager.findLastVisibleItemPosition();
                        for (int i = first; i <= last; i++) {
                            checkExposure(i);
                            if (i == 0) {
                                reportZenraRia(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    // The exception is logged and swallowed, so one failed pass does not stop the
                    // observer.
                    Debug.c(e);
                }

            }, 500);
        }
        needsRefresh = false;
    }

    private void addScrollListener(List<BannerBase> bannerList) {
        recyclerView.addOnScrollListener(new HomeGroupScrollListener(this));
    }

    /**
     * A row counts as visible when its top is above the bottom padding edge and its bottom is
     * below 0: with height 1000 and paddingBottom 50, a row spanning 940 to 1200 counts, one
     * starting at 950 does not. A row without a view holder is skipped and keeps its flag, so a
     * later call retries it.
     */
    final void checkExposure(int position) {
        List<BannerBase> bannerList = viewModel.getBannerLiveData().getValue();
        if (position >= 0 && position < bannerList.size()) {
            BannerBase bannerBase = bannerList.get(position);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
            if (viewHolder == null || viewHolder.itemView == null) return;
            if (!bannerBase.isEnabled() && viewHolder.itemView.getTop() < recyclerView.getHeight() - recyclerView.getPaddingBottom() && viewHolder.itemView.getBottom() > 0) {
                // With handler null, a RandomBanner falls through to the else branch and is
                // reported at once like the others.
                if (bannerBase instanceof RandomBanner && handler != null) {
                    if (!canAutoExpose) {
                        pendingExposeTask = new DelayedExposeTask(position, bannerBase, viewModel);
                        handler.postDelayed(pendingExposeTask, 1000);
                    }
                } else {
                    viewModel.reportBannerClick(true, position, bannerBase);
                }
                // Set even when only a deferred task was posted, so further calls do not post a
                // second task for the same banner.
                bannerBase.setEnabled(true);
            }
        }
        // A position equal to the banner count addresses the adapter's extra item, one past the
        // last banner.
        if (adapter.isAttached() && position == bannerList.size()) {
            BannerBase item = adapter.getExtraItem();
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
            if (item == null) return;
            if (!item.isEnabled() && viewHolder.itemView.getTop() < recyclerView.getHeight() - recyclerView.getPaddingBottom() && viewHolder.itemView.getBottom() > 0) {
                viewModel.reportBannerClick(true, position, item);
                item.setEnabled(true);

            }
        }
    }

    /**
     * Stores the id of the ad behind a PictureAdBanner; other banner types, out-of-range positions
     * and banners without an ad are ignored.
     */
    public void reportZenraRia(int position) {
        List<BannerBase> bannerList = viewModel.getBannerLiveData().getValue();
        if (position >= 0 && position < bannerList.size()) {
            BannerBase bannerBase = bannerList.get(position);
            if (bannerBase instanceof PictureAdBanner) {
                PictureAdBanner adBanner = (PictureAdBanner) bannerBase;
                if (adBanner == null) return;
                BaseZenraRia ad = adBanner.getAd();
                if (ad == null) return;
                if (ad != null && zenraRiaManager != null) {
                    zenraRiaManager.put(activity, ad.getId());
                }
            }
        }
    }

    /**
     * Unlike checkExposure, it ignores the enabled flag, so it reports again on every call while
     * the row is visible, and it never defers RandomBanner items.
     */
    public void exposeVisibleItem(int position) {
        List<BannerBase> bannerList = viewModel.getBannerLiveData().getValue();
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder == null || viewHolder.itemView == null) return;
        if (bannerList != null && position >= 0 && position < bannerList.size()) {
            BannerBase bannerBase = bannerList.get(position);
            if (viewHolder.itemView.getTop() < recyclerView.getHeight() - recyclerView.getPaddingBottom() && viewHolder.itemView.getBottom() > 0) {
                viewModel.reportBannerClick(true, position, bannerBase);
                bannerBase.setEnabled(true);
            }
        }
    }

    /**
     * Fast repeat taps are dropped. reportBannerClick is called with false here and with true on
     * the exposure paths; a position equal to the banner count hits the adapter's extra subscribed
     * item.
     */
    @Override
    public void onItemSelected(int position) {
        if (ClickUtils.isFastClick()) return;
        List<BannerBase> bannerList = viewModel.getBannerLiveData().getValue();
        if (bannerList != null && position < bannerList.size()) {
            BannerBase bannerBase = bannerList.get(position);
            bannerBase.onClick(activity);
            viewModel.reportBannerClick(false, position, bannerBase);
            if (bannerBase instanceof RandomBanner) {
                RandomBanner randomBanner = (RandomBanner) bannerBase;
                if (randomBanner.isArMode()) {
                    randomBanner.getBannerItem();
                }
            }
            if (bannerBase instanceof PictureAdBanner) {
                reportTopBannerAd(position, (PictureAdBanner) bannerBase);
            }
            if (bannerBase instanceof TopBannerAdProvider) {
                // TopBannerAdProvider items also record the tapped position as the view model's
                // current page.
                viewModel.setCurrentPage(position);
            }
        }
        if (adapter.isAttached() && position == bannerList.size()) {
            SubscribedBannerItem item = adapter.getExtraItem();
            if (item != null) {
                item.onClick(activity);
                viewModel.reportBannerClick(false, position, item);
            }
        }
    }

    public Dialog createFeedbackDialog(Context context, TaskListener callback) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_banner_ad_feedback, null);
        // The subscribe row and its remote icon appear only when the subscribe switch is on.
        if (SubscribeStore.isSwitchOn(context)) {
            view.findViewById(R.id.ll_subscribe).setVisibility(View.VISIBLE);
            ImageView icon = view.findViewById(R.id.iv_subscribe);
            SubscriptionUtils.loadImage(BaseApplication.getApplication(), icon, SubscribeStore.getCircleIconUrl(), R.drawable.ic_sub_mark);
        }
        final Dialog dialog = new Dialog(context, R.style.homeBannerAdFeedbackDialog);
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        dialog.addContentView(view, new RelativeLayout.LayoutParams(-2, -2));
        // With a null callback no click handlers are set. Not-interested maps to onFinish and
        // report to onTaskStart, each dismissing after the call; subscribe dismisses first, then
        // calls onError with a label.
        if (null != callback) {
            view.findViewById(R.id.tv_not_interest).setOnClickListener(v -> {
                callback.onFinish();
                dialog.dismiss();
            });
            view.findViewById(R.id.tv_report).setOnClickListener(v -> {
                callback.onTaskStart();
                dialog.dismiss();
            });
            view.findViewById(R.id.ll_subscribe).setOnClickListener(v -> {
                dialog.dismiss();
                callback.onError("广告反馈");
            });
        }
        return dialog;
    }

    /**
     * Holds the banner and view model weakly, so a queued task keeps neither alive and does
     * nothing once either is gone; it reports a RandomBanner exposure, marks it enabled, and
     * prints and drops any exception.
     */
    private static class DelayedExposeTask implements Runnable {

        private int position;
        private WeakReference<BannerBase> itemRef;
        private WeakReference<HomeBannerViewModel> viewModelRef;

        DelayedExposeTask(int position, BannerBase item, HomeBannerViewModel viewModel) {
            this.position = position;
            this.itemRef = new WeakReference<>(item);
            this.viewModelRef = new WeakReference<>(viewModel);
        }

        @Override
        public void run() {
            try {
                if (viewModelRef == null || viewModelRef.get() == null || itemRef == null || itemRef.get() == null)
                    return;
                BannerBase bannerBase = itemRef.get();
                if (bannerBase instanceof RandomBanner) {
                    viewModelRef.get().reportBannerClick(true, position, bannerBase);
                    bannerBase.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inner class, so each instance keeps a reference to its HomeActivityGroupB.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {

        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An exception thrown while laying out children is logged instead of crashing, leaving
            // that layout pass incomplete.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                Debug.a(e);
            }
        }
    }

    /**
     * Builds an event name from the ad type and the 1-based position: ad type 2 at position 0
     * gives "topbanner_push_ad1". A null ad or an unlisted type produces no name.
     */
    private void reportTopBannerAd(int position, PictureAdBanner pictureAdBanner) {
        TopBannerAd topBannerAd = pictureAdBanner.getAd();
        final String event;
        position += 1;
        if (topBannerAd == null) return;
        switch (topBannerAd.adType) {
            case 1:
                event = "topbanner_zhike_ad" + position;
                break;
            case 2:
                event = "topbanner_push_ad" + position;
                break;
            case 6:
                event = "topbanner_normal_ad" + position;
                break;
            case 7:
                event = "topbanner_IP_ad" + position;
                break;
            case 5:
                event = "topbanner_newfunc_ad" + position;
                break;
            case 4:
                event = "topbanner_VIP_ad" + position;
                break;
            default:
        }
    }
}
