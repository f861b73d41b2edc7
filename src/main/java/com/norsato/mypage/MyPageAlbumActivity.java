/*
 * Drives an album screen that shows a grid of device images with a folder picker, a puzzle-picking
 * mode, two multi-select modes (delete and share) and a large-photo preview, and can also return a
 * chosen image to its caller. onCreate turns intent extras into flags (sourceType, isCropEvent,
 * isReplacePuzzle, needHd, hasPuzzle, shareLinkType), then runs initViewModel, initViews and
 * EventBus registration, in that order. Images and folders come from MyPageAlbumModel LiveData
 * into CommonAlbumAdapter, but only once the write permission callback has attached those
 * observers. currentMode (1 album, 2 puzzle) and the adapter's own mode (0 browse, 1 select, 2
 * puzzle) together decide how clicks and the back key are handled. Results go back through
 * setResult followed by finish.
 */
package com.norsato.mypage;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.norsato.album.BucketFragment;
import com.norsato.album.provider.BucketInfo;
import com.norsato.billing.activity.SubscribeActivity;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.mypage.album.AlbumEditUtils;
import com.norsato.mypage.album.BigPhotoAnimator;
import com.norsato.mypage.album.CommonAlbumAdapter;
import com.norsato.mypage.puzzle.PuzzleSelectPanel;
import com.norsato.puzzle.patchedworld.poster.PuzzleSlot;
import com.norsato.util.ActivityHelper;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.ThreadUtils;
import com.norsato.util.ViewUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.dialog.ShareLinkProcessDialog;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.beauty.BaseSelfieEffectProcessor;
import com.elrovio.camera.dialog.FaceSelectDialog;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CropResultHelper;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.SurfaceHelper;
import com.renvozo.core.types.FaceData;
import com.renvozo.hwbusinesskit.core.bean.AdData;
import com.renvozo.hwbusinesskit.core.listener.OnAdListener;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.display.DensityUtil;
import com.renvozo.library.util.net.NetworkUtils;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MyPageAlbumBinding;
import com.tormero.easycamera.beaytysnap.beautycam.task.TaskListener;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;
import com.lantatec.camera.other.MainClass;

import app.config.AlbumConfig;
import app.config.AppPrefs;
import app.config.BeautyPrefs;
import app.ui.popup.TipsPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * My Work / album page activity.
 */
