/*
 * Puzzle editing screen. initViews binds the layout. initData reads the intent's picture count,
 * builds the PuzzlePresenter over the puzzle view, sets two DigestValueTracker instances with it
 * and only then starts observing the view model, whose LiveData fills the layout and ratio lists
 * and feeds template choices and image configs. List taps, the border seekbar and album results go
 * to the presenter or the view model, and image loading runs on TaskExecutor. Back and save ask
 * the trackers whether anything changed before confirming exit or saving.
 */
package com.norsato.puzzle.patchedworld.frame;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.MyPageAlbumActivity;
import com.norsato.puzzle.patchedworld.AlbumClickListener;
import com.norsato.puzzle.patchedworld.adapter.PuzzleItemAdapter;
import com.norsato.puzzle.patchedworld.adapter.RatioAdapter;
import com.norsato.puzzle.patchedworld.poster.AspectRatio;
import com.norsato.puzzle.patchedworld.poster.PosterEntity;
import com.norsato.puzzle.patchedworld.poster.PuzzleSlot;
import com.norsato.puzzle.patchedworld.presenter.HintPanel;
import com.norsato.puzzle.patchedworld.presenter.PuzzlePresenter;
import com.norsato.puzzle.patchedworld.codingUtil.DigestValueTracker;
import com.norsato.puzzle.patchedworld.pipeline.ImagePipelineWarehouse;
import com.norsato.puzzle.patchedworld.viewmodel.PuzzleViewModel;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.Dialogs;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.StorageUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.CommonProgressDialog;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVMActivity;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.PuzzleActivityBinding;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.ImageShareNewFragment;

import app.config.BeautyPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 编辑拼图的界面
 *
 * 此页面使用了Mvc+生命周期观察者+data bind技术
 * M:图片和拼图数据
 * V:xml文件、adapter、ImageView等
 * c:control包,处理带逻辑
 *
 * puzzleNum : 拼图中的图片数量
 */
