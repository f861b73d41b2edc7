/*
 * Shows a just-recorded AR video for the user to confirm. The video plays through an
 * MTMVCoreFragment inside fl_container, and the bottom bar offers four actions: back, save and
 * return, save and share, and convert to GIF. Each save action first checks storage space. It then
 * builds an EventQueue: a paid-filter dialog step is added when the filter is locked, followed by
 * the save step, which writes to a fresh outputPath through the fragment. The player later reports
 * the result through onSaveEnded or onRecoverableError, and the saveAndBack flag decides there
 * whether to leave the screen or open the share panel. isUnsaved, outputPath and
 * isShareFragmentShown are shared across these paths and the lifecycle callbacks.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.beautymain.utils.ExitDialogHelper;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.ArRewardManager;
import com.norsato.materialmanager.FilterManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.mtmvcore.MTMVCoreFragment;
import com.norsato.mtmvcore.MTMVPlayerManager;
import com.norsato.statistics.AppsFlyerTracker;
import com.norsato.statistics.FacebookAnalyticsAgent;
import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.StatisticsAgent;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.MediaStoreHelper;
import com.norsato.util.StorageUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.EventQueue;
import com.norsato.widget.IconFrontLayout;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.PressImageView;
import com.norsato.widget.wheelview.CheckStrokeTextView;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.beauty.BeautyStateManager;
import com.elrovio.camera.beauty.SoundButtonUpdater;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.CameraFlags;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.device.DensityUtil;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.res.ResourceUtils;
import com.renvozo.mtmvcore.application.MTMVPlayer;
import com.renvozo.mtmvcore.backend.android.AndroidBackend;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.ImageShareNewFragment;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;

import app.config.AppPrefs;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.util.HashMap;
import java.util.Map;

public class ArVideoConfirmActivity
    extends BaseCameraConfirmActivity
    implements AndroidBackend.LifecycleListener,
    MTMVCoreFragment.FragmentListener,
    MTMVPlayerManager.PlayerListener,
    View.OnClickListener,
    View.OnLayoutChangeListener {

  /**
   * Read from the intent in onCreate, defaulting to 480 and 640. They drive the wide-screen test,
   * the GIF height and the size given to the MediaStore entry.
   */
  int videoWidth;
  int videoHeight;
  FrameLayout container;
  MTMVCoreFragment mvCoreFragment;

  /**
   * Compared with arVideoInfo.getDuration() multiplied by 1000, so that duration is in seconds.
   * For example, 6.5 s gives 6500, which is over 6000 and so too long.
   */
  private static final int MAX_DURATION_MS = 6000;
  private static final int MIN_DURATION_MS = 500;
  /**
   * Written only by isDurationOutOfRange when it finds the duration out of range. An in-range
   * check does not set it back to 0.
   */
  private static final int DURATION_TOO_LONG = 2;
  private static final int DURATION_TOO_SHORT = 1;
  public static final float TOLERANCE = 0.02f;
  /**
   * Intent keys written by launch and read back in onCreate.
   */
  public static final String EXTRA_PATH = "path";
  public static final String EXTRA_WIDTH = "width";
  public static final String EXTRA_HEIGHT = "height";
  public static final String EXTRA_AR_VIDEO_INFO = "AR_VIDEO_INFO";
  public static final String EXTRA_VIDEO_MULTI_RECORD = "VIDEO_MULTI_RECORD";
  /**
   * Request code that launch passes to startActivityForResult. finish reports RESULT_OK to that
   * caller once a save has completed.
   */
  public static final int REQUEST_CODE_CONFIRM = 1234;
  private RelativeLayout rootLayout;
  private SoundButtonUpdater bottomBarController;
  boolean wideScreen;
  /**
   * Replaced with a new path each time a save step starts. onSaveEnded, onRecoverableError and the
   * share panel all read it.
   */
  private String outputPath;
  private ArAnalyAgent.ArVideoInfo arVideoInfo;
  private String tempPath;
  private View shareMask;
  private PressImageView saveAndBackButton;
  IconFrontView gifButton;
  ProgressBar loadingBar;
  TextView tipView;
  private boolean multiRecord;
  private int durationStatus = 0;
  /**
   * The first filter used by the video that belongs to a paid group, as chosen by
   * pickAvailableFilter. It is null when no such filter exists.
   */
  @Nullable
  private Filter paidFilter;
  private boolean filterMatched;
  String videoPath = null;
  /**
   * Records which button began the current save. onSaveEnded and onRecoverableError use it to
   * choose between leaving the screen and opening the share panel.
   */
  private boolean saveAndBack = false;
  /**
   * Stays true until onSaveEnded runs. While true, the save buttons start a new save; once false,
   * the buttons finish or show the share panel instead, and finish returns RESULT_OK.
   */
  boolean isUnsaved = true;
  /**
   * Last root height seen by onLayoutChange, so the container listener is re-added only when the
   * height really changes.
   */
  int lastLayoutHeight = CameraFlags.getDefaultHeight();
  /**
   * When true, the next onRenderStart finishes the activity and clears the flag.
   */
  private boolean finishAfterSave = false;
  @Nullable
  View storyShareTip = null;
  /**
   * Posts the delayed tip fade on the main thread; onDestroy removes pending posts.
   */
  Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * convertToGif returns at once while this is true; resetGifState clears it.
   */
  boolean gifInProgress = false;
  /**
   * Set by showTipText, so that later taps on an out-of-range GIF button do not show the tip
   * again.
   */
  boolean tipShown = false;
  /**
   * While true, onClick ignores every button.
   */
  boolean clickBlocked = false;
  /**
   * Kept as a field and handed to the sound toggle in initViews.
   */
  @SuppressWarnings("FieldCanBeLocal")
  private final CheckStrokeTextView.OnCheckImageViewCheckListener soundCheckListener =
      new OriginalSoundToggleListener(this);
  /**
   * Cleared in onResume. If it is true when onStop runs, the activity finishes after stopping.
   */
  boolean pendingFinishOnStop;

  /**
   * Returns false when no video info was passed in. Example: a duration of 0.3 s gives 300, which
   * is below 500, so durationStatus becomes DURATION_TOO_SHORT and the method returns true.
   */
  private boolean isDurationOutOfRange() {
    //判断视频合规
    if (arVideoInfo == null) {
      return false;
    }
    if (arVideoInfo.getDuration() * 1000f > MAX_DURATION_MS) {
      durationStatus = DURATION_TOO_LONG;
      return true;
    } else if (arVideoInfo.getDuration() * 1000f < MIN_DURATION_MS) {
      durationStatus = DURATION_TOO_SHORT;
      return true;
    }
    return false;
  }

  /**
   * Must run after onCreate has read the intent extras and created bottomBarController, because
   * the wide-screen and duration checks below use those values.
   */
  private void initViews() {
    wideScreen = isWideScreen();
    rootLayout = findViewById(R.id.rl_root);
    rootLayout.addOnLayoutChangeListener(this);

    RelativeLayout bottomControl = findViewById(R.id.rl_camera_beauty_bottom);
    RelativeLayout bottomLayout = findViewById(R.id.rl_camera_beauty_bottom);
    // Inflates with attachToRoot false and then adds the view, so the inflated layout's own params
    // are applied inside bottomControl.
    bottomControl.addView(LayoutInflater.from(this)
        .inflate(R.layout.layout_video_bottom_bar_new, bottomControl, false));
    IconFrontLayout backButton = findViewById(R.id.btn_back);

    CheckStrokeTextView soundControl = findViewById(R.id.cb_sound_control);
    // The original-sound toggle starts selected; later changes go to OriginalSoundToggleListener.
    soundControl.setSelected(true);
    soundControl.setOnCheckImageViewCheckListener(soundCheckListener);

    saveAndBackButton = findViewById(R.id.btn_save_and_back);
    gifButton = findViewById(R.id.ps_gif);
    loadingBar = findViewById(R.id.pb_loading);
    tipView = findViewById(R.id.tv_tip);
    // The GIF label colour depends on two flags, out-of-range duration and wide screen, giving
    // four resource choices.
    gifButton.setTextColor(
        ResourceUtils.getColor(
            isDurationOutOfRange() ? wideScreen ? com.intuit.sdp.R.dimen._507sdp
                : com.facebook.R.drawable.com_facebook_button_icon_white
                : wideScreen ? com.intuit.sdp.R.dimen._504sdp : com.intuit.sdp.R.dimen._479sdp));
    // Logs a GIF icon impression tagged with whether the icon is currently clickable, using the
    // same duration test.
    StatisticsAgent
        .logEventPair("video_savepage_gif_imp", "icon状态",
            isDurationOutOfRange() ? "不可点击" : "可点击");
    IconFrontLayout saveAndShareButton = findViewById(R.id.btn_save_and_share);

    // Places the bottom buttons differently for wide and normal screens.
    bottomBarController.layoutButtons(
        wideScreen,
        bottomControl,
        backButton,
        saveAndShareButton,
        saveAndBackButton,
        soundControl,
        loadingBar
    );
    backButton.setOnClickListener(this);
    saveAndBackButton.setOnClickListener(this);
    saveAndShareButton.setOnClickListener(this);
    gifButton.setOnClickListener(this);

    shareMask = findViewById(R.id.share_mask);
    container = findViewById(R.id.fl_container);
    cameraHelper.layoutPageWithShadow(wideScreen, findViewById(R.id.fl_container), bottomLayout,
        bottomControl, false);

    // The paid-filter entry starts hidden.
    findViewById(R.id.ll_paid_filter).setVisibility(View.GONE);
    // the story share tip is switched off
    if (false) {
      storyShareTip = ((ViewStub) findViewById(R.id.vs_story_share_tip)).inflate();
      saveAndShareButton.post(new ShareArrowLayoutTask(this, saveAndShareButton));
    }
  }

  @SuppressWarnings("deprecation")
  private void listenContainerLayout() {
    // Each call adds another global layout listener to the preview container. onLayoutChange calls
    // this again whenever the root height changes.
    container.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewSurfaceLayoutListener(this));
  }

  /**
   * Decides which of two ratios the video's width/height ratio is closer to: the 3:4 camera ratio
   * or the screen ratio. Example: a 1080x1920 video has a ratio of 0.5625, which is 0.1875 from
   * 0.75 but about 0.10 from a 1080x2340 screen's 0.4615, so the result is wide. A zero dimension
   * returns false and avoids dividing by zero.
   */
  private boolean isWideScreen() {
    boolean result = false;
    if (videoHeight != 0 && videoWidth != 0) {
      float aspect = (float) videoWidth / videoHeight;
      float cameraScreen = (float) 3 / 4;
      float phoneScreen = (float) DensityUtil.getScreenWidth() / DensityUtil.getScreenHeight();
      if (Math.abs(aspect - cameraScreen) > Math.abs(aspect - phoneScreen)) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Logs only for materials whose paid level is nonzero. Reward-unlocked videos log
   * ad_selfie_ar_video_save. A non-IP material with a valid subscription logs nothing when
   * refreshPaidIcon returns true. All other cases log ad_selfie_ar_buy_save. The ID is "0" for
   * material 0 and otherwise "AR" plus the id, so material 12 becomes "AR12".
   */
  private void reportArMaterialStats() {
    if (arVideoInfo == null) {
      return;
    }
    if (ArMaterialManager.getDefaultInstance().getPaidItemLevel(arVideoInfo.getArMaterialId()) != 0) {
      if (arVideoInfo.isVideoReward()) {
        FirebaseAnalyticsAgent.logEventPair(this,
            "ad_selfie_ar_video_save",
            "ID",
            arVideoInfo.getArMaterialId() == 0 ? "0" : "AR" + arVideoInfo.getArMaterialId());
        Map<String, String> extra = new HashMap<>(4);
        extra.put("ID", arVideoInfo.getArMaterialId() == 0 ? "0" : ("AR" + arVideoInfo.getArMaterialId()));
        extra.put("来源", !CameraConfig2.getVbFlag() ? "自拍" : "其他");
        extra.put("类型", arVideoInfo.isIpAr() ? "IPAR" : "非IP付费AR");
        StatisticsAgent.logEventWithParams("ad_selfie_ar_video_save", extra);
      } else if (!arVideoInfo.isIpAr() && SubscribeStore.isSubscriptionValid() && ArMaterialUtils
          .refreshPaidIcon(
              ArMaterialManager.getDefaultInstance().getMaterial(arVideoInfo.getArMaterialId()))) {
        return;
      } else {
        FirebaseAnalyticsAgent.logEventPair(this,
            "ad_selfie_ar_buy_save",
            "ID",
            arVideoInfo.getArMaterialId() == 0 ? "0" : "AR" + arVideoInfo.getArMaterialId());

        Map<String, String> extra = new HashMap<>(4);
        extra.put("ID", arVideoInfo.getArMaterialId() == 0 ? "0" : ("AR" + arVideoInfo.getArMaterialId()));
        extra.put("来源", !CameraConfig2.getVbFlag() ? "自拍" : "其他");
        extra.put("类型", arVideoInfo.isIpAr() ? "IPAR" : "非IP付费AR");
        StatisticsAgent.logEventWithParams("ad_selfie_ar_buy_save", extra);
      }
    }
  }

  /**
   * When hasStorageSpace(50) fails, shows the low-memory dialog and returns without saving.
   * Otherwise it adds the purchase-dialog step (if any) and then the save-and-exit step to the
   * queue, in that order. The dialog step passes the queue's callback on to its dialog callback.
   */
  private void saveAndExit() {
    if (!StorageUtils.hasStorageSpace(50)) {
      MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
      dialog.show(getSupportFragmentManager(), "");
      dialog.setOnCleanClickListener(v -> {
        //立即清理图片
        GoFunctionUtils.openInternalStorageSettings(this);
        StatisticsAgent.logEventPair("save_storage_alert_clean", "来源", "自拍");
      });
      StatisticsAgent.logEventPair("save_storage_alert_imp", "来源", "自拍");
      return;
    }
    reportArMaterialStats();
    EventQueue queue = new EventQueue();
    bindFilterPurchaseDialog(queue);
    bindSaveAndExitCallback(queue);
    queue.start();
  }

  /**
   * Follows the same storage check and queue order as saveAndExit, but uses the select dialog
   * (source "selfiesave_select", subscribe option shown) and the save-and-share step.
   */
  private void saveAndShare() {
    if (!StorageUtils.hasStorageSpace(50)) {
      MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
      dialog.show(getSupportFragmentManager(), "");
      dialog.setOnCleanClickListener(v -> {
        //立即清理图片
        GoFunctionUtils.openInternalStorageSettings(this);
        StatisticsAgent.logEventPair("save_storage_alert_clean", "来源", "自拍");
      });
      StatisticsAgent.logEventPair("save_storage_alert_imp", "来源", "自拍");
      return;
    }
    reportArMaterialStats();
    EventQueue queue = new EventQueue();
    bindFilterSelectDialog(queue);
    bindSaveShareCallback(queue);
    queue.start();
  }

  /**
   * An out-of-range duration shows the tip once, and only for too-long videos; a too-short video
   * returns silently. In range, the button switches to a placeholder icon and a loading label with
   * a spinner, and ConvertGifTask runs on the slow executor.
   */
  private void convertToGif() {
    if (gifInProgress) {
      return;
    }
    StatisticsAgent
        .logEventPair("video_savepage_gif_clk", "icon状态",
            isDurationOutOfRange() ? "不可点击" : "可点击");
    //检查时长限制
    if (isDurationOutOfRange()) {
      if (tipShown) {
        return;
      }
      if (durationStatus == DURATION_TOO_LONG) {
        showTipText(R.string.gif_duration_exceed_limit);
      }
      return;
    }
    int gifWidth = 240;
    // The width is fixed at 240 and the height keeps the video's aspect ratio. For example,
    // 480x640 gives 640*240/480 = 320.
    int gifHeight = (int) ((float) (videoHeight * 240) / videoWidth);
    gifButton.setCompoundDrawablesWithIntrinsicBounds(null,
        ResourceUtils.getDrawable(R.drawable.ic_arvideo_gif_placeholder), null,
        null);
    loadingBar.setVisibility(View.VISIBLE);
    gifButton.setText(ResourceUtils.getString(R.string.gif_loading));
    TaskExecutor.executeSlow(new ConvertGifTask(this, "Video2Gif", gifWidth, gifHeight));
  }

  private void resetGifState() {
    gifInProgress = false;
  }

  /**
   * Sends the same save events as the share path's save step, then calls markActivityCalled from
   * the base class.
   */
  private void reportSaveStats() {
    if (AppPrefs.isNewUser(this)) {
      FirebaseAnalyticsAgent.logEvent(this, "new_user_take_video_save");
    }
    FacebookAnalyticsAgent.logEvent2(this, "camera save");
    FacebookAnalyticsAgent.logEvent2(this, "project save");
    markActivityCalled();
  }

  final void showTipText(@StringRes int resId) {
    tipShown = true;
    tipView.setVisibility(View.VISIBLE);
    tipView.setText(resId);
    // After 3000 ms the tip fades to alpha 0 over 300 ms; FadeListener handles the end of the
    // animation.
    mHandler.postDelayed(() -> fadeView(tipView, 0, 300), 3000);
  }

  /**
   * A failed save-and-back shows a toast at half the screen height. A failed share save still
   * opens the share panel, with needSavePic false.
   */
  @Override
  public void onRecoverableError() {
    if (saveAndBack) {
      ToastUtil.showBottomOffsetTipAlt(this, getString(R.string.save_share_save_fail),
          DensityUtil.getScreenHeight() / 2);
    } else {
      showSharePanel(false, outputPath, false);
    }
  }

  /** A player error that cannot be recovered: the save fails as a recoverable one does. */
  @Override
  public void onError() {
    onRecoverableError();
  }

  /** The player's save began; same as the backend's save-start notice. */
  @Override
  public void onSaveBegan() {
    onSaveStarted();
  }

  /**
   * Marks the video saved and switches the save icon. It adds outputPath to the MediaStore with
   * the player duration and the video size, then scans it. The fourth reportVideoSave argument is
   * true on the share path.
   */
  @Override
  public void onSaveEnded() {
    TraceLog.log("视频录制保存完成");
    isUnsaved = false;
    saveAndBackButton.setImageResource(R.drawable.camera_confirm_save_ic_normal_in_b);
    MediaStoreHelper
        .insertVideo(outputPath, (int) mvCoreFragment.getDuration(), new int[]{videoWidth, videoHeight},
            this);
    MediaStoreHelper.scanMediaFile(outputPath, BaseApplication.getApplication());
    ArAnalyAgent.reportVideoSave(getApplication(), arVideoInfo, !saveAndBack, multiRecord);
    AppsFlyerTracker.trackEvent(this, "video_save");
    // For save-and-back, the exit dialog is reset first; if it shows, this method stops. With no
    // pending camera result and no enabled material (or no video info), the activity finishes.
    // Otherwise the saved file, if it exists, is loaded through SavedVideoCheckCallback.
    if (saveAndBack) {
      ExitDialogHelper.getInstance().reset();
      ExitDialogHelper.getInstance().setCallback(new ExitConfirmCallback(this));
      if (ExitDialogHelper.getInstance().tryShow(this)) {
        return;
      }
      if (!cameraHelper.hasPendingResult()
          && (arVideoInfo == null || !cameraHelper.isItemEnabled(arVideoInfo.getArMaterialId()))) {
        finish();
      } else {
        if (TextUtils.isEmpty(outputPath) || !FileUtils.existsOnStorage(outputPath)) {
          return;
        }
        cameraHelper.requestLoad(outputPath, false, new SavedVideoCheckCallback(this));
      }
    } else {
      showSharePanel(true, outputPath, true);
    }
  }

  @Override
  public void onSaveCanceled() {

  }

  @Override
  public void onExit() {
    Log.e("dev log", "exit");
  }

  @Override
  public boolean shouldHoldAutoStart() {
    return false;
  }

  /**
   * Consumes finishAfterSave once, clearing it after calling finish.
   */
  @Override
  public void onRenderStart() {
    if (finishAfterSave) {
      finish();
      finishAfterSave = false;
    }
  }

  public boolean isCameraOverlayEnabled() {
    return false;
  }

  @Override
  public void onPlayerReady(MTMVPlayer player) {

  }

  @Override
  public void onVideoStart() {

  }

  @Override
  public void onVideoPause() {

  }

  /**
   * Pauses playback; onStop calls this when the fragment exists.
   */
  @Override
  public void onStopped() {
    if (mvCoreFragment != null) {
      mvCoreFragment.pausePlay();
    }
  }

  @Override
  public void onPlayerPrepared() {

  }

  @Override
  public void onVideoReady() {

  }

  /**
   * Stops playback before saving, unless the activity is already finishing.
   */
  @Override
  public void onBeforeSave() {
    if (mvCoreFragment != null && !isFinishing()) {
      mvCoreFragment.stopPlay();
    }
  }

  @Override
  public void onSaveProgress(int progress) {

  }

  /**
   * Resumes playback with startPlay when the player is prepared, otherwise with replay, then hides
   * the share mask.
   */
  @Override
  public void onShareFragmentDismissed() {
    super.onShareFragmentDismissed();
    if (mvCoreFragment != null) {
      if (mvCoreFragment.isPrepared()) {
        mvCoreFragment.startPlay();
      } else {
        mvCoreFragment.replay();
      }
    }
    if (shareMask != null) {
      shareMask.setVisibility(View.GONE);
    }
  }

  /**
   * Playback resumes automatically only while the share panel is showing.
   */
  @Override
  public boolean shouldAutoResume() {
    return isShareFragmentShown;
  }

  /**
   * Before any successful save, the default result set by Activity (RESULT_CANCELED) stays in
   * place.
   */
  @Override
  public void finish() {
    if (!isUnsaved) {
      setResult(Activity.RESULT_OK);
    }
    super.finish();
  }

  /**
   * A result for request code 0 closes this screen, unless the share panel is up.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0) {
      if (!isShareFragmentShown) {
        finish();
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Ignores rapid repeat taps and all taps while clickBlocked is set. Any tap also hides a
    // visible story-share tip.
    if (ClickUtils.isFastClick()) {
      return;
    }
    if (clickBlocked) {
      return;
    }
    if (storyShareTip != null && storyShareTip.getVisibility() == View.VISIBLE) {
      storyShareTip.setVisibility(View.GONE);
    }
    switch (v.getId()) {
      case R.id.btn_back:
        StatisticsAgent.logEvent("video_savepage_back");
        finish();
        break;
      case R.id.btn_save_and_back:
        saveAndExit();
        break;
      case R.id.btn_save_and_share:
        saveAndShare();
        break;
      case R.id.ps_gif:
        convertToGif();
        break;
      // Opens the paid-filter dialog for paidFilter's group; nothing happens when paidFilter is
      // null.
      case R.id.ll_paid_filter: {
        if (paidFilter != null) {
          FilterGroup group = FilterManager.getInstance(this).getGroup(paidFilter.getGroupNumber());
          new PaidFilterDialog(this, group)
              .setSource("selfiesave_paidicon")
              .setShowSubscribe(true)
              .setCallback(new PaidFilterVisibilityCallback(this, group))
              .show();
        }
      }
      break;
    }
  }

  /**
   * The order matters here. The extras and paidFilter must be set before initViews reads them, and
   * the fragment must be added before listenContainerLayout watches its container.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupWindowFlags();
    if (DensityUtil.isFullScreenDevice()) {
      super.enableStatusBarStyle();
    }
    AppPrefs.setHasImageEditCount(this, 1);
    setContentView(com.niuniu.beautycam.R.layout.ar_video_confirm_activity);
    StatisticsAgent.logEvent("video_savepage_imp");
    bottomBarController = new SoundButtonUpdater(cameraHelper);
    videoPath = getIntent().getStringExtra(EXTRA_PATH);
    videoWidth = getIntent().getIntExtra(EXTRA_WIDTH, 480);
    videoHeight = getIntent().getIntExtra(EXTRA_HEIGHT, 640);
    arVideoInfo = (ArAnalyAgent.ArVideoInfo) getIntent().getSerializableExtra(EXTRA_AR_VIDEO_INFO);
    multiRecord = getIntent().getBooleanExtra(EXTRA_VIDEO_MULTI_RECORD, false);
    filterMatched = pickAvailableFilter(arVideoInfo);
    initViews();
    // Reuses the fragment restored by tag after a recreate; only creates a new one when none is
    // found.
    mvCoreFragment = (MTMVCoreFragment) getSupportFragmentManager()
        .findFragmentByTag(MTMVCoreFragment.TAG);
    if (mvCoreFragment == null) {
      mvCoreFragment = MTMVCoreFragment.newInstance(videoPath, videoWidth, videoHeight, true, null);
    }
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.fl_container, mvCoreFragment, MTMVCoreFragment.TAG);
    // Allowing state loss lets the commit succeed even if state has already been saved.
    fragmentTransaction.commitAllowingStateLoss();
    listenContainerLayout();
    resetGifState();
  }

  /**
   * Releases the shared ExitDialogHelper and drops pending tip fades, so they cannot run after the
   * activity is gone.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    ExitDialogHelper.getInstance().release();
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
      int oldTop,
      int oldRight, int oldBottom) {
    // Acts only when the root height changes, not on every layout pass; then it re-adds the
    // container listener.
    if (lastLayoutHeight != rootLayout.getHeight()) {
      lastLayoutHeight = rootLayout.getHeight();
      listenContainerLayout();
      Log.d("dev log", "onLayoutChange");
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Page timing is logged only while the share panel is hidden, and onResume follows the same
    // rule.
    if (!isShareFragmentShown) {
      StatisticsAgent.logPageStop("confirmpage_video");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    pendingFinishOnStop = false;
    if (!isShareFragmentShown) {
      StatisticsAgent.logPageStart("confirmpage_video");
    }
  }

  @Override
  public void onPlayerReleased() {

  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  /**
   * Pauses the player before super.onStop, then finishes if a finish was deferred to this point.
   */
  @Override
  protected void onStop() {
    if (mvCoreFragment != null) {
      onStopped();
    }
    super.onStop();
    if (pendingFinishOnStop) {
      finish();
      pendingFinishOnStop = false;
    }
  }

  @Override
  public void onTimeLineReady() {

  }

  @Override
  public void onTimelineSet() {

  }

  @Override
  public void onSaveStarted() {

  }

  @Override
  public void onProgress(long duration, long playTime) {

  }

  /**
   * Runs as a posted task, so the button's left and right edges are laid out when the tip is
   * placed.
   */
  private static class ShareArrowLayoutTask implements Runnable {

    final ArVideoConfirmActivity host;
    final IconFrontLayout saveAndShareButton;

    ShareArrowLayoutTask(ArVideoConfirmActivity host, IconFrontLayout frontLayout) {
      this.host = host;
      saveAndShareButton = frontLayout;
    }

    @Override
    public void run() {
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) host.storyShareTip
          .getLayoutParams();
      // Aligns the tip to the button centre, offset by 146 dp and floored at 0. Example: on a 1080
      // px screen, a button spanning 700 to 900 has its centre at 800; with 146 dp = 438 px, 1080
      // - 800 - 438 = -158, so the margin becomes 0.
      int rightMargin = Math.max(0,
          DensityUtil.getScreenWidth() - (saveAndShareButton.getLeft() + saveAndShareButton.getRight()) / 2
              - DensityUtil.dip2px(host, 146));
      lp.rightMargin = rightMargin;
      host.storyShareTip.setLayoutParams(lp);
    }
  }

  /**
   * Does nothing when the activity is null or finishing. confirmPath becomes the playback path,
   * while path is passed as OTHER_PAGE_JUMP only when non-empty.
   */
  public static void launch(Activity activity, String confirmPath, int videoWidth,
      int videoHeight,
      ArAnalyAgent.ArVideoInfo arVideoInfo, boolean multiRecord, String path) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    Intent intent = new Intent(activity, ArVideoConfirmActivity.class);
    intent.putExtra(EXTRA_PATH, confirmPath);
    intent.putExtra(EXTRA_WIDTH, videoWidth);
    intent.putExtra(EXTRA_HEIGHT, videoHeight);
    intent.putExtra(EXTRA_AR_VIDEO_INFO, arVideoInfo);
    intent.putExtra(EXTRA_VIDEO_MULTI_RECORD, multiRecord);

    if (!TextUtils.isEmpty(path)) {
      intent.putExtra("OTHER_PAGE_JUMP", path);
    }
    activity.startActivityForResult(intent, REQUEST_CODE_CONFIRM);
  }

  /**
   * Takes the first non-null filter in a paid group and stops there. Returns false when there is
   * no info, no filter list, or no paid filter.
   */
  private boolean pickAvailableFilter(@Nullable ArAnalyAgent.ArVideoInfo arVideoInfo) {
    if (arVideoInfo == null || arVideoInfo.getUseFilters() == null) {
      return false;
    }
    for (Filter filter : arVideoInfo.getUseFilters()) {
      if (filter != null && FilterUtils.isPaidGroupByFilterId(this, filter.getGroupNumber())) {
        paidFilter = filter;
        return true;
      }
    }
    return false;
  }

  /**
   * Sends the same three fields, package id, filter id and source "selfie", to both analytics
   * agents under the event name islst. Nothing is sent when paidFilter is null.
   */
  private void reportFilterEvent(FilterGroup group, String islst) {
    if (paidFilter != null) {
      Map<String, String> params = new HashMap<>(16);
      String packId = group.getId() + "";
      params.put("filter_pkg_id", packId);
      params.put("filter_id", paidFilter.getFilterId() + "");
      params.put("source", "selfie");
      StatisticsAgent.logEventWithParams(islst, params);
      Bundle bundle = new Bundle();
      bundle.putString("filter_pkg_id", packId);
      bundle.putString("filter_id", paidFilter.getFilterId() + "");
      bundle.putString("source", "selfie");
      FirebaseAnalyticsAgent.logEventWithParams(this, islst, bundle);
    }
  }

  /**
   * Resets the image-edit count, then builds the share arguments. The share fragment replaces
   * fragment_save_share and the mask is shown. isShareFragmentShown gates page stats, auto-resume,
   * repeat share taps and onActivityResult.
   */
  @SuppressWarnings("all")
  private void showSharePanel(boolean needSavePic, String outputPath, boolean isSavePictureOk) {
    AppPrefs.setHasImageEditCount(this, 0);
    Bundle bundle = new Bundle();
    bundle.putBoolean("EXTRA_NEED_SAVE_PIC", needSavePic);
    bundle.putInt("EXTRA_SHARE_PIC_FROM", 9);
    bundle.putString("EXTRA_SAVE_PIC_PATH", outputPath);

    Uri tempUri = MediaStoreHelper
        .insertImage(outputPath, BaseApplication.getApplication().getApplicationContext());

    bundle.putParcelable("EXTRA_SAVE_PIC_PATH_URI", tempUri);
    bundle.putBoolean("EXTRA_NEED_SAVE_PIC", needSavePic);
    bundle.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", isSavePictureOk);
    bundle.putSerializable("EXTRA_SELFIE_STATISTICS",
        arVideoInfo == null ? null : arVideoInfo.getStatisticBean());
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.fragment_save_share, ImageShareNewFragment.newInstance(bundle),
            "BaseShareFragment")
        .commitAllowingStateLoss();

    shareMask.setVisibility(View.VISIBLE);
    isShareFragmentShown = true;
  }

  /**
   * FadeListener receives the animation events for this view.
   */
  private void fadeView(final View view, float targetAlpha, long duration) {
    view.animate()
        .alpha(targetAlpha)
        .setListener(new FadeListener(this, view))
        .setDuration(duration)
        .start();
  }

  /**
   * While unsaved, each tap clears saveAndBack, picks a new output path and starts a save; the
   * result arrives later in onSaveEnded or onRecoverableError. Once saved, a tap does nothing if
   * the panel is already showing; otherwise it replays the video and opens the panel without
   * saving again.
   */
  private void bindSaveShareCallback(EventQueue queue) {
    queue.add(callback -> {
      if (isUnsaved) {
        if (mvCoreFragment != null) {
          saveAndBack = false;
          @SuppressWarnings("all")
          String newOutputPath = StoragePaths.newVideoOutputPath();
          outputPath = newOutputPath;
          mvCoreFragment.saveVideo(newOutputPath);
        }
        FacebookAnalyticsAgent.logEvent2(this, "camera save");
        FacebookAnalyticsAgent.logEvent2(this, "project save");
        if (AppPrefs.isNewUser(this)) {
          FirebaseAnalyticsAgent.logEvent(this, "new_user_take_video_save");
        }
      } else {
        if (isShareFragmentShown) {
          return;
        }
        if (mvCoreFragment != null) {
          mvCoreFragment.replay();
        }
        showSharePanel(false, outputPath, true);
      }
    });
  }

  /**
   * Adds a dialog step only when there is no valid subscription, paidFilter's group is locked, and
   * the loaded group is a locked paid group. Otherwise the queue holds only the save step.
   */
  private void bindFilterSelectDialog(EventQueue eventQueue) {
    if (SubscribeStore.isSubscriptionValid()) {
      return;
    }
    if (paidFilter == null || !FilterUtils.isPaidGroupLocked(this, paidFilter.getGroupNumber())) {
      return;
    }
    FilterGroup group = FilterManager.getInstance(this).getGroup(paidFilter.getGroupNumber());
    if (FilterUtils.isPaidLockedGroup(group)) {
      eventQueue.add(callback -> new PaidFilterDialog(this, group)
          .setSource("selfiesave_select")
          .setShowSubscribe(true)
          .setCallback(new ArConfirmSecondCallback(this, callback))
          .show());
    }
  }

  /**
   * Uses the same three conditions as the select dialog, but opens the dialog without a source or
   * subscribe option and uses ArConfirmFirstCallback.
   */
  private void bindFilterPurchaseDialog(EventQueue eventQueue) {
    if (SubscribeStore.isSubscriptionValid()) {
      return;
    }
    if (paidFilter == null || !FilterUtils.isPaidGroupLocked(this, paidFilter.getGroupNumber())) {
      return;
    }
    FilterGroup group = FilterManager.getInstance(this).getGroup(paidFilter.getGroupNumber());
    if (FilterUtils.isPaidLockedGroup(group)) {
      eventQueue.add(callback -> new PaidFilterDialog(this, group)
          .setCallback(new ArConfirmFirstCallback(this, callback))
          .show());
    }
  }

  /**
   * Refreshes both reward managers and resets the beauty state before deciding. An unsaved video
   * sets saveAndBack and starts a save to a new path; a saved one finishes right away. Save
   * statistics are reported in both cases.
   */
  private void bindSaveAndExitCallback(EventQueue eventQueue) {
    eventQueue.add(callback -> {
      ModelRewardManager.getDefault().refresh(getApplicationContext());
      ArRewardManager.getDefault().refresh(getApplicationContext());
      BeautyStateManager.getInstance().reset();
      if (isUnsaved) {
        if (mvCoreFragment != null) {
          saveAndBack = true;
          @SuppressWarnings("all")
          String newOutputPath = StoragePaths.newVideoOutputPath();
          outputPath = newOutputPath;
          mvCoreFragment.saveVideo(newOutputPath);
        }
      } else {
        finish();
      }
      reportSaveStats();
    });
  }

}
