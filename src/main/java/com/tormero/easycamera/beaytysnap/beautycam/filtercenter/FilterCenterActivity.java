/*
 * Shows the filter center: a header banner of ads sorted by weight, a two-column grid of filter
 * groups that loads more pages on scroll, and buttons to restore purchases or retry. onCreate
 * reads the launch source, gets the shared FilterManager, builds the views and then calls
 * loadData, which either routes a numeric theme link to another screen and finishes, or registers
 * this activity as the manager's listener, sets up billing and runs the first-page task. Manager
 * callbacks then drive toasts, dialogs, reloads and per-group row updates. onDestroy undoes the
 * listener, billing and banner setup.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.norsato.backend.bean.FilterCenterAd;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ModelCallback;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.task.NamedTask;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.MathUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.util.Dialogs;
import com.norsato.widget.CommonProgressDialog;
import com.elrovio.camera.face.FilterUtils;
import com.renvozo.library.common.net.NetworkUtils;
import com.renvozo.library.common.screen.DensityUtil;
import com.renvozo.template.bean.FilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.Banner;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.BannerImageLoader;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.OnBannerClickListener;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterCenterActivity extends BaseActivity implements LoadMoreListener, View.OnClickListener, ModelCallback<FilterGroup> {

    public static final String TAG = "FilterCenterActivity";

    /**
     * Intent extra holding one of the SOURCE_TYPE values; onCreate falls back to SOURCE_TYPE_ONE
     * when it is absent, and only SOURCE_TYPE_THREE is tested here.
     */
    public static final String EXTRA_FROM_KEY = "EXTRA_FROM";
    public static final int SOURCE_TYPE_ONE = 1;
    public static final int SOURCE_TYPE_TWO = 2;
    public static final int SOURCE_TYPE_THREE = 3;
    public static final int SOURCE_TYPE_FOUR = 4;
    public static final int SOURCE_TYPE_FIVE = 5;
    /**
     * FLAG_TWO and FLAG_TWO_ALT share the value 2; FLAG_ONE is passed to getGroupsForCenter and
     * FLAG_THREE is the message code posted to mHandler.
     */
    private static final int FLAG_TWO = 2;
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO_ALT = 2;
    private static final int FLAG_THREE = 3;
    List<FilterGroup> filterGroups;
    private Banner banner;
    FilterManager materialManager;
    private ImageView reloadingView;
    private int from = SOURCE_TYPE_ONE;
    Button restoreButton;
    Button retryButton;
    LoadMoreRecyclerView recyclerView;
    FilterCenterAdapter adapter;
    int pageIndex = 1;
    private GridLayoutManager layoutManager;

    /**
     * Orders ads by descending weight, then by descending id on equal weight: weights 5 and 3 put
     * the weight-5 ad first, and two weight-5 ads with ids 7 and 9 put id 9 first.
     */
    Comparator<FilterCenterAd> adComparator = (filterCenterAd1, filterCenterAd2) -> {
        if (filterCenterAd1.getWeight() == filterCenterAd2.getWeight()) {
            return filterCenterAd1.getId() > filterCenterAd2.getId() ? -1 : 1;
        }

        return filterCenterAd1.getWeight() > filterCenterAd2.getWeight() ? -1 : 1;
    };
    /**
     * onModelState overwrites this with 17 or 18 depending on the billing result it receives.
     */
    int purchaseState = 32;
    OnBannerClickListener adClickListener = new FilterAdClickListener(this);
    private Dialog waitingDialog;
    private Dialog loadingDialog;

    /**
     * One task instance is rerun each time the first page must reload: from loadData, from
     * onIdChanged and from several onModelState cases.
     */
    private NamedTask loadFilterTask = new LoadFirstPageTask(this, "LoadFilterGroupTask");

    /**
     * Field initialisers run while the activity is constructed, so the handler is bound to the
     * looper of that thread.
     */
    Handler mHandler = new UiHandler(this, Looper.myLooper());

    /**
     * 隐藏重新加载动画
     */
    final void hideReloadingAnimation() {
        // Needs initViews to have set reloadingView, and the cast fails unless its drawable is an
        // AnimationDrawable.
        reloadingView.setVisibility(View.GONE);
        ((AnimationDrawable) reloadingView.getDrawable()).stop();
    }

    /**
     * Results arrive later through onModelState, which always closes the waiting dialog and closes
     * the loading dialog for states 16, 23, 24 and 25.
     */
    private void restorePurchases() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The loading dialog is built once and reused; the isShowing check keeps a repeated
            // tap from showing it twice.
            if (loadingDialog == null) {
                loadingDialog = new CommonProgressDialog.Builder(this).setCancelable(true).setCanceledOnTouchOutside(false).create();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            showWaitingDialog();
            materialManager.showLogin(this);

        } else {
            Dialogs.showNoNetworkDialog(this);
        }
    }

    /**
     * Routing a link finishes this screen, so the listener, billing and first-page load are only
     * set up when the intent carries no numeric theme link.
     */
    private void loadData() {
        if (!handleIntentLink(getIntent())) {

            materialManager.addListener(this);
            initBilling();
            TaskExecutor.executeFast(loadFilterTask);
        } else {
            handledIntent = true;
            finish();
        }
    }

    private void initHeaderView() {
        // The header is inflated without a parent and handed to the adapter at the end, so adapter
        // must already exist when this runs.
        View view = View.inflate(this, R.layout.filter_center_header, null);
        banner = view.findViewById(R.id.vp_filter_center_banner);
        // Posted so the banner has layout params when the height is set; the height keeps a
        // 1242:788 ratio to screen width, e.g. a 1080 px screen gives 1080 * 788 / 1242 = 685 px,
        // with the multiply done first to avoid losing precision.
        banner.post(() -> {
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = DensityUtil.getScreenWidth() * 788 / 1242;
            banner.setLayoutParams(layoutParams);
        });
        // A null ad list shows the static default banner instead; an empty list still takes this
        // branch with no pictures.
        List<FilterCenterAd> ads = materialManager.getCenterAds();
        if (ads != null) {
            view.findViewById(R.id.iv_banner_filter_center_default).setVisibility(View.GONE);
            // Sorts the returned list in place, so the pictures, the page listener and the ads
            // list here all follow the same weight order.
            Collections.sort(ads, adComparator);
            List<String> pictures = new ArrayList<>();
            for (FilterCenterAd ad : ads) {
                pictures.add(ad.getPicture());
            }

            banner.setImageLoader(new BannerImageLoader(R.drawable.filter_center_banner_bg));
            banner.setImages(pictures);
            banner.setImageCount(pictures.size());
            banner.setAutoPlay(true);
            banner.setDelayTime(3000);
            banner.start();

            banner.setOnPageChangeListener(new AdPageChangeListener(this, ads));
            banner.setOnBannerListener(adClickListener);
            // This local shadows the field of the same name and only tests whether the intent
            // carries a numeric theme link.
            boolean handledIntent = themeLinkOf(getIntent()) != null;
            if (!handledIntent && ads.size() > 0) {
                Map<String, String> maps = new HashMap<>(4);
                maps.put("ad_id", ads.get(0).getId() + "");
            }

        } else {
            showDefaultBanner(view);


        }
        adapter.setHeaderView(view);
    }

    private void initViews() {
        // Every button here routes to onClick, which tells them apart by view id.
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        restoreButton = findViewById(R.id.btn_restore);
        restoreButton.setOnClickListener(this);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        reloadingView = findViewById(R.id.iv_reloading);
        recyclerView = findViewById(R.id.lmrv_filter_theme_list);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is created before initHeaderView because the header is attached to it, and
        // before setAdapter so the header is present on first layout.
        adapter = new FilterCenterAdapter(this);
        adapter.setOnItemClickListener(FilterCenterActivity.this::openThemeDetail);
        initHeaderView();
        recyclerView.setAdapter(adapter);
        // The load-more view needs this adapter to read the item count and toggle the footer while
        // scrolling.
        recyclerView.setFilterCenterAdapter(adapter);

        // Two columns; FilterSpanSizeLookup makes the header and the last row span both.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new FilterSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreListener(this);
    }

    final boolean isFromThemeSource() {
        return from == SOURCE_TYPE_THREE;
    }


    private void initBilling() {
        // Billing is set up before the product query, both here and on retry.
        materialManager.setupBilling(this, TAG);
        materialManager.queryInAppProducts();
    }


    /**
     * Show reloading animation
     */
    private void showReloadingAnimation() {
        // Paired with hideReloadingAnimation and under the same drawable cast rule.
        reloadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) reloadingView.getDrawable()).start();
    }

    private void dismissWaitingDialog() {
        // The reference is cleared only after a dismiss, so the next showWaitingDialog builds a
        // fresh dialog; a dialog that is not showing is kept and reused.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    private void showWaitingDialog() {
        Log.d("iSDK:", "purchase");
        // Unlike the loading dialog, this one cannot be cancelled by the user and has to be
        // dismissed by onModelState.
        if (waitingDialog == null) {
            waitingDialog =
                    new CommonProgressDialog.Builder(this)
                            .setCancelable(false)
                            .setStyle(R.style.waitingDialog)
                            .setCanceledOnTouchOutside(false)
                            .create();
        }

        waitingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded so the manager can finish flows it started from this activity,
        // such as login or billing.
        materialManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // One fast-click guard covers back, restore and retry alike.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.btn_restore:
                restorePurchases();
                break;
            case R.id.btn_retry:
                // Retry
                retryButton.setVisibility(View.GONE);
                showReloadingAnimation();
                initBilling();
                materialManager.loadData(this);
                break;
            default:
                break;
        }
    }

    /**
     * Set true by loadData when the launch intent was routed elsewhere and this screen finished.
     */
    private boolean handledIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("iSDK:", "FilterCenterActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_center);
        // The manager must be set before initViews, since initHeaderView reads its ads.
        materialManager = FilterManager.getInstance(getApplication());

        // The source value is passed on to the detail screens opened from here.
        from = getIntent().getIntExtra(EXTRA_FROM_KEY, SOURCE_TYPE_ONE);

        initViews();
        loadData();
        if (!handledIntent) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cached groups are cleared and the listener removed so this finished activity gets no
        // further callbacks.
        materialManager.clearCachedGroups();
        materialManager.removeListener(FilterCenterActivity.this);
        materialManager.stopBilling();
        // Banner is null only if initViews never reached initHeaderView.
        if (banner != null) {
            banner.release();
        }
        if (!handledIntent) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike loadData, a handled link here does not finish this screen; an intent without a
        // numeric theme link does nothing.
        handleIntentLink(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (banner != null) {
            // Autoplay stops while the screen is paused and restarts in onResume.
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (banner != null) {
            //开始轮播
            banner.startAutoPlay();
        }
        if (adapter != null) {
            // Rebinds every row on each resume, so group states changed on other screens show up.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // Each call runs a new task; LoadMoreRecyclerView keeps a loading flag so no second call
        // comes before finishLoading.
        TaskExecutor.executeFast(new LoadMoreTask(this, "LoadMoreTask"));
    }

    /**
     * 加载默认Banner
     */
    private void showDefaultBanner(View view) {
        // A null header view leaves the banner untouched.
        if (view == null) {
            return;
        }
        view.findViewById(R.id.iv_banner_filter_center_default).setVisibility(View.VISIBLE);
        // The groups are only checked for being non-empty before the map is built.
        List<FilterGroup> groups = materialManager.getGroupsForCenter(FLAG_ONE, FLAG_ONE, isFromThemeSource());
        if (groups != null && (groups.size() > 0)) {
            Map<String, String> map = new HashMap<>(4);
            map.put("ad_id", "0");
        }
        // Tapping the default image opens a fixed in-app link through WebLinkHandler.
        view.findViewById(R.id.iv_banner_filter_center_default).setOnClickListener(view1 -> WebLinkHandler.openUri(FilterCenterActivity.this, Uri.parse("norsato://filterCenter?theme=5001&item=668")));
    }

    /**
     * 打开专题详情
     */
    private void openThemeDetail(FilterGroup group) {
        // The guard drops repeated taps so one group does not open twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (group != null) {
            // The group number and the launch source are passed on to the detail screen.
            FilterThemeDetailActivity.start(this, from, group.getNumber());
        }

    }

    public static void start(Activity context, int from) {
        // The source constant travels as EXTRA_FROM_KEY and is read back in onCreate.
        Intent intent = new Intent(context, FilterCenterActivity.class);
        intent.putExtra(EXTRA_FROM_KEY, from);
        context.startActivity(intent);
    }

    /** The intent's link when it names a filter group by a numeric theme, else null. */
    private static WebEntity themeLinkOf(Intent intent) {
        // A null intent, a missing extra or a theme that is not numeric all give null.
        WebEntity webEntity = intent != null ? (WebEntity) intent.getSerializableExtra("KEY_WEB_ENTITY") : null;
        return webEntity != null && MathUtils.isNumeric(webEntity.getTheme()) ? webEntity : null;
    }

    private boolean handleIntentLink(Intent intent) {
        WebEntity webEntity = themeLinkOf(intent);
        if (webEntity != null) {
            // A theme that fails to parse becomes -1, which getGroup then looks up like any other
            // id.
            int groupId = MathUtils.parseIntOrMinusOne(webEntity.getTheme());
            FilterGroup group = materialManager.getGroup(groupId);
            // Groups already downloaded or built in open the linked page directly; others go to
            // the detail screen with the group number, or -1 when getGroup found none, and the
            // parsed item, or -1.
            if (FilterUtils.isDownloadedOrInternal(FilterCenterActivity.this, group)) {
                WebRouter.openPageWithEntity(FilterCenterActivity.this, from, webEntity);
            } else {
                FilterThemeDetailActivity.startWithItem(FilterCenterActivity.this, from, group != null ? group.getNumber() : -1, MathUtils.parseIntOrMinusOne(webEntity.getItem()));
            }

            // Returns true for every numeric theme link, even when no group matched.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onEventWithMessage(FilterGroup group, int event, String message) {
        // While a group is still downloading its message events are ignored; onEvent below has no
        // such check.
        if (group.getDownloading()) {
            return;
        }
        // Posted with runOnUiThread so the adapter is only changed on the main thread, whatever
        // thread calls back.
        runOnUiThread(() -> adapter.updateGroup(group));
    }

    @Override
    public void onEvent(FilterGroup group, int event) {
        runOnUiThread(() -> adapter.updateGroup(group));
    }

    @Override
    public void onIdChanged(int materialId) {
        // Ids 1 and 2 both post FLAG_THREE to the handler; only 1 also reloads the first page, and
        // other ids are ignored.
        switch (materialId) {
            case 2:
                mHandler.obtainMessage(FLAG_THREE).sendToTarget();
                break;
            case 1:
                mHandler.obtainMessage(FLAG_THREE).sendToTarget();
                TaskExecutor.executeFast(loadFilterTask);
                Map<String, String> map = new HashMap<>(4);
                map.put("ad_id", "0");
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelState(int state, String message) {
        // The waiting dialog closes for every state, before any case is handled.
        dismissWaitingDialog();

        switch (state) {
            // A billing setup failure shows a toast and is then recorded as state 18, the same as
            // case 18.
            case 16:
                ToastUtil.showShortTipRes(FilterCenterActivity.this, R.string.google_play_setup_failure);

                purchaseState = 18;
                TaskExecutor.executeFast(loadFilterTask);
                break;

            case 17:
                purchaseState = 17;
                TaskExecutor.executeFast(loadFilterTask);
                break;

            case 18:
                purchaseState = 18;
                TaskExecutor.executeFast(loadFilterTask);
                break;

            case 23:
                // After a restore the cached groups are dropped and the first page reloads before
                // the manager is reinitialized.
                ToastUtil.showShortTipRes(FilterCenterActivity.this, R.string.purchases_restored);
                materialManager.clearCachedGroups();
                TaskExecutor.executeFast(loadFilterTask);
                materialManager.onInitialize(getApplication());
                break;

            case 24:
                ToastUtil.showShortTipRes(FilterCenterActivity.this, R.string.restore_purchases_null_tip);
                break;

            case 25:
                // A failed restore offers a confirm dialog whose positive button opens the restore
                // failure feedback screen.
                AppCommonUtils.showConfirmDialog(this, null,
                        getString(R.string.purchase_restore_failed),
                        getString(R.string.solve_now), (dialog, which) -> GoFunctionUtils.openRestoreFailureFeedback(FilterCenterActivity.this, "filterPKG"), null, true);
                break;

            default:
                break;
        }

        // Only the restore outcomes and setup failure close the loading dialog and show the
        // restore button again; 17 and 18 leave both as they are.
        if (state == 16
                || state == 25
                || state == 24
                || state == 23) {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            restoreButton.setVisibility(View.VISIBLE);
        }
    }
}