public class PuzzleActivity extends BaseVMActivity<PuzzleViewModel>
        implements PuzzleItemAdapter.OnPuzzleSelectedListener,
        PuzzlePresenter.StateListener,
        SeekBar.OnSeekBarChangeListener, RatioAdapter.OnRatioSelectedListener,
        BaseShareFragment.ShareFragmentListener, View.OnClickListener, AlbumClickListener {

    /**
     * Package-private, so the runnables, decorations and listeners in this package can reach the
     * views, the layout adapter and the presenter.
     */
    PuzzleActivityBinding binding;
    PuzzleItemAdapter imageAdapter;

    PuzzlePresenter controller;
    private ImageShareNewFragment shareFragment;
    private DigestValueTracker hueChecker;
    private DigestValueTracker contentChecker;
    private HintPanel sizeIndicator;
    /**
     * Built lazily by showWaitingDialog and then reused; dismissWaitingDialog is package-private,
     * so other classes in this package can close it.
     */
    protected CommonProgressDialog waitingDialog = null;
    /**
     * Number of pictures in the puzzle, read from KEY_PUZZLE_NUM in initData, with 1 when the
     * extra is missing.
     */
    private int puzzleNum = 1;
    //关闭等待框
    final void dismissWaitingDialog() {
        // Does nothing before the dialog is first built or while it is hidden.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * True when either tracker reports a change in the presenter; passes false as the second
     * argument, where hasEditedContentForSave passes true.
     */
    private boolean hasEditedContent() {
        boolean isHueChanged = false;
        boolean isContentChanged = false;

        try {
            // If the content check throws, the hue check is skipped and both stay false, so the
            // screen is treated as unedited.
            isContentChanged = contentChecker.update(controller, false);
            isHueChanged = hueChecker.update(controller, false);
        } catch (Exception e) {
            Debug.c(e);
        }

        if (isContentChanged || isHueChanged) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as hasEditedContent but with true passed to both trackers; its answer goes to both the
     * save callback and saveBitmap.
     */
    private boolean hasEditedContentForSave() {
        boolean isHueChanged = false;
        boolean isContentChanged = false;

        try {
            isContentChanged = contentChecker.update(controller, true);
            isHueChanged = hueChecker.update(controller, true);
        } catch (Exception e) {
            Debug.c(e);
        }

        if (isContentChanged || isHueChanged) {
            return true;
        } else {
            return false;
        }
    }

    private void observeViewModel() {
        // All four observers use the activity as lifecycle owner, so LiveData drops them when it
        // is destroyed.
        viewModel.getPuzzleList().observe(this, this::setupFrameList);

        viewModel.getPuzzleParams().observe(this, this::onImageDataLoaded);

        viewModel.getSelectedTemplate().observe(this, template -> {
            // Templates are applied with true and this activity as listener, and only once the
            // presenter exists.
            if (controller != null) {
                controller.applyPuzzle(template, true, this);
            }
        });

        viewModel.getTemplateList().observe(this, this::setupProportionList);

    }

    //展示比例列表
    private void setupProportionList(List<AspectRatio> itemList) {
        // Each list emission builds a fresh adapter with this activity as the ratio listener, plus
        // a horizontal layout manager.
        RatioAdapter adapter = new RatioAdapter(this, itemList);
        adapter.setOnRatioSelectedListener(this);
        binding.rvRatio.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvRatio.setLayoutManager(layoutManager);
        binding.rvRatio.addItemDecoration(new WideItemDecoration(this));


        // Posted rather than run directly, so the list has been laid out and its window position
        // and height are real.
        binding.rvRatio.post(new ListLocationRunnable(this));
    }

    // 初始化controller并观察ViewModel
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Read before the presenter is built, since PuzzlePresenter takes the count in its
        // constructor.
        puzzleNum = intent.getIntExtra("KEY_PUZZLE_NUM", 1);
        controller = new PuzzlePresenter(binding.pwvPuzzle, binding.tvChangeTip, puzzleNum);
        controller.setAlbumClickListener(this);

        // Both trackers are set with the presenter here, before any edit can happen;
        // hasEditedContent and hasEditedContentForSave query them later.
        hueChecker = new DigestValueTracker(PuzzlePresenter.class, "image_hue");
        hueChecker.set(controller);
        contentChecker = new DigestValueTracker(PuzzlePresenter.class, "content");
        contentChecker.set(controller);

        // Observation starts last, so the template observer finds controller already built.
        observeViewModel();
    }

    @Override
    protected int markActivityCalled() {
        return R.layout.puzzle_activity;
    }

    @Override
    public void removeShareFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        // With no share fragment the transaction is started but never committed, so nothing
        // changes; commitAllowingStateLoss lets the removal go through even after state has been
        // saved.
        if (shareFragment != null) {
            mTransaction.remove(shareFragment);
            mTransaction.commitAllowingStateLoss();
            shareFragment = null;
        }
    }

    //绑定布局并设置点击事件
    @Override
    protected void initViews() {
        // The layout comes from markActivityCalled; initData reads binding, so this has to run
        // before it.
        binding = DataBindingUtil.setContentView(this, markActivityCalled());
        binding.puzzleBoardSb.setOnSeekBarChangeListener(this);
        binding.ivSave.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        // Drives the tip panel from the seekbar callbacks: showTimedHint while dragging, hideHint
        // on release.
        sizeIndicator = new HintPanel(binding.rlTips, binding.tvAjustName, binding.tvAjustValue);
    }

    //加载Intent中的拼图数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the launching intent to the view model, the same intent initData reads the picture
        // count from.
        viewModel.loadIntentData(getIntent());
    }

    //退出时若已编辑则弹出确认框
    public void initViewModel() {
        // With edits it shows a confirm dialog whose answer goes to ActivityExitListener;
        // otherwise the activity finishes at once.
        if (hasEditedContent()) {
            String message = getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Light_Widget_PopupMenu_Small);
            String posText = getString(R.string.ok);
            String negText = getString(R.string.cancel);
            Dialogs.showConfirmDialog(this, message, posText, negText, new ActivityExitListener(this));
        } else {
            finish();
        }
    }

    private void setupFrameList(List<PosterEntity> list) {
        // Same pattern as setupProportionList: a new adapter per emission, a horizontal layout and
        // NarrowItemDecoration spacing.
        imageAdapter = new PuzzleItemAdapter(this, list);
        imageAdapter.setOnPuzzleSelectedListener(this);
        binding.puzzleRv.setAdapter(imageAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.puzzleRv.setLayoutManager(layoutManager);
        binding.puzzleRv.addItemDecoration(new NarrowItemDecoration(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initData has built the presenter.
        if (controller != null) {
            controller.releaseBitmaps();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9 is the request code openAlbum starts the album with.
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                CAImageInfo imageInfo = (CAImageInfo) data.getSerializableExtra("KEY_PUZZLE_REPLACE_URL");
                if (controller == null || imageInfo == null) {
                    return;
                }
                int patchIndex = controller.getPatchId();
                // -1 is treated as having no target slot, and the picked image is dropped.
                if (patchIndex == -1) {
                    return;
                }
                if (viewModel != null) {
                    viewModel.replaceImage(patchIndex, imageInfo);
                    PuzzleSlot imageSlot = new PuzzleSlot();
                    // A one-picture puzzle always posts slot 0; otherwise the slot is the patch
                    // index, e.g. puzzleNum 4 and patchIndex 2 post slot 2.
                    imageSlot.setIndex(puzzleNum == 1 ? 0 : patchIndex);
                    imageSlot.setImageInfo(imageInfo);
                    EventBus.getDefault().post(imageSlot);
                }
                // The waiting dialog goes up before CloudImageLoadTask starts on TaskExecutor with
                // the patch index and the picked image.
                showWaitingDialog();
                CloudImageLoadTask task = new CloudImageLoadTask(this, "replaceImagePipWare", patchIndex, imageInfo);
                TaskExecutor.executeFast(task);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The on-screen back button and the hardware back key share the same exit check in
        // initViewModel.
        switch (view.getId()) {
            case R.id.iv_save:
                savePuzzle();
                break;
            case R.id.iv_back:
                initViewModel();
                break;
            default:
                break;
        }
    }

    public void savePuzzle() {
        // Without enough free space nothing is saved: a dialog offers the storage settings, the
        // impression and the tap are logged, and the method returns.
        if (!StorageUtils.hasStorageSpace(50)) {
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(), "");
            dialog.setLaterListener(view -> {
                GoFunctionUtils.openInternalStorageSettings(PuzzleActivity.this);
                MtAnalyticsAgent.logEventKeyValue("save_storage_alert_clean", "\u6765\u6e90", "\u62fc\u56fe");
            });
            MtAnalyticsAgent.logEventKeyValue("save_storage_alert_imp", "\u6765\u6e90", "\u62fc\u56fe");
            return;
        }
        // The save-mode edit check runs once, and the same flag goes to the callback and to
        // saveBitmap.
        boolean isAdjust = hasEditedContentForSave();
        ResultCallback callback = new ResultCallback(this, isAdjust);//结果回调
        controller.saveBitmap(callback, isAdjust);
    }


    @Override
    public void onAlbumClick() {
        openAlbum();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it closes the share fragment if one is tracked, otherwise it
        // runs the exit check.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (shareFragment != null) {
                shareFragment.dismiss();
            } else {
                initViewModel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //拼图内嵌放大缩小
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (controller != null) {
            // Progress maps linearly to scale: 50 gives 50/100 * 30/750 = 0.02 and 100 gives 0.04;
            // the hint then reads "+50" or "+100".
            controller.setScale(progress / 100f * 30f / 750f);
            sizeIndicator.showTimedHint(this, getString(R.string.puzzle_size), "+" + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hides the hint and logs the final progress once per drag.
        sizeIndicator.hideHint(this);
        MtAnalyticsAgent.logEventKeyValue("puzzle_frame", "\u8fb9\u6846\u6ed1\u7aff", String.valueOf(seekBar.getProgress()));
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including returns from the album.
        MtAnalyticsAgent.logEvent("puzzle_start_edit_imp");
    }

    //打开相册
    public void openAlbum() {
        Intent intent = new Intent(this, MyPageAlbumActivity.class);
        intent.putExtra("KEY_REPLACE_PUZZLE", true);
        // Request code 9 brings the picked image back through onActivityResult.
        startActivityForResult(intent, 9);
    }

    //比例列表点击
    @Override
    public void onRatioSelected(AspectRatio ratio) {
        if (controller != null) {
            // The ratio goes straight to the presenter, and its ratio string is logged.
            controller.setLayout(ratio);
            MtAnalyticsAgent.logEventKeyValue("puzzle_proportion", "\u6bd4\u4f8b", ratio.getRatio());

        }
    }

    /**
     * 显示拖拽提示框
     */
    public void showClipRects(float y, int height) {
        // Shown at most once: the preference is set on the first call, so later calls skip the
        // block.
        if (!BeautyPrefs.isShowPuzzleGuide(this)) {
            BeautyPrefs.setShowPuzzleGuide(this, true);
            Rect clipRect = new Rect();
            Rect targetRect = new Rect();
            // The clip spans the screen width less 15 dp on each side and exactly the ratio list's
            // vertical extent.
            clipRect.set(ScreenDensityHelper.dip2px(15.0F), (int) y, ScreenDensityHelper.getScreenWidth() - ScreenDensityHelper.dip2px(15.0F), (int) y + height);
            // Same y and height as clipRect, with argument 10 instead of 15 for the sides and
            // ScreenDensityHelper.dip2px(5.0F) added above and below.
            targetRect.set(ScreenDensityHelper.dip2px(10.0F), (int) y - ScreenDensityHelper.dip2px(5.0F), ScreenDensityHelper.getScreenWidth() - ScreenDensityHelper.dip2px(10.0F), (int) y + height + ScreenDensityHelper.dip2px(5.0F));
            binding.mvTipBk.setClipRect(targetRect);
            binding.tclTips.setClipRect(clipRect);
            binding.tclTips.setVisibility(View.VISIBLE);
            // Tapping the hint hands control to HideOnClickListener.
            binding.tclTips.setOnClickListener(new HideOnClickListener(this));

        }

    }

    private void showWaitingDialog() {
        // Built once: it can be cancelled with back but not by touching outside.
        if (waitingDialog == null) {
            waitingDialog = new CommonProgressDialog.Builder(this)
                    .setStyle(R.style.waitingDialog)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        // Skipped while finishing or already visible, so repeated calls show a single dialog.
        if (!isFinishing() && !waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    private void onImageDataLoaded(ImagePipelineWarehouse.Config config) {
        // Each image config from the view model starts a PuzzleLoadTask on TaskExecutor; a
        // RepositoryListener built for such a task selects the first layout item once the
        // warehouse is ready.
        PuzzleLoadTask loadTask = new PuzzleLoadTask(this, "initImageWare", config);
        TaskExecutor.executeFast(loadTask);
    }

    //供同包的回调类调用私有的 showShareFragment
    static void callShowShareFragment(PuzzleActivity activity, String path, boolean needSavePic) {
        // Static bridge, so classes in this package, which can't call the private
        // showShareFragment, can open the share screen.
        activity.showShareFragment(path, needSavePic);
    }

    private void showShareFragment(String path, boolean needSavePic) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        // A fragment already under the tag is removed at once with commitNow, so the isAdded check
        // below adds that same instance again; otherwise a new one is built from the path and
        // flags.
        shareFragment = (ImageShareNewFragment) mFragmentManager.findFragmentByTag("BaseShareFragment");
        if (shareFragment != null) {
            mTransaction.remove(shareFragment).commitNowAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_SAVE_PIC_PATH", path);
            bundle.putInt("EXTRA_SHARE_PIC_FROM", 16);
            bundle.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", true);
            bundle.putBoolean("EXTRA_NEED_SAVE_PIC", needSavePic);
            shareFragment = ImageShareNewFragment.newInstance(bundle);
        }

        // The fragment is added to fl_share under the tag if detached, otherwise just shown;
        // commitAllowingStateLoss keeps this from throwing after state is saved.
        if (!shareFragment.isAdded()) {
            mTransaction.add(R.id.fl_share, shareFragment, "BaseShareFragment");
        } else {
            mTransaction.show(shareFragment);
        }
        mTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onItemSelected(PosterEntity selectedTemplate, int id, boolean hasAdded) {
        // A selection passes to the view model only when both it and the template are non-null.
        if (viewModel != null && selectedTemplate != null) {

            viewModel.selectPuzzle(selectedTemplate, id, hasAdded);
        }
    }


}
