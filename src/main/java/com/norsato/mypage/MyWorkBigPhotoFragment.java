/*
 * Shows the album images full screen in a pager, with a thumbnail strip below it. selectIndex
 * keeps the two in sync: it updates the current index and image, the pager, the strip, the adapter
 * highlight, the model's index and the delayed image loader. Images come from the activity's
 * MyPageAlbumModel, and SystemAlbumLiveData's target data can jump to a given image. Buttons edit,
 * delete, share, pick or open GaldaRix for the current image, and initialMode adds the edit or
 * montage setup. The host must be a MyPageAlbumActivity, and setInitialMode and setActionEnabled
 * take effect only if called before the view is created.
 */
package com.norsato.mypage;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.album.AlbumEditUtils;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.ActivityHelper;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.FileCopyUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.ShareDialog2;
import com.norsato.widget.SmoothLayoutManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.bumptech.glide.Glide;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.FragmentBigPhotoBinding;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;

import app.galdarix.GaldaRixConfig;
import app.config.PictureSettings;

import java.util.ArrayList;
import java.util.List;

public class MyWorkBigPhotoFragment extends BaseFragment {
  public static final String TAG = "MyWorkBigPhotoFragment";

  public static final int MODE_NORMAL = 0;
  public static final int MODE_SELFIE = 1;
  public static final int MODE_EDIT = 2;

  /**
   * Null means nothing is selected. It also makes selectIndex reselect even when the index is
   * unchanged.
   */
  CAImageInfo currentImage;
  /**
   * Can be set before the view exists or beyond the list's end; getCurrentImageInfo then returns
   * null.
   */
  private int currentIndex = 0;
  private DelayedImageLoader imageLoader;

  FragmentBigPhotoBinding binding;
  private SmoothLayoutManager layoutManager;
  private ImageSelectAdapter thumbnailAdapter;

  /**
   * One of the MODE_ constants. It is read when the view is built and each time the fragment is
   * shown.
   */
  private int initialMode;
  private RequestOptions requestOptions;
  
  private Animation introAnim1;
  private Animation introAnim2;
  private Animation introAnim3;

  MyPageAlbumModel albumModel;
  private AlbumPhotoLauncher actionHelper;

  private Handler handler;
  Bitmap bitmap;
  /**
   * Supplied by the activity. 1 switches analytics to the selfie events, and 3 swaps the bottom
   * bar for the count text.
   */
  private int sourceType;
  private boolean detailMode;
  /**
   * Only decides whether some analytics events are logged.
   */
  private boolean canEdit;