public class MyPageAlbumActivity extends BaseActivity implements BucketFragment.OnBucketListener,
        TaskListener {

    private static final int REQUEST_ONE = 1;
    private static final int REQUEST_TWO = 2;
    /**
     * onActivityResult matches this code, and also the literal 300, as a crop result to forward to
     * the caller.
     */
    private static final int REQUEST_CODE_CROP = 200;
    public static final String EMPTY = "";

    // ---- Source Type Constants ----
    public static final int SOURCE_TYPE_ONE = 1;
    /**
     * Together with SOURCE_TYPE_ONE, these are matched against the int extra stored under
     * EXTRA_FROM_NAME, which defaults to -1 and then matches none of them. ONE opens straight into
     * the large preview, THREE is the face-picking flow, and TWO only switches off the puzzle
     * entry.
     */
    public static final int SOURCE_TYPE_TWO = 2;
    public static final int SOURCE_TYPE_THREE = 3;
    public static final int SOURCE_TYPE_FOUR = 4;

    // Animation
    private TranslateAnimation slideInAnimation, slideOutAnimation;
    /**
     * Created lazily by onBucketsLoaded once at least one folder exists; until then
     * toggleBucketFragment returns without doing anything.
     */
    private BucketFragment bucketFragment; // Current bucket
    // Puzzle related
    public static final String KEY_REPLACE_PUZZLE_KEY = "KEY_REPLACE_PUZZLE";
    /**
     * Keys of the boolean and int extras that onCreate reads to configure the page.
     */
    public static final String HAS_PUZZLE_EXTRA = "HAS_PUZZLE";
    public static final String EXTRA_FROM_NAME = "EXTRA_FROM";
    public static final String IS_CROP_EVENT_KEY = "IS_CROP_EVENT";
    // Return params
    public static final String RETURN_IMG_PATH_KEY = "RETURN_IMG_PATH";
    /**
     * Extras that returnImagePath puts into the result Intent before finishing.
     */
    public static final String RETURN_FACE_INDEX_KEY = "RETURN_FACE_INDEX";
    // Share link
    public static final String WHICH_FOR_SHARE_LINK_KEY = "WHICH_FOR_SHARE_LINK";

    /**
     * Values for shareLinkType, read from WHICH_FOR_SHARE_LINK_KEY with FOUR as the default, and
     * passed to both ShareLinkProcessDialog and viewModel.onIndexChanged.
     */
    public static final int SHARE_TYPE_ONE = 1;
    public static final int SHARE_TYPE_TWO = 2;
    public static final int SHARE_TYPE_THREE = 3;
    public static final int SHARE_TYPE_FOUR = 4;

    // ---- ViewBinding ----
    MyPageAlbumBinding binding;
    /**
     * Obtained through ViewModelProviders with this activity as scope, so it outlives
     * configuration changes of the activity.
     */
    MyPageAlbumModel viewModel;
    CommonAlbumAdapter adapter;
    /**
     * Each popup is built on its first show and then reused, so per-show state such as enabled
     * buttons has to be reset every time it is shown.
     */
    private TipsPopupWindow moreMenuPopup; // reuse the same popup instance
    private TipsPopupWindow copyMenuPopup;
    private TipsPopupWindow saveMenuPopup;
    // Big Photo
    private BigPhotoAnimator previewHelper;
    /**
     * Built together with the activity and handed to previewHelper in initViews; the later null
     * checks rebuild it, or take one restored by tag, if the field is empty.
     */
    private MyWorkBigPhotoFragment bigPhotoFragment = new MyWorkBigPhotoFragment();
    /**
     * Opens the main editor after a basic edit check and also binds and handles the native ads of
     * AdCallback.
     */
    private AlbumPhotoLauncher adHelper = new AlbumPhotoLauncher();

    //  UI state
    private boolean isFirstLoad = true;
    private boolean unusedFlag = false;
    /**
     * From the EXTRA_FROM_HOME extra; false when the extra is absent.
     */
    private boolean fromHome = false;
    /**
     * From the IS_NEED_HD extra; when true, onCreate goes straight into share selection mode and
     * the back key simply finishes.
     */
    private boolean needHd;
    /**
     * When true, a tapped image is validated and returned as a puzzle replacement, preview is
     * disabled, and back finishes at once.
     */
    private boolean isReplacePuzzle = false;
    /**
     * Computed in onCreate from sourceType and HAS_PUZZLE; refreshCameraState and the crop-event
     * branch of initViews can later clear it, which hides the puzzle entry.
     */
    private boolean hasPuzzle = false;
    /**
     * True during the 300 ms between hiding the folder list and removing its fragment, so that a
     * second close cannot start in the middle.
     */
    private boolean isBucketAnimating;
    /**
     * Crop-pick flow from IS_CROP_EVENT: GIFs are rejected, toolbar buttons are swapped for
     * cancel, and mode-2 clicks go to cropping.
     */
    private boolean isCropEvent;

    // ---- Dialogs ----
    private Dialog moreDialog;
    private ShareLinkProcessDialog shareLinkDialog;
    private FaceSelectDialog saveFaceDialog;

    /**
     * Defaults to SHARE_TYPE_FOUR when the intent carries no WHICH_FOR_SHARE_LINK_KEY value.
     */
    private int shareLinkType = SHARE_TYPE_FOUR;
    /**
     * Holds -1 when the launching intent has no EXTRA_FROM_NAME extra.
     */
    private int sourceType;
    private int currentMode = 1; // 1 = album mode, 2 = puzzle mode

    /**
     * Built on first need by ensurePuzzleHelper; onPhotoClicked and onPuzzleEvent check it for
     * null before using it.
     */
    PuzzleSelectPanel puzzleHelper;
    /**
     * Runs the observer-attaching callback from initViews once write permission is granted;
     * onRequestPermissionsResult forwards grant results to it.
     */
    private AlbumEditUtils.PermissionRequester permissionRequester;
    private int pendingIndex = -1;

    /**
     * Set when the panel slides in and cleared by slideOutSharePanel, so repeated triggers don't
     * restart the slide-in animation.
     */
    private boolean isSliding = false;

    // ============== region: initialization =================

    private void dismissSaveFaceDialog() {
        if (saveFaceDialog != null) {
            saveFaceDialog.dismiss();
        }
    }

    /**
     * Leaves puzzle mode: setMode(1) restores the toolbar first, then the adapter goes back to
     * browse mode with no selection limit.
     */
    private void showAlbumMode() {
        setMode(1);
        // Needed because puzzleHelper.hide is called below without a null check, and the panel may
        // never have been built yet.
        ensurePuzzleHelper();
        if (adapter != null) {
            adapter.applyMode(0, true);
            adapter.setMaxSelectable(Integer.MAX_VALUE);
        }
        puzzleHelper.hide(this);
        binding.flAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Wires every toolbar view and the grid, then starts the permission request that alone begins
     * data loading. Must run before the onCreate branches that use previewHelper.
     */
    private void initViews() {
        adapter = new CommonAlbumAdapter(this);
        // Preview on tap is disabled both when the page already opens into preview (source one)
        // and when a tap must return a puzzle replacement.
        adapter.setAllowPreview(sourceType != SOURCE_TYPE_ONE && !isReplacePuzzle);
        binding.rvAlbum.setAdapter(adapter);
        binding.rvAlbum.addOnScrollListener(new AlbumScrollListener(this));
        // The side scrollbar tracks the same RecyclerView so the two stay in step.
        binding.sbAlbum.setRecyclerView(binding.rvAlbum);
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        binding.ivCancel.setOnClickListener(v -> onBackPressed());
        binding.ivSelectAll.setOnClickListener(v -> adapter.selectAll());
        // Selected folder click
        binding.albumSelector.setOnClickListener(v -> binding.cbAlbumTitle.setChecked(false));
        // Bucket toggle
        binding.cbAlbumTitle.setOnCheckedChangeListener((buttonView, isChecked) -> toggleBucketFragment(isChecked));
        binding.ivMenu.setOnClickListener(v -> showMoreMenu());
        binding.tvRemove.setOnClickListener(v -> confirmDelete());
        binding.ivPuzzle.setOnClickListener(v -> showMoreDialog());
        binding.hdSelectedView.setOnClickListener(v -> shareSelectedImages());
        // The puzzle entry is shown only when there is a puzzle, no replacement is running, and no
        // large photo covers the grid.
        if (!isReplacePuzzle && hasPuzzle && !isBigPhotoFragmentVisible()) {
            binding.llPuzzle.setVisibility(View.VISIBLE);
            binding.llPuzzle.setOnClickListener(v -> {
                // The first tap also dismisses the one-time puzzle tips before switching to puzzle
                // mode.
                if (binding.puzzleTip.getVisibility() == View.VISIBLE) {
                    binding.puzzleTip.setVisibility(View.GONE);
                    binding.llAlbumBucketTip.setVisibility(View.GONE);
                }
                showBucketAlbum();
            });
        }
        adapter.setItemClickListener(this::onPhotoClicked);
        // Observers are attached only inside this callback, so without write permission the grid,
        // the folder list and the title all stay empty.
        permissionRequester = new AlbumEditUtils.PermissionRequester(this, () -> {
            // After permission granted, load content
            viewModel.getImageListData().observe(this, images -> adapter.setImages(images));
            if (isReplacePuzzle) {
                // In the replace flow the album shown is seeded from the shared
                // SystemAlbumLiveData event value, which is cast to AlbumState.
                viewModel.setAlbumInfo((AlbumState) SystemAlbumLiveData.getInstance().getEventData().getValue());
            }
            viewModel.getBucketList().observe(this, bucketInfoList -> onBucketsLoaded(bucketInfoList));
            viewModel.getAlbumInfoData().observe(this, albumInfo -> updateBucketTitle(albumInfo));
        });
        permissionRequester.requestWritePermission();
        // Created here so that onCreate's source-one branch, which calls
        // previewHelper.showFragment, finds it ready.
        previewHelper = new BigPhotoAnimator(this, binding, bigPhotoFragment);
        // Ad container
        RelativeLayout adContainer = binding.flAdContainer;
        // Puzzle tip
        showShareTipIfNeeded();
        // UI visibility for special sources
        if (isCropEvent) {
            // Checked before the source-type branch, so a crop event wins over any source type.
            // Clearing hasPuzzle also keeps setMode and toggleSelectMode from showing the puzzle
            // entry again.
            hasPuzzle = false;
            binding.puzzleTip.setVisibility(View.GONE);
            binding.llAlbumBucketTip.setVisibility(View.GONE);
            binding.llPuzzle.setVisibility(View.GONE);
            binding.ivBack.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.GONE);
            binding.ivCancel.setVisibility(View.VISIBLE);
        } else if (sourceType == SOURCE_TYPE_ONE || sourceType == SOURCE_TYPE_THREE) {
            // Sources ONE and THREE are pick-and-return flows, so back and menu give way to a
            // cancel button and the puzzle entry is hidden.
            binding.ivBack.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.GONE);
            binding.ivCancel.setVisibility(View.VISIBLE);
            binding.llPuzzle.setVisibility(View.GONE);
        }
        // Montage tip for face selection
        if (sourceType == SOURCE_TYPE_THREE) {
            // Face-picking flow: a centred tip asks the user to choose a face photo.
            ToastUtil.showCenterTip(this, getString(R.string.montage_choose_face_photo));
        }
    }

    /**
     * Builds the puzzle panel once, from the root view that SurfaceHelper gives for
     * binding.vbPuzzle.
     */
    private void ensurePuzzleHelper() {
        if (puzzleHelper == null) {
            View rootView = SurfaceHelper.getSurfaceView(binding.vbPuzzle);
            puzzleHelper = new PuzzleSelectPanel(this, rootView);
            // When an image is taken out of the panel it is also deselected in the grid, so the
            // two selections stay equal.
            puzzleHelper.setOnSelectionChangeListener(imageInfo -> {
                if (adapter != null) {
                    adapter.deselectImage(imageInfo);
                }
            });
        }
    }

    /**
     * Observers are registered while the activity is only CREATED; LiveData delivers values only
     * from STARTED on, so the adapter that some of them use is set by initViews before the first
     * value arrives.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(MyPageAlbumModel.class);
        // Listen index scroll events
        viewModel.getIndexData().observe(this, index -> adapter.scrollToImage(index.intValue()));
        // Listen deleted photo counts
        viewModel.getCountData().observe(this, count -> onMoreDeleted(count));
        // montage selection
        viewModel.getCurrentImageData().observe(this, this::selectFaceForMontage);
        // Returned image path
        viewModel.getTitleData().observe(this, imagePath -> {
            // A value on the title LiveData is treated as an image path to return, and the page
            // finishes with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra(RETURN_IMG_PATH_KEY, imagePath);

            setResult(RESULT_OK, intent);
            finish();
        });
        // Registers the model as a lifecycle observer so it receives this activity's lifecycle
        // events.
        getLifecycle().addObserver(viewModel);
    }

    // 封装常用状态检查方法
    private boolean isSourceOne() {
        return sourceType == SOURCE_TYPE_ONE;
    }

    private boolean isBigPhotoFragmentVisible() {
        // isVisible is false when the fragment is not added, is hidden, or has no window, so all
        // three of those count as not covering the grid.
        return bigPhotoFragment != null && bigPhotoFragment.isVisible();
    }

    // endregion

    // ---------------------- UI interactions (menus, dialogs, etc.) ----------------------
    private void showMoreMenu() {
        // The popup and its choice handler are created once; only the enabled state of the buttons
        // is refreshed on each show.
        if (moreMenuPopup == null) {
            moreMenuPopup = new TipsPopupWindow(this);
            moreMenuPopup.setTextResIds(new int[]{});
            // Index 4 starts delete selection, 1 opens the column-count menu, 3 starts share
            // selection and calls viewModel.onCleanup, and any other index (2 included) opens the
            // display-mode menu.
            moreMenuPopup.setOnChoiceListener(index -> {
                if (index == 4) {
                    moreMenuPopup.dismiss();
                    toggleSelectMode(true);
                } else if (index == 1) {
                    moreMenuPopup.dismiss();
                    showCopyMenu();
                } else if (index == 3) {
                    moreMenuPopup.dismiss();
                    enterSelectMode();
                    viewModel.onCleanup();
                } else {
                    moreMenuPopup.dismiss();
                    showSaveMenu();
                }
            });
            moreMenuPopup.setDismissCallback(() -> {

            });
        }

        // Buttons 1 to 3 need images, so they are disabled while the adapter is empty; because the
        // popup is reused, they must be enabled again explicitly once images exist.
        if (adapter.getItemCount() == 0) {
            moreMenuPopup.disableButton(1);
            moreMenuPopup.disableButton(2);
            moreMenuPopup.disableButton(3);
        } else {
            moreMenuPopup.enableButton(1);
            moreMenuPopup.enableButton(2);
            moreMenuPopup.enableButton(3);
        }
        moreMenuPopup.showAtTopRight(binding.ivMenu);
        if (fromHome) {

        }
    }

    private void confirmDelete() {
        // Ignores rapid repeat taps so that only one confirmation dialog opens;
        // DeleteConfirmListener handles the confirmed action.
        if (ClickUtils.isFastClick()) {
            return;
        }
        Dialogs.showConfirmDialog(
                this,
                getString(android.support.v7.appcompat.R.string.Theme_AppCompat_Dialog_Alert),
                getString(R.string.dialog_confirm),
                getString(R.string.cancel),
                new DeleteConfirmListener(this)
        );
    }

    /**
     * While AppPrefs reports a cached flag the page acts as an image picker: no puzzle, no album
     * title, and cancel instead of back. It runs again after each folder toggle because closing
     * the list makes the title visible.
     */
    private void refreshCameraState() {
        if (AppPrefs.isAnyCachedFlag()) {
            hasPuzzle = false;
            binding.llAlbumTitle.setVisibility(View.GONE);
            binding.ivCancel.setVisibility(View.VISIBLE);
            binding.ivBack.setVisibility(View.GONE);
        }
    }

    /**
     * Options 1, 2 and 3 map to the same layout value and anything else maps to 0 (option 7 gives
     * 0, for example); the value is saved to preferences and then applied to the adapter.
     */
    private void showSaveMenu() {
        if (saveMenuPopup == null) {
            saveMenuPopup = new TipsPopupWindow(this);
            saveMenuPopup.setTexts(new String[]{});
            saveMenuPopup.setOnChoiceListener(option -> {
                int layoutMode;
                switch (option) {
                    case 1:
                        layoutMode = 1;
                        break;
                    case 2:
                        layoutMode = 2;
                        break;
                    case 3:
                        layoutMode = 3;
                        break;
                    default:
                        layoutMode = 0;
                        break;
                }
                MyPagePreferences.setLayoutDate(this, layoutMode);
                adapter.setDisplayMode(layoutMode);
                saveMenuPopup.dismiss();
            });
        }
        saveMenuPopup.showAtTopRight(binding.ivMenu);
    }

    /**
     * The column count is the option index plus two, so option 0 gives 2 columns and option 2
     * gives 4; it is applied to the adapter and saved.
     */
    private void showCopyMenu() {
        if (copyMenuPopup == null) {
            copyMenuPopup = new TipsPopupWindow(this);
            copyMenuPopup.setTexts(new String[]{});
            copyMenuPopup.setOnChoiceListener(option -> {
                int colCount = option + 2; // columns start from 2
                adapter.setSpanCount(colCount);
                MyPagePreferences.setColumnCount(this, colCount);
                copyMenuPopup.dismiss();
                String columnCountStr = "" + colCount;
            });
        }
        copyMenuPopup.showAtTopRight(binding.ivMenu);
    }

    // ---------------------- Puzzle mode ----------------------
    private void showBucketAlbum() {
        // Enters puzzle mode: the adapter switches to mode 2 and caps picks at 9, the panel is
        // shown, and the folder hint may play.
        setMode(2);
        ensurePuzzleHelper();
        if (adapter != null) {
            adapter.applyMode(2, true);
            adapter.setMaxSelectable(9);
        }
        puzzleHelper.show(this);
        playHintAnimation();
        // INVISIBLE rather than GONE, so the ad area keeps its space while the puzzle panel is up.
        binding.flAdContainer.setVisibility(View.INVISIBLE);
    }

    private void showShareTipIfNeeded() {
        // Shown at most once: the preference is set on the first showing and skipped afterwards.
        if (hasPuzzle && !BeautyPrefs.isShowAlbumPuzzle(this)) {
            binding.puzzleTip.setVisibility(View.VISIBLE);
            binding.llAlbumBucketTip.setVisibility(View.VISIBLE);
            binding.puzzleTip.setOnClickListener(new HideViewsClickListener(this));
            BeautyPrefs.setShowAlbumPuzzle(this, true);
        }
    }

    private void showMoreDialog() {
        // Clears the model's bound view before the dialog opens. The dialog is built once; the
        // second check covers a null return from Dialogs.showAdFeedbackDialog.
        viewModel.bindView(null);
        if (moreDialog == null) {
            moreDialog = Dialogs.showAdFeedbackDialog(this, this);
        }
        if (moreDialog != null) {
            moreDialog.show();
        }
    }

    // ---------------------- Hint animation ----------------------
    private boolean playHintAnimation() {
        // If big photo fragment is visible, don't play hint
        if (bigPhotoFragment != null && bigPhotoFragment.isAdded() && !bigPhotoFragment.isHidden()) {
            // No hint while the large photo covers the grid; the false return tells the caller
            // nothing was played.
            return false;
        }
        // The ripple flag is cleared before the animation, so the hint plays once per stored true
        // value.
        if (AlbumConfig.isShowRipple(this)) {
            AlbumConfig.setShowRipple(this, false);
            binding.bucketHint.setVisibility(View.VISIBLE);
            // The hint moves down by 20% of its own height and back at 500 ms per leg, repeating
            // without end until the delayed task stops it after 3000 ms, which is 6 legs or 3
            // round trips.
            TranslateAnimation translateAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.2f);
            translateAnim.setRepeatMode(Animation.REVERSE);
            translateAnim.setRepeatCount(Animation.INFINITE);
            translateAnim.setDuration(500L);
            ThreadUtils.runDelayed(() -> {
                binding.bucketHint.clearAnimation();
                binding.bucketHint.setVisibility(View.GONE);
            }, 3000L);
            binding.bucketHint.startAnimation(translateAnim);
            return true;
        }
        return false;
    }

    // ---------------------- Slide animations ----------------------
    final void slideInSharePanel() {
        // Skips when a slide is already running, when tvPuzzle has no layout yet (its right edge
        // is 0), or when the panel is hidden.
        if (isSliding || binding.tvPuzzle.getRight() == 0 || binding.llPuzzle.getVisibility() != View.VISIBLE) {
            return;
        }
        // Replace flows and pages without a puzzle have no panel to slide.
        if (isReplacePuzzle || !hasPuzzle) {
            return;
        }
        isSliding = true;
        if (slideInAnimation == null) {
            // Shifts the panel left by tvPuzzle's right edge. The distance is measured when the
            // animation is first built and is reused afterwards, and fill-after keeps the panel in
            // its moved position.
            slideInAnimation = new TranslateAnimation(0, -binding.tvPuzzle.getRight(), 0, 0);
            slideInAnimation.setDuration(200);
            slideInAnimation.setFillAfter(true);
            slideInAnimation.setAnimationListener(new SlideAnimationListener(this));
        }
        binding.llPuzzle.startAnimation(slideInAnimation);
    }

    private void slideOutSharePanel() {
        // Plays the reverse translation and clears isSliding right away instead of waiting for the
        // animation to end.
        if (binding.tvPuzzle.getRight() == 0 || binding.llPuzzle.getVisibility() != View.VISIBLE) {
            return;
        }
        if (slideOutAnimation == null) {
            slideOutAnimation = new TranslateAnimation(-binding.tvPuzzle.getRight(), 0, 0, 0);
            slideOutAnimation.setDuration(200);
        }
        binding.llPuzzle.startAnimation(slideOutAnimation);
        isSliding = false;
    }

    // ---------------------- Selection & Share ----------------------
    private void enterSelectMode() {
        // Share selection mode, used for needHd launches and menu item 3: up to 15 picks, no
        // select-all, and the selection count drives the HD share bar.
        adapter.setMode(1);
        adapter.setMaxSelectable(15);
        binding.ivSelectAll.setVisibility(View.GONE);
        binding.flAdContainer.setVisibility(View.GONE);
        binding.ivBack.setVisibility(View.GONE);
        binding.ivCancel.setVisibility(View.VISIBLE);
        binding.llAlbumTitle.setVisibility(View.GONE);
        adapter.getSelectionLiveData().observe(this, this::updateShareButton);
        // Hands the launch's share type to the model as soon as the mode is entered.
        viewModel.onIndexChanged(shareLinkType);
        binding.llPuzzle.setVisibility(View.GONE);
    }

    private void shareSelectedImages() {
        // On Wi-Fi the paths of the selected images go straight to the share dialog, and an empty
        // selection does nothing.
        if (NetworkUtils.isWifiConnected(getApplication())) {
            ArrayList<String> imagePaths = new ArrayList<>();
            List<CAImageInfo> selected = adapter.getSelectedImages(false);
            if (selected != null && selected.size() > 0) {
                for (CAImageInfo info : adapter.getSelectedImages(false)) {
                    imagePaths.add(info.getImagePath());
                }
                showShareLinkDialog(imagePaths);
            }
        } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // With no network at all, only an error dialog is shown.
            Dialogs.showNetworkErrorDialog(this);
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // On a network other than Wi-Fi the user is asked first, and AlbumSelectionCallback
            // handles the answer.
            String title = "";
            String message = getString(R.string.no_wifi_use_local);
            int cancelRes = R.string.cancel;
            int okRes = R.string.ok;
            Dialogs.showWifiTipDialog(this, title, message, cancelRes, okRes, new AlbumSelectionCallback(this));
        }
    }

    /**
     * Opening adds the folder list with a slide-down animation and commitNow, so isAdded is true
     * straight away for the next call.
     */
    private void toggleBucketFragment(boolean isChecked) {
        if (bucketFragment == null) {
            return;
        }
        if (isChecked && !bucketFragment.isAdded()) {
            binding.llAlbumTitle.setVisibility(View.GONE);
            binding.albumSelector.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.down_300_1, 0)
                    .add(binding.albumSelectorContent.getId(), bucketFragment, "BucketFragment")
                    .commitNowAllowingStateLoss();
        } else if (!isChecked && bucketFragment.isAdded()) {
            // A close request that arrives during the 300 ms removal delay is refused, and the
            // checkbox is checked again to match the list that is still attached.
            if (isBucketAnimating) {
                binding.cbAlbumTitle.setChecked(true);
                return;
            }
            // The album title comes back only in browse mode (adapter mode 0); selection modes
            // keep it hidden.
            if (adapter.getMode() == 0) {
                binding.llAlbumTitle.setVisibility(View.VISIBLE);
            }
            // The list plays its own hide animation first and is removed 300 ms later, which gives
            // that animation time to finish.
            isBucketAnimating = true;
            bucketFragment.hideList();
            // Delay removal until animation ends
            ThreadUtils.runDelayed(() -> {
                // Clears the guard before removing the fragment, so the next toggle works once the
                // list is gone.
                isBucketAnimating = false;
                getSupportFragmentManager().beginTransaction()
                        .remove(bucketFragment)
                        .commitNowAllowingStateLoss();
                binding.albumSelector.setVisibility(View.GONE);

            }, 300L);
        } else if (isChecked) {
            // A checked event while the list is already attached unchecks the box, which routes
            // back here as a close.
            binding.cbAlbumTitle.setChecked(false);
        }
        // Applies the camera-picker rules again after the title may have been made visible above.
        refreshCameraState();
    }

    private void setMode(int mode) {
        // Mode 1 restores the album toolbar according to the flags, while mode 2 hides the puzzle
        // entry and the menu and uses the plain back icon.
        currentMode = mode;
        switch (mode) {
            case 1: // Album mode
                binding.llPuzzle.setVisibility(!isReplacePuzzle && hasPuzzle && !isBigPhotoFragmentVisible() ? View.VISIBLE : View.GONE);
                // The menu is hidden for replace flows, face picking (source three) and crop
                // events, because those pages only pick an image.
                binding.ivMenu.setVisibility(!isReplacePuzzle && sourceType != SOURCE_TYPE_THREE && !isCropEvent ? View.VISIBLE : View.GONE);
                binding.ivBack.setImageResource(!isReplacePuzzle ? R.drawable.camera_back_ic_normal_1_1_in_b : R.drawable.icon_back);
                break;
            case 2: // Puzzle mode
                binding.llPuzzle.setVisibility(View.GONE);
                binding.ivMenu.setVisibility(View.GONE);
                binding.ivBack.setImageResource(R.drawable.icon_back);
                break;
        }
    }

    // ---------------------- Big photo helpers ----------------------
    public void markActivityCalled() {
        // Closes the large preview and shows the puzzle entry again; isBigPhotoFragmentVisible is
        // not checked here because the preview is being dismissed.
        if (fromHome && currentMode != 2) {
        }
        previewHelper.dismiss();
        binding.llPuzzle.setVisibility(!isReplacePuzzle && hasPuzzle ? View.VISIBLE : View.GONE);
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public void registerEventBus() {
        // Paired with the unregister in onDestroy; onPuzzleEvent receives its events on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    //  ---------------------- Activity lifecycle ----------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For crop results, an OK result with data becomes this page's result. The page then
        // finishes unless the cached flag is set and the crop did not succeed, so in picker mode a
        // cancelled crop keeps the album open (flag set with RESULT_CANCELED stays, any other case
        // finishes).
        if (requestCode == REQUEST_CODE_CROP || requestCode == 300) {
            if (resultCode == RESULT_OK && data != null) {
                setResult(RESULT_OK, data);
            }
            boolean cachedFlag = AppPrefs.isAnyCachedFlag();
            if (!cachedFlag || resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Order of handling: flows that finish at once, then the large preview, the open popup,
        // the selection or puzzle modes, and finally leaving the page.
        if (needHd || isReplacePuzzle || AppPrefs.isAnyCachedFlag()) {
            finish();
            return;
        }
        // While the preview is shown, source one finishes because the preview is the whole page;
        // otherwise the fragment gets the first chance to consume back before the preview is
        // closed.
        if (bigPhotoFragment != null && bigPhotoFragment.isAdded() && !bigPhotoFragment.isHidden()) {
            if (sourceType == SOURCE_TYPE_ONE) {
            }
            if (sourceType == SOURCE_TYPE_ONE) {
                finish();
                ActivityHelper.slidePushDownIn(this);
            } else if (!bigPhotoFragment.handleBack()) {
                markActivityCalled();
            }
            return;
        }
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
            return;
        }
        // A non-browse adapter mode is left first: puzzle mode returns to album mode and any other
        // mode leaves selection mode.
        if (adapter.getMode() != 0) {
            if (currentMode == 2) {
                showAlbumMode();
            } else {
                toggleSelectMode(false);
            }
            return;
        }
        // Pick-and-return flows close with a slide-down; other pages navigate home instead of
        // simply finishing.
        if (sourceType == SOURCE_TYPE_ONE || sourceType == SOURCE_TYPE_THREE || isCropEvent) {
            finish();
            ActivityHelper.slidePushDownIn(this);
        } else {
            GoFunctionUtils.openHome((Context) this);
            ActivityHelper.slidePushDownIn(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to exist before refreshCameraState and initViews, which both change its
        // views.
        binding = DataBindingUtil.setContentView(this, com.niuniu.beautycam.R.layout.activity_my_page_album);
        MainClass.showBannerWithNameView("banner_demo", this, "nav_ad_container");
        fromHome = getIntent().getBooleanExtra("EXTRA_FROM_HOME", false);
        sourceType = getIntent().getIntExtra(EXTRA_FROM_NAME, -1);
        isCropEvent = getIntent().getBooleanExtra(IS_CROP_EVENT_KEY, false);
        isReplacePuzzle = getIntent().getBooleanExtra(KEY_REPLACE_PUZZLE_KEY, false);
        needHd = getIntent().getBooleanExtra("IS_NEED_HD", false);
        shareLinkType = getIntent().getIntExtra(WHICH_FOR_SHARE_LINK_KEY, SHARE_TYPE_FOUR);
        // The puzzle is on by default and off for sources ONE, TWO and THREE unless HAS_PUZZLE is
        // true: a missing source (-1) gives true, and source TWO gives false unless the extra
        // turns it on.
        hasPuzzle = !(sourceType == SOURCE_TYPE_TWO || sourceType == SOURCE_TYPE_ONE || sourceType == SOURCE_TYPE_THREE);
        hasPuzzle = hasPuzzle || getIntent().getBooleanExtra(HAS_PUZZLE_EXTRA, false);
        // Runs before initViews so that a cleared hasPuzzle is already in place when the puzzle
        // entry is set up.
        refreshCameraState();
        // initViewModel comes first because the permission callback created in initViews uses
        // viewModel.
        initViewModel();
        initViews();
        registerEventBus();
        // HD share launches go straight into share selection and skip the preview and parameter
        // setup below.
        if (needHd) {
            enterSelectMode();
            return;
        }
        // Source one opens the preview at index 0 and hides the grid and the puzzle entry behind
        // it.
        if (sourceType == SOURCE_TYPE_ONE) {
            if (bigPhotoFragment == null) {
                bigPhotoFragment = new MyWorkBigPhotoFragment();
            }
            bigPhotoFragment.setCurrentIndex(0);
            previewHelper.showFragment();
            binding.rvAlbum.setVisibility(View.GONE);
            binding.llPuzzle.setVisibility(View.GONE);
        }
        if (bigPhotoFragment != null) {
            bigPhotoFragment.setActionEnabled(isSourceOne());
            // Camera and filter parameters from the intent are given to the preview only for
            // source one and only when AppCommonUtils reports the legacy feature disabled.
            if (AppCommonUtils.isLegacyFeatureDisabled() && isSourceOne()) {
                bigPhotoFragment.applyParams(
                        (CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL"),
                        (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL")
                );
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the cached Na flag that onPhotoClicked reads, then stops event delivery.
        AppPrefs.setCachedFlagNa(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards grant results so that the requester can run its loading callback.
        permissionRequester.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bigPhotoFragment == null || !bigPhotoFragment.isAdded() || bigPhotoFragment.isHidden()) {
            if (adapter.getMode() != 1) {
            }
            if (fromHome && currentMode != 2) {
            }
        }
        // Each resume clears the show levels held by the default ArMaterialManager.
        ArMaterialManager.getDefaultInstance().clearShowLevels();
    }

    // Package-level accessors for the helper listener classes
    static void accessShowShareLinkDialog(MyPageAlbumActivity activity, ArrayList list) {
        // Static bridges that let the package-level listener classes call this activity's
        // package-private methods.
        activity.showShareLinkDialog(list);
    }

    @Override
    public void onTaskStart() {
        // A starting task resets the model's toolbar state.
        viewModel.resetToolbar();
    }

    static void accessReturnImagePath(MyPageAlbumActivity activity, String imagePath, int faceIndex) {
        activity.returnImagePath(imagePath, faceIndex);
    }

    private void onBucketsLoaded(List<BucketInfo> bucketInfoList) {
        // No folders means an empty-state view, no folder title, no puzzle entry and an emptied
        // adapter.
        if (bucketInfoList == null || bucketInfoList.isEmpty()) {
            binding.cbAlbumTitle.setVisibility(View.GONE);
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.llPuzzle.setVisibility(View.GONE);
            adapter.setImages(null);
            return;
        }
        if (bucketFragment == null) {
            bucketFragment = new BucketFragment();
            bucketFragment.setRetainInstance(false);
        }
        binding.llEmpty.setVisibility(View.GONE);
        // Re-applies the current mode so the toolbar matches the flags once data exists.
        setMode(currentMode);
        bucketFragment.setBuckets(bucketInfoList);
        // The picker shows at most 5.5 rows of 69 dp each, the half row showing there is more to
        // scroll. At density 2, 3 folders give 3 × 138 = 414 px and 8 folders give 5.5 × 138 = 759
        // px.
        float displayCount = bucketInfoList.size() > 5
                ? 5.5f
                : bucketInfoList.size();
        int itemHeight = DensityUtil.dpToPx(this, 69.0f);
        int targetHeight = Math.round(displayCount * itemHeight);
        ViewUtils.setViewHeight(binding.albumSelectorContent, targetHeight);
        // The folder hint plays only on the first load and only when the puzzle tip is not in use.
        if (isFirstLoad && !hasPuzzle) {
            playHintAnimation();
        }
        isFirstLoad = false;
    }

    private void toggleSelectMode(boolean isSelectMode) {
        if (isSelectMode) {
            // Delete selection mode: select-all is available, and selection changes drive the
            // select-all icon and the delete bar through updateSelectionBar.
            adapter.setMode(1);
            binding.ivSelectAll.setVisibility(View.VISIBLE);
            binding.flAdContainer.setVisibility(View.GONE);
            binding.ivBack.setVisibility(View.GONE);
            binding.ivCancel.setVisibility(View.VISIBLE);
            binding.llAlbumTitle.setVisibility(View.GONE);
            adapter.getSelectionLiveData().observe(this, this::updateSelectionBar);
            binding.llPuzzle.setVisibility(View.GONE);
        } else {
            // Leaving selection restores browse mode and resets the padding and margin that the
            // selection bars added.
            adapter.setMode(0);
            binding.ivSelectAll.setVisibility(View.GONE);
            binding.tvRemove.setVisibility(View.GONE);
            binding.flAdContainer.setVisibility(View.VISIBLE);
            binding.ivBack.setVisibility(View.VISIBLE);
            binding.ivCancel.setVisibility(View.GONE);
            binding.llAlbumTitle.setVisibility(View.VISIBLE);
            binding.hdSelectedView.setVisibility(View.GONE);
            binding.rvAlbum.setPadding(0, 0, 0, 0);
            ViewUtils.setViewBottomMargin(binding.sbAlbum, 0);
            // Removes every selection observer owned by this activity, both the delete one and the
            // share one.
            adapter.getSelectionLiveData().removeObservers(this);
            // Unlike setMode, this restores the puzzle entry from hasPuzzle and the preview state
            // only.
            binding.llPuzzle.setVisibility(hasPuzzle && !isBigPhotoFragmentVisible() ? View.VISIBLE : View.GONE);
        }
    }

    void showShareLinkDialog(ArrayList<String> imagePaths) {
        // A dialog already added under the tag, for example one restored after recreation, is
        // reused; in that case it is shown as it is and the new imagePaths are not applied to it.
        shareLinkDialog = (ShareLinkProcessDialog) getSupportFragmentManager().findFragmentByTag("SHARE_LINK");
        if (shareLinkDialog == null) {
            shareLinkDialog = new ShareLinkProcessDialog.Builder()
                    .setImageList(imagePaths)
                    .setSourceFrom(shareLinkType)
                    .build();
        }
        // Showing is skipped while the activity is finishing.
        if (!isFinishing()) {
            shareLinkDialog.show(getSupportFragmentManager(), "SHARE_LINK");
        }
    }

    // ---------------------- Misc ----------------------
    private void updateShareButton(CommonAlbumAdapter.SelectionState selectionState) {
        if (selectionState == null) {
            return;
        }
        // The HD share bar appears once at least one image is picked; 3 picks give "(3)" after the
        // label.
        binding.hdSelectedView.setVisibility(selectionState.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
        binding.hdSelectedCount.setText(getString(R.string.hd_share) + " (" + selectionState.getSelectedCount() + ")");
        // The 70 dp bottom padding keeps the last grid row clear of the share bar.
        binding.rvAlbum.setPadding(0, 0, 0, selectionState.getSelectedCount() > 0 ? DensityUtil.dpToPxWithAppContext(70.0f) : 0);
    }

    private void updateBucketTitle(AlbumState albumState) {
        // Without a folder the title checkbox is hidden, so the folder picker cannot be opened.
        if (albumState == null || albumState.bucket == null) {
            binding.cbAlbumTitle.setVisibility(View.GONE);
            return;
        }
        BucketInfo bucket = albumState.bucket;
        binding.cbAlbumTitle.setText(bucket.getDirName());
        binding.cbAlbumTitle.setEnabled(true);
        binding.cbAlbumTitle.setVisibility(View.VISIBLE);
        List<CAImageInfo> images = albumState.items;
        // The grid jumps back to the top only when adapter.setImages returns true.
        if (adapter.setImages(images)) {
            binding.rvAlbum.scrollToPosition(0);
        }
    }

    private void onMoreDeleted(Integer deletedCount) {
        // Called when the model reports how many photos were deleted: it closes the loading
        // dialog, shows the count, and leaves selection mode.
        Dialogs.dismissLoadingDialog(this);
        ToastUtil.showAlbumTipWithIcon(this, 0,
                getString(R.string.x_photo_remove, "" + deletedCount));
        toggleSelectMode(false);
    }

    public void returnReplacePuzzle(CAImageInfo imageInfo) {
        // The extra added after setResult still reaches the caller, because the same Intent object
        // is returned when the activity finishes.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putExtra("KEY_PUZZLE_REPLACE_URL", imageInfo);
        finish();
    }

    private void updateSelectionBar(CommonAlbumAdapter.SelectionState selectionState) {
        if (selectionState == null) {
            return;
        }
        // With no images, select-all is dimmed to half opacity and made unclickable.
        if (selectionState.getTotalCount() == 0) {
            binding.ivSelectAll.setAlpha(0.5f);
            binding.ivSelectAll.setClickable(false);
            binding.ivSelectAll.setImageResource(R.drawable.my_work_select_all);
        } else {
            binding.ivSelectAll.setAlpha(1.0f);
            binding.ivSelectAll.setClickable(true);
            // The checked icon appears only when every image is picked, for example 10 of 10; 4 of
            // 10 keeps the plain icon.
            if (selectionState.getSelectedCount() == selectionState.getTotalCount()) {
                binding.ivSelectAll.setImageResource(R.drawable.my_work_select_all_check);
            } else {
                binding.ivSelectAll.setImageResource(R.drawable.my_work_select_all);
            }
            // 50 dp of padding on the grid and margin on the scrollbar keep both above the delete
            // bar while anything is selected.
            binding.rvAlbum.setPadding(0, 0, 0, selectionState.getSelectedCount() > 0 ? DensityUtil.dpToPxWithAppContext(50.0f) : 0);
            ViewUtils.setViewBottomMargin(binding.sbAlbum, selectionState.getSelectedCount() > 0 ? DensityUtil.dpToPxWithAppContext(50.0f) : 0);
            binding.tvRemove.setVisibility(selectionState.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
            binding.tvRemove.setText(getString(R.string.cloud_album_delete) + " (" + selectionState.getSelectedCount() + ")");
        }
    }

    @Override
    public void onError(String error) {
        // Task errors open the subscription screen, with the error string as its source.
        SubscribeActivity.launchWithSource(this, error);
    }

    private void onPhotoClicked(@CommonAlbumAdapter.ViewMode int mode, int position, CAImageInfo info, View view) {
        // The cached flag turns a tap into picking for the camera flow. GIFs are refused, and the
        // Na variant and the other variant take different paths.
        if (AppPrefs.isAnyCachedFlag()) {
            if (info.isGif()) {
                ToastUtil.showShortTip(this, getString(R.string.this_is_gif));
            } else {
                boolean isNa = AppPrefs.isCachedFlagNa();
                if (isNa) {
                    // The Na path needs exactly one detected face; zero faces or a failed result
                    // stop here, and more than one gives a warning.
                    AlbumEditUtils.editImageWithFace(this, info.getImagePath(), (res, imgPath1, faceData, faceW, faceH) -> {
                        if (res != 0) {
                            return;
                        }
                        if (faceData == null || faceData.getFaceCount() == 0) {
                            ToastUtil.showShortTip(this, getString(R.string.montage_upload_photo_failed_tip));
                            return;
                        }
                        if (faceData.getFaceCount() > 1) {
                            ToastUtil.showShortTip(this, getString(R.string.montage_too_many_face));
                        } else {
                            // Starts a crop whose source is the file URI of the pictures directory
                            // path and which also receives the tapped image path.
                            String cameraImgPath = StoragePaths.getPicturesDir();
                            CropResultHelper.cropAndReturn(this, Uri.fromFile(new File(cameraImgPath)), null, info.getImagePath());
                        }
                    });
                } else {
                    // The other path rebuilds the selfie data from the camera and filter extras,
                    // starts effect preparation asynchronously, and opens the confirm screen at
                    // once.
                    CameraParamsModel paramsModel = (CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL");
                    FilterParamsModel filterParamsModel = (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL");
                    SelfiePhotoData selfiePhotoData = SelfiePhotoData.createSelfieData(info.getImagePath(), paramsModel, filterParamsModel, true);
                    BaseSelfieEffectProcessor.create(true).prepareAsync(selfiePhotoData, null);
                    SelfieConfirmActivity.launch(this, selfiePhotoData.ismCapture(), "FROM_ALBUM", selfiePhotoData.getmWebEntity());
                }
            }
            return;
        }
        // The remaining routes are checked in order: replacement, puzzle pick, face pick in mode
        // 2, preview in mode 0, and edit in mode 2.
        if (isReplacePuzzle) {
            AlbumEditUtils.validateImageForEdit(this, info.getImagePath(), new ItemResultCallback(this, info));
        } else if (currentMode == 2 && puzzleHelper != null) {
            AlbumEditUtils.validateImageForEdit(this, info.getImagePath(), new ItemOperationCallback(this, info));
        } else if (sourceType == SOURCE_TYPE_THREE && mode == 2) {
            // Face picking in mode 2 goes through the same face-count rules as the model's
            // current-image event.
            selectFaceForMontage(info);
        } else if (mode == 0) {
            // Face-picking and crop flows cannot use GIFs, so those taps stop before the preview
            // opens.
            if ((sourceType == SOURCE_TYPE_THREE && info.isGif()) || (isCropEvent && info.isGif())) {
                ToastUtil.showShortTipRes(this, com.niuniu.beautycam.R.string.not_supprot_gif);
                return;
            }
            if (fromHome) {
            }
            // A rebuilt preview gets the same action and parameter setup that onCreate applies.
            if (bigPhotoFragment == null) {
                bigPhotoFragment = new MyWorkBigPhotoFragment();
                bigPhotoFragment.setActionEnabled(isSourceOne());
                if (AppCommonUtils.isLegacyFeatureDisabled()) {
                    bigPhotoFragment.applyParams(
                            (CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL"),
                            (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL")
                    );
                }
            }
            // Crop events open the preview with initial mode 2; mode-2 taps in a crop event use
            // initial mode 1 below.
            if (isCropEvent) {
                bigPhotoFragment.setInitialMode(2);
            }
            bigPhotoFragment.setDetailMode(info.isGif());
            bigPhotoFragment.setCurrentIndex(position);
            previewHelper.openPhoto(view, info);
            binding.llPuzzle.setVisibility(View.GONE);
        } else if (mode == 2) {
            if (fromHome) {
            }
            if (isCropEvent) {
                // To crop
                AlbumEditUtils.editImageBasic(this, info.getImagePath(), (res, imgPath) -> {
                    // After the basic edit check, an image under 150 px on either side is refused:
                    // 200 × 120 fails on height, while 150 × 150 passes.
                    if (res != 0) {
                        return;
                    }
                    // The img is too small.
                    if (info.getWidth() < 150 || info.getHeight() < 150) {
                        ToastUtil.showShortTipRes(getApplication(), com.niuniu.beautycam.R.string.pic_to_small);
                    } else {
                        if (bigPhotoFragment == null) {
                            // Reuses a preview fragment that the fragment manager restored under
                            // its tag before building a new one.
                            MyWorkBigPhotoFragment saveInstBigPhotoFragment = (MyWorkBigPhotoFragment) getSupportFragmentManager().findFragmentByTag("MyWorkBigPhotoFragment");
                            bigPhotoFragment = saveInstBigPhotoFragment == null ? new MyWorkBigPhotoFragment() : saveInstBigPhotoFragment;
                        }
                        bigPhotoFragment.setInitialMode(1);
                        bigPhotoFragment.setDetailMode(info.isGif());
                        bigPhotoFragment.setCurrentIndex(position);
                        previewHelper.openPhoto(view, info);
                    }
                });
                return;
            }
            // The loading dialog is closed first in the callback, whether or not the check
            // succeeded.
            Dialogs.showLoadingDialog(this);
            AlbumEditUtils.editImageBasic(this, info.getImagePath(), (res, imgPath) -> {
                Dialogs.dismissLoadingDialog(this);
                if (res != 0) {
                    return;
                }
                if (sourceType == SOURCE_TYPE_ONE) {
                }

                // A successful check hands the image to adHelper, which opens the main editor.
                adHelper.launchMainFromAlbum(this, info);
            });
        }
    }

    // ---------------------- BucketFragment.OnBucketListener ----------------------
    @Override
    public void onBucketSelected(int pos, BucketInfo bucketInfo) {
        if (bucketInfo == null) {
            return;
        }
        // Unchecking the title also closes the folder list through the checkbox listener before
        // the new folder loads.
        binding.cbAlbumTitle.setChecked(false);
        binding.cbAlbumTitle.setText(bucketInfo.getDirName());
        viewModel.loadAlbum(bucketInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPuzzleEvent(PuzzleSlot slot) {
        // Slot events count only while the puzzle panel exists and puzzle mode is active.
        if (puzzleHelper == null || currentMode != 2) {
            return;
        }
        if (slot != null) {
            puzzleHelper.replaceImage(slot.getIndex(), slot.getImageInfo());
        }
    }

    // 选择人脸后，返回原始路径
    public void selectFaceForMontage(CAImageInfo imageInfo) {
        // Detects faces first: none gives a failure tip, more than 5 is refused, 2 to 5 open the
        // face chooser, and exactly one returns face index 0, but only when the result code is 0.
        // Three faces, for example, open the chooser.
        if (imageInfo == null) {
            return;
        }
        if (imageInfo.isGif()) {
            ToastUtil.showShortTipRes(this, com.niuniu.beautycam.R.string.not_supprot_gif);
            return;
        }
        Dialogs.showLoadingDialog(this);
        AlbumEditUtils.editImageWithFace(this, imageInfo.getImagePath(), (res, imgPath, face, width, height) -> {
            Dialogs.dismissLoadingDialog(this);
            int numOfFace = (face == null) ? 0 : face.getFaceCount();
            if (numOfFace < 1) {
                ToastUtil.showCenterTip(BaseApplication.getApplication(), getString(com.niuniu.beautycam.R.string.montage_photo_detect_failed));
            } else if (numOfFace > 5) {
                ToastUtil.showCenterTip(this, getString(com.niuniu.beautycam.R.string.montage_too_many_face));
            } else if (numOfFace > 1) {
                showMultiFaceDialog(imageInfo.getImagePath(), face, width, height);
            } else if (res == 0) {
                returnImagePath(imageInfo.getImagePath(), 0);
            }
        });
    }

    private void showMultiFaceDialog(String imagePath, FaceData face, int width, int height) {
        // The chooser is built once and reused; a request that comes while it is still showing is
        // ignored.
        if (isFinishing()) {
            return;
        }
        if (saveFaceDialog == null) {
            saveFaceDialog = new FaceSelectDialog(this);
        }
        if (saveFaceDialog.isShowing()) {
            return;
        }
        // The listener holds the image path so the chosen face index can be returned together with
        // it.
        saveFaceDialog.setOnFaceSelectListener(new ActivityDialogListener(this, imagePath));
        saveFaceDialog.setImageAndFaces(imagePath, face);
        saveFaceDialog.setSize(width, height);
        saveFaceDialog.show();
    }

    void returnImagePath(String imagePath, int faceIndex) {
        // Returning requires a network connection; without one the page stays open and shows a
        // tip.
        if (!NetworkUtils.isNetworkAvailable((Context) this)) {
            ToastUtil.showCenterTip(this, getString(R.string.montage_internet_error));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(RETURN_IMG_PATH_KEY, imagePath);
        intent.putExtra(RETURN_FACE_INDEX_KEY, faceIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFinish() {
    }

    // Ad callback
    class AdCallback extends OnAdListener {

        /**
         * Third-party native views and ad clicks are passed to adHelper, and the ad container is
         * shown again once an ad has been displayed.
         */
        public void onAddThirdPartyNativeAdView(AdData adData, View target) {
            adHelper.bindNativeAdView(adData, target);
        }

        public void onClick(AdData adData) {
            adHelper.handleAdClick(adData);
        }

        public void onShowed(AdData adData) {
            binding.flAdContainer.setVisibility(View.VISIBLE);
        }
    }
}