  public MyWorkBigPhotoFragment() {
    this.actionHelper = new AlbumPhotoLauncher();
    this.handler = new Handler(Looper.getMainLooper());
    this.imageLoader = new DelayedImageLoader();
    // Decoded resources are cached on disk and the size is capped at the configured maximum, for
    // the face-detection loads below.
    this.requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
        .override(PictureSettings.getMaxImageSize());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sourceType = ((MyPageAlbumActivity)activity).getSourceType();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater,
        com.niuniu.beautycam.R.layout.fragment_big_photo, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops a load still waiting in its 200 ms delay so it cannot start after destruction.
    if (imageLoader != null) {
      imageLoader.cancelPending();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Mode setup runs again each time the fragment is shown. Hiding clears the crop except in edit
    // mode.
    if (!hidden) {
      if (initialMode == MODE_EDIT) {
        setupEditMode();
      } else if (initialMode == MODE_SELFIE) {
        setupMontageMode();
      }
      if(sourceType == 1){
        MtAnalyticsAgent.logEvent("selfiealbum_appr");
      }else{
        MtAnalyticsAgent.logEvent("album_photo_view");
      }
    } else if (initialMode != MODE_EDIT) {
      binding.cropView.clearCrop();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The fragment handler only carries the intro start posted in onResume, so pausing within 400
    // ms skips the animation.
    handler.removeCallbacksAndMessages(null);
    stopIntroAnimation();
  }

  @Override
  public void onResume() {
    if (!isHidden()) {
      if(sourceType == 1){
        MtAnalyticsAgent.logEvent("selfiealbum_appr");
      }else{
        MtAnalyticsAgent.logEvent("album_photo_view");
      }
    }
    super.onResume();
    handler.postDelayed(() -> startIntroAnimation(), 400);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setRetainInstance(false);
    initViewPager();
    observeViewModel();
    bindClickListeners();
    // Read after the listeners are bound; they read it only when clicked.
    canEdit = ((MyPageAlbumActivity) activity).isFromHome();
  }

  public void setCurrentIndex(int index) {
    // Before the view exists, the index is only stored and initViewPager's later data picks it up;
    // afterwards it goes through selectIndex.
    if (binding == null)
      currentIndex = index;
    else
      selectIndex(index, false);
  }

  private void initViewPager() {
    // Zooming hides the controls; see onMatrixChanged.
    binding.photoPager.setMatrixChangeListener(this::onMatrixChanged);

    binding.photoPager.setSingleClickListener(new PhotoSingleClickListener(this));
    binding.photoPager.addOnPageChangeListener(new PageChangeListener());
    binding.photoPager.setImageShowListener((position, show) -> {

    });
    thumbnailAdapter = new ImageSelectAdapter(activity);
    layoutManager = new SmoothLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
    binding.recyclerList.setAdapter(thumbnailAdapter);
    binding.recyclerList.setLayoutManager(layoutManager);

    // Swipes on the thumbnail strip go through the same selectIndex as pager swipes.
    binding.recyclerList.setOnPagerChangedListener(next -> {
      selectIndex(next, false);
    });
    if (initialMode == MODE_EDIT) {
      setupEditMode();
    } else if (initialMode == MODE_SELFIE) {
      setupMontageMode();
    }

  }

  private void onImagesChanged(List<CAImageInfo> rawImageList) {
    // An empty album opened from capture closes the activity with a slide-down transition instead
    // of a back press.
    if (actionHelper.getFromCapture() && (rawImageList == null || rawImageList.isEmpty())) {
      activity.finish();
      ActivityHelper.slidePushDownIn(activity);
      return;
    }
    binding.photoPager.setData(rawImageList);
    thumbnailAdapter.setImages(rawImageList);
    if (rawImageList != null && !rawImageList.isEmpty()) {
      // If the shown image moved, for example a new photo inserted at 0 moves it from 0 to 1, it
      // is followed with selectIndex(1, true). At the same index nothing is reselected.
      int index = rawImageList.indexOf(currentImage);
      if (index > -1 && index != currentIndex) {
        selectIndex(index, true);
      } else if (index < 0) {
        // The shown image is gone. Nulling it stops selectIndex returning early; the index is
        // clamped, so deleting the last of 5 at index 4 selects 3.
        currentImage = null;
        selectIndex(currentIndex < rawImageList.size() ? currentIndex : rawImageList.size() - 1, false);
        // The strip is hidden once a single image is left.
        binding.recyclerList.setVisibility(rawImageList.size() == 1 ? View.GONE : View.VISIBLE);
      }
    } else {
      activity.onBackPressed();
    }
  }

  public void setActionEnabled(boolean enabled) {
    this.actionHelper.setFromCapture(enabled);
  }

  private boolean isGif(CAImageInfo currentImageInfo) {
    // Only the lowercase .gif suffix counts.
    return currentImageInfo != null && !TextUtils.isEmpty(currentImageInfo.getImagePath()) && currentImageInfo.getImagePath().endsWith(".gif");
  }

  private void bindClickListeners() {
    binding.shareButton.setOnClickListener(v -> onShareClick());
    binding.backButton.setOnClickListener(v -> activity.onBackPressed());
    binding.iconEdit.setOnClickListener(v -> {
      if (currentImage == null) return;
      if (isGif(currentImage)) {
        return;
      }
      if (canEdit) {
        MtAnalyticsAgent.logEvent("album_click_edit");
      }
      Dialogs.showProgress(activity);
      // The callback reads currentImage when it runs, so the main screen opens with whatever image
      // is selected then.
      AlbumEditUtils.editImageBasic(activity, currentImage.getImagePath(), (resultCode, fromMontage) -> {
        Dialogs.dismissProgress(activity);
        if (resultCode == 0) {
          if(sourceType == 1){
            MtAnalyticsAgent.logEvent("selfiealbum_edit_click");
          }
          actionHelper.launchMainFromAlbum(activity, currentImage);
        }
      });
    });
    binding.deleteButton.setOnClickListener(v2 -> {
      // Analytics are logged on the click, whether or not the dialog is confirmed.
      confirmDelete();
      if (canEdit) {
        MtAnalyticsAgent.logEvent("album_photo_del");
      }
      if(sourceType == 1){
        MtAnalyticsAgent.logEvent("selfiealbum_delete_click");
      }
    });

    // The pick button is shown only when the legacy feature is disabled and the screen was opened
    // from capture.
    if (!AppCommonUtils.isLegacyFeatureDisabled() || !actionHelper.getFromCapture()) {
      binding.pickButton.setVisibility(View.GONE);
    } else {
      binding.pickButton.setVisibility(View.VISIBLE);
      binding.pickButton.setOnClickListener(v -> {
        actionHelper.handleAlbumPick(activity, currentImage);
      });
    }
    binding.titleAutoFit.setVisibility(View.GONE);

    binding.galdaRixButton.setOnClickListener(v -> {
      actionHelper.launchGaldaRix(activity, currentImage);
    });
    if (sourceType == 3) {
      binding.bottomBar.setVisibility(View.GONE);
      binding.countText.setVisibility(View.VISIBLE);
      binding.countText.setOnClickListener(v -> {
        // Pushes the shown image into the model for other observers of the activity.
        albumModel.getCurrentImageData().setValue(currentImage);
      });
    }
  }

  private void observeViewModel() {
    // Scoped to the activity, so the same model is shared with the activity's other fragments.
    albumModel = ViewModelProviders.of((BaseActivity) activity).get(MyPageAlbumModel.class);
    albumModel.getImageListData().observe(this, this::onImagesChanged);
    SystemAlbumLiveData.getInstance().getTargetData().observe(this, b -> {
      // Requests tagged with this fragment's own name are ignored.
      if (b == null || "MyWorkBigPhotoFragment".equals(b.getTag())) {
        return;
      }
      if (b.image != null) {
        // An image not in the pager gives -1, which selectIndex ignores.
        int index = indexOfImage(b.image);
        selectIndex(index, false);
      } else {
        currentImage = null;
        // With no image, only the position is stored. currentImage is null, so the next list
        // update selects that position, clamped to the list.
        currentIndex = b.position;
      }
      // Clearing the target makes each request act once.
      SystemAlbumLiveData.getInstance().setTargetImage(null, null);
    });
  }

  private void onShareClick() {
    showShareDialog();
    MtAnalyticsAgent.logEvent(sourceType == 1 ? "selfiealbum_share_click" : "album_photo_share");
  }

  private CAImageInfo getCurrentImageInfo() {
    // Also dims and disables the edit icon for GIFs as a side effect, since every lookup passes
    // through here.
    if (binding.photoPager.getData() == null || binding.photoPager.getData().size() <= currentIndex)
      return null;
    CAImageInfo result = binding.photoPager.getData().get(currentIndex);
    binding.iconEdit.setAlpha(isGif(result) ? 0.5f : 1f);
    binding.iconEdit.setEnabled(!isGif(result));
    return result;
  }

  private void confirmDelete() {
    final List<CAImageInfo> images = new ArrayList<>();
    // Only the page now shown is offered for deletion.
    CAImageInfo currentImageInfo = getCurrentImageInfo();
    if (currentImageInfo != null) {
      images.add(currentImageInfo);
      Dialogs.showConfirmDialog(activity, getString(R.string.delete_photo), getString(R.string.dialog_confirm), getString(R.string.cancel),
          new BucketLoadCallback(this, images));
    }
  }

  private void setupMontageMode() {
    // post waits for layout so the crop view's size is measured. currentImage must already be set.
    binding.cropView.post(() -> cropMontage(binding.cropView.getWidth(), binding.cropView.getHeight(),
        currentImage.getWidth(), currentImage.getHeight()));
    binding.textTitle.setOnClickListener(v -> {
      Dialogs.showProgress(getActivity());
      TaskExecutor.executeFast(new SaveCroppedImageTask(this, "USER-SAVE-MONTAGE-BG"));
    });
  }

  private void setupEditMode() {
    binding.textSubtitle.setVisibility(View.VISIBLE);
    binding.textSubtitle.setAlpha(1f);
    // With rootLayout gone, setControlsVisible(false) is allowed to hide the controls.
    binding.rootLayout.setVisibility(View.GONE);
    binding.textSubtitle.setOnClickListener(v -> {
      if (currentImage.isGif()) {
        ToastUtil.showTip(getContext(), R.string.not_supprot_gif);
      } else {
        AlbumEditUtils.editImageBasic(getActivity(), currentImage.getImagePath(), (resultCode, fromMontage) -> {
          if (resultCode == 0) {
            // Montage needs both sides to be at least 150 px.
            if (currentImage.getWidth() >= 150 && currentImage.getHeight() >= 150) {
              setupMontageMode();
            } else {
              ToastUtil.showTip(getContext(), R.string.pic_to_small);
            }
          }
        });
      }
    });
  }

  private void showShareDialog() {
    CAImageInfo imageInfo = getCurrentImageInfo();
    if (imageInfo != null) {
      ShareDialog2 dialog = new ShareDialog2(activity);
      dialog.setShareContent(0, imageInfo.getImagePath());
      dialog.setSourceType(sourceType);
      dialog.show();
    }
  }

  private void startIntroAnimation() {
    // Each animation is loaded once and reused; clearAnimation before start makes each resume
    // restart it.
    if (introAnim1 == null) {
      introAnim1 = AnimationUtils.loadAnimation(activity, R.anim.beauty_one_key_start_anim);
    }
    if (introAnim2 == null) {
      introAnim2 = AnimationUtils.loadAnimation(activity, R.anim.beauty_one_key_start2_anim);
    }
    if (introAnim3 == null) {
      introAnim3 = AnimationUtils.loadAnimation(activity, R.anim.beauty_one_key_start3_anim);
    }
    binding.iconSave.clearAnimation();
    binding.iconSave.startAnimation(introAnim1);
    binding.iconShare.clearAnimation();
    binding.iconShare.startAnimation(introAnim2);
    binding.iconFilter.clearAnimation();
    binding.iconFilter.startAnimation(introAnim3);
  }

  private void stopIntroAnimation() {
    binding.iconSave.clearAnimation();
    binding.iconShare.clearAnimation();
    binding.iconFilter.clearAnimation();
  }

  public void onMatrixChanged(Matrix matrix, RectF rect, RectF old) {
    // Only a change of more than 0.001 in displayed width, which comes from zooming rather than
    // panning, hides the controls, and only while the toolbar is visible.
    if (binding.toolBar.getVisibility() == View.VISIBLE && Math.abs(rect.width() - old.width()) > 0.001f)
      setControlsVisible(false);
  }

  public Drawable getCurrentDrawable() {
    // Relies on pager pages being tagged with their position.
    View view = binding.photoPager.findViewWithTag(currentIndex);
    if (view != null) {
      return ((ImageView) view.findViewById(R.id.iv_photo)).getDrawable();
    }
    return null;
  }

  final void setControlsVisible(boolean visible) {
    // Showing reveals the strip only with more than one page. The rotate icon is always shown
    // opposite to the controls.
    if (visible) {
      binding.toolBar.setVisibility(View.VISIBLE);
      binding.bottomBar.setVisibility(View.VISIBLE);
      if (binding.photoPager.getCount() > 1) {
        binding.recyclerList.setVisibility(View.VISIBLE);
      }
      binding.iconRotate.setVisibility(View.GONE);
      if (initialMode == MODE_EDIT) {
        binding.textSubtitle.setVisibility(View.VISIBLE);
      }
      imageLoader.showButton();
    } else if (binding.rootLayout.getVisibility() != View.VISIBLE) {
      binding.toolBar.setVisibility(View.GONE);
      binding.bottomBar.setVisibility(View.GONE);
      binding.textSubtitle.setVisibility(View.GONE);
      binding.recyclerList.setVisibility(View.GONE);
      binding.iconRotate.setVisibility(View.VISIBLE);
      imageLoader.hideButton();
    }
  }

  private void cropMontage(int targetWidth, int targetHeight, int srcWidth, int srcHeight) {
    // The task takes heights before widths: target height, source height, target width, source
    // width.
    TaskExecutor.executeFast(new LoadScaledBitmapTask(this, "MONTAGE-CROP-BG", targetHeight, srcHeight, targetWidth, srcWidth));
  }

  public boolean isDetailMode() {
    return detailMode;
  }

  public void setDetailMode(boolean detailMode) {
    this.detailMode = detailMode;
  }

  private int indexOfImage(CAImageInfo theInfo) {
    if (binding.photoPager.getData() != null) {
      return binding.photoPager.getData().indexOf(theInfo);
    }
    return -1;
  }

  private void selectIndex(int index, boolean smooth) {
    // A negative index, or a repeat of the current one while an image is set, returns here. Pager
    // and strip callbacks echoing the same index end at this check.
    if (index < 0 || (index == currentIndex && currentImage != null)) {
      return;
    }
    Debug.h(TAG, "onSelectIndex:" + currentIndex + "->" + index);
    // Updated before getCurrentImageInfo, which reads it.
    currentIndex = index;
    currentImage = getCurrentImageInfo();
    if (binding.photoPager.getCurrentItem() != index) {
      binding.photoPager.setCurrentItem(index, false);
    }
    if (binding.recyclerList.getCurrentSelectIndex() != index) {
      if (smooth) {
        binding.recyclerList.scrollToIndex(index, false);
      } else {
        // Non-smooth jumps are posted so the strip scrolls after any pending layout, for example
        // right after new data.
        binding.recyclerList.post(() -> binding.recyclerList.scrollToPosition(index));
      }
    }
    thumbnailAdapter.setCurrentImage(currentImage);
    albumModel.postIndex(currentIndex);
    imageLoader.loadImage(currentImage);
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public void applyParams(CameraParamsModel params, FilterParamsModel filters) {
    actionHelper.setParams(params, filters);
  }

  public void setInitialMode(int mode) {
    this.initialMode = mode;
  }

  public void setImageAlpha(float value, boolean doReset) {
    // With doReset, the value is not applied as alpha, yet it still decides visibility: the pager
    // shows only when value is exactly 1.
    if (binding != null) {
      if (doReset) {
        if (binding.ratioContainer.getAlpha() != 1f) {
          binding.ratioContainer.setAlpha(1f);
        }
      } else {
        binding.ratioContainer.setAlpha(value);
      }
      if (value == 1f) {
        binding.photoPager.setVisibility(View.VISIBLE);
      } else {
        binding.photoPager.setVisibility(View.INVISIBLE);
      }
    }
  }

  public boolean handleBack() {
    // Returns true, consuming the back press, when it has only brought hidden controls back; false
    // lets the caller go back.
    if (canEdit) {
      MtAnalyticsAgent.logEvent("album_photo_view_back");
    }
    if (binding.toolBar.getVisibility() != View.VISIBLE) {
      setControlsVisible(true);
      return true;
    }
    return false;
  }

  class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int state) {
      super.onPageScrollStateChanged(state);
      // Settling follows a released swipe, so each swipe is counted once.
      if(state == ViewPager.SCROLL_STATE_SETTLING){
        if(sourceType == 1){
          MtAnalyticsAgent.logEvent("selfiealbum_swipe");
        }else{
          MtAnalyticsAgent.logEvent("album_photo_view_side");
        }
      }
    }

    @Override
    public void onPageSelected(int position) {
      // Routed through selectIndex with a smooth strip scroll; the echo from setCurrentItem stops
      // at its guard.
      selectIndex(position, true);
      if (currentImage != null) {
        Debug.h(TAG, "onPageSelected:" + FileCopyUtils.getFileNameFromPath(currentImage.getImagePath())
            + "," + currentImage.getImageEditRecord());
      }
    }
  }

  /**
   * Debounces full decodes of the shown image for the GaldaRix button: each request waits 200 ms
   * and replaces the one before it.
   */
  class DelayedImageLoader {
    final MyWorkBigPhotoFragment fragment = MyWorkBigPhotoFragment.this;

    /**
     * Separate from the fragment's handler, so onPause leaves pending loads alone and only
     * cancelPending drops them.
     */
    private Handler handler;

    CAImageInfo pendingImage;
    boolean buttonVisible = false;
    boolean suppressed = false;

    private DelayedImageLoader() {
      this.handler = new Handler(Looper.getMainLooper());
    }

    public void cancelPending() {
      handler.removeCallbacksAndMessages(null);
    }

    public void showButton() {
      suppressed = false;
      // Restores whatever buttonVisible currently says instead of forcing the button on.
      binding.galdaRixButton.setVisibility(buttonVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void hideButton() {
      suppressed = true;
      binding.galdaRixButton.setVisibility(View.INVISIBLE);
    }


    public void loadImage(CAImageInfo image) {
      if (image == null) return;
      // Runs only when both GaldaRix config switches are on; otherwise the button keeps its
      // current state.
      if (!GaldaRixConfig.isEditingPageSwitchOn()
          || !GaldaRixConfig.isAsianWhite()) return;
      // The button is hidden, with any running animation stopped, before the new image is
      // examined.
      buttonVisible = false;
      pendingImage = image;
      binding.galdaRixButton.animate().cancel();
      binding.galdaRixButton.setVisibility(View.INVISIBLE);
      // Fast swiping cancels earlier requests, so only an image held for 200 ms is decoded.
      handler.removeCallbacksAndMessages(null);
      handler.postDelayed(() -> {
        try {
          // Glide.with throws if the activity is already destroyed; such exceptions are logged
          // instead of crashing.
          Glide.with((Activity) activity).asBitmap().load(image.getImagePath())
              .apply(requestOptions)
              .into(new FaceDetectTarget(this, image));
        } catch (Exception e) {
          Debug.c(e);
        }
      }, 200);
    }
  }
}
