/*
 * Runs a height-stretch editor. Two draggable horizontal lines mark a band of the image, and a
 * seek bar stretches that band vertically through an EffectLinearStretch attached to the preview.
 * When the base class hands over a bitmap through applyEffect, the effect is created once, the
 * lines are spread evenly over the image, and refreshProgress turns their positions into slice
 * bounds. Releasing a dragged line re-applies the stretch and returns the seek bar to 0. Seek bar
 * progress maps cubically to a stretch offset, while the effect's callbacks move the lines and
 * derive a progress ceiling (progressTarget). Apply, cancel and back all close the screen through
 * the exit animation, whose end finishes the activity.
 */
package com.norsato.beautymain.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.config.BeautyPrefs;

import com.norsato.beautymain.nativecontroller.TallerProcessor;
import com.norsato.beautymain.taller.CompoundEffectActivityBase;
import com.norsato.beautymain.taller.CompoundEffectPreview;
import com.norsato.beautymain.taller.EffectLinearStretch;
import com.norsato.beautymain.taller.RectBoundIndicateLine;
import com.norsato.beautymain.taller.RectIndicateBlock;
import com.norsato.beautymain.taller.ThumbSeekBar;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.CommonProgressDialog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.tools.bitmap.BitmapHelper;
import com.renvozo.library.tools.display.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as the touch listener for the indicator lines, the click listener for the menu buttons, a
 * seek bar listener when switched in, and the callback target for the stretch effect and for line
 * size changes.
 */
public class TallerActivity extends CompoundEffectActivityBase implements View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, EffectLinearStretch.StretchListener, RectBoundIndicateLine.SizeChangeListener {
    private static final String TAG = TallerActivity.class.getSimpleName();
    /**
     * 拉伸提示Toast的最小显示间隔
     */
    public static final long TIP_INTERVAL_MS = 3500;
    /**
     * 未初始化值（无效值）
     */
    private static final int INVALID_VALUE = -1;
    /**
     * 指示线类型：处于线段的上端还是下端
     */
    private static final int LINE_TYPE_TOP = 1;
    private static final int LINE_TYPE_BOTTOM = 2;
    /**
     * 判断移动距离在y轴上是否超过阈值，用以区别移动与点击
     */
    private static final int TOUCH_SLOP_PX = 8;
    /**
     * 指示线位置相对图片上边距的附加偏移
     */
    private static final int INITIAL_OFFSET = 0;
    /**
     * 图片在预览View中的上下边距基数(dp)
     */
    private static final int BASE_PADDING_DP = 30;
    /**
     * 进度与拉伸长度的换算系数
     */
    private static final float STRETCH_SCALE = 1500F;
    /**
     * 进度上限未确定时的标记值
     */
    private static final int UNSET_PROGRESS = 101;
    /* 动画效果部分 */
    private Animation exitAnimation;
    private Animation enterAnimation;
    private View bottomMenu;
    /**
     * 帮助提示的ViewStub
     */
    private ViewStub helpTipsStub;
    private View helpTipView;
    /**
     * Moves the inflated help tip up and down without end; openHelp and onDestroy cancel it when
     * the tip is removed.
     */
    private ObjectAnimator tipAnimator;
    /**
     * Makes sure applyStatusBarStyle runs only on the first onStart.
     */
    private boolean startUpShown;
    /* 显示与按键部分 */
    private ImageButton contrastButton;
    private Button resetButton;
    /**
     * Highlight block laid out between the two lines; it is shown only while a line is held.
     */
    private RectIndicateBlock indicateBlock;
    /** resume状态标记 */
    private boolean firstResume = true;
    /** The line currently being dragged. Set in onTouch. */
    private RectBoundIndicateLine activeLine;
    /**
     * Created in applyEffect on the first bitmap and null before that, which is why onDestroy and
     * applyStretch check it.
     */
    EffectLinearStretch stretchEffect;
    /** 拉伸图片的高度 */
    private int imageHeight;
    ThumbSeekBar heightenSeekBar;
    /** 默认的 seekbar 监听 */
    private SeekBar.OnSeekBarChangeListener defaultSeekListener;
    /** 已点击取消或确认 */
    private boolean actionDone;
    /** 图片上下边距(px) */
    private int zeroPaddingPx = 0;
    /** 基础边距(px) */
    private int basePaddingPx = 60;
    /** 由指示线尺寸回调得到，用于计算预览的最小边距 */
    private int minimalPadding = INVALID_VALUE;
    /** 指示线初始化完成 */
    volatile boolean previewReady2 = false;
    /**
     * Receives the delayed message that resetEffect posts; onDestroy clears its pending messages.
     */
    Handler messageHandler2 = new TallerHandler(this);
    /* 变更标记、状态变量 */
    /**代表是否改动了效果的状态变量，用于判断是否需要弹框*/
    private boolean unchanged = true;
    /**当前拉伸量*/
    private int currentStretch = 0;
    /**用于保存上下两条指示线控件的集合*/
    private ArrayList<RectBoundIndicateLine> indicatorLines = new ArrayList<>(2);
    /**指示线是否被拖动过*/
    private boolean lineDragged = false;
    /**进度条允许的最大进度*/
    int progressTarget = UNSET_PROGRESS;
    /**Activity 中的showToast 计时*/
    long lastTipTime = 0L;
    /**需要重新设置拉伸区域并重置进度*/
    private boolean needsRefresh = false;
    /** 强制重新设置拉伸区域并重置进度 */
    boolean forceRefresh = true;
    /* 触摸事件部分 */
    /**触摸按下的瞬间RawY坐标*/
    private int touchStartY = 0;
    /**触摸按下的瞬间，当前被触摸的指示线对应的偏移值*/
    private int lineStartOffset = 0;
    /**移动距离是否已超过阈值*/
    private boolean touchMoved = false;
    /**触摸是否已结束*/
    private boolean touchReleased = true;

    /**是否正在应用效果*/
    boolean applying = false;

    /**
     * Starts the bottom menu's exit animation at most once, and does nothing if it has already
     * started. Its FinishAnimationListener finishes the activity when the animation ends, so
     * cancel, back and an unchanged apply all close through here.
     */
    final void playExitAnimation() {
        if (exitAnimation != null && !exitAnimation.hasStarted()) {
            bottomMenu.startAnimation(exitAnimation);
        }
    }

    /**
     * Finishes the activity with a fade transition when the exit animation ends, then hides the
     * bottom menu.
     */
    private class FinishAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            bottomMenu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs initProcessor when the bottom menu's enter animation ends, so the help tip is
     * considered only after the menu has slid in.
     */
    private class TipAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            initProcessor();
        }
    }

    /**
     * Places both indicator lines over the centered bitmap and then forces the first slice setup
     * and seek bar reset.
     */
    private void setupIndicatorLines() {
        Bitmap bitmap = stretchEffect.getBitmap();
        // Without a usable bitmap, the lines stay hidden and no slice bounds are set.
        if (!BitmapHelper.isAvailable(bitmap)) {
            return;
        }
        int indicateWidth = bitmap.getWidth();
        int indicateHeight = bitmap.getHeight();
        int lineCount = indicatorLines.size();
        int dividing = lineCount + 1;
        int indicateLeft;
        int indicateTop;
        int indicateRight;
        int indicateBottom;
        for (int i = 0; i < lineCount; i++) {
            // The bitmap is taken as centered in the preview. For example, preview height 1000 and
            // bitmap height 600 give a top of 200.
            indicateTop = (preview.getHeight() - indicateHeight) / 2;
            indicateLeft = (preview.getWidth() - indicateWidth) / 2;
            // The lines split the image into lineCount + 1 equal parts. With two lines and height
            // 600, each part is 200, so the offsets are 400 and 600 in preview coordinates (the
            // top of 200 is included).
            int offset = indicateHeight / dividing * (i + 1) + indicateTop;
            indicateRight = indicateLeft + indicateWidth;
            indicateBottom = indicateTop + indicateHeight;
            RectBoundIndicateLine indicateLine = indicatorLines.get(i);
            indicateLine.setRect(indicateLeft, indicateTop, indicateRight, indicateBottom);
            indicateLine.setOffsetTop(offset);
            // resetEffect restores the line to this default offset.
            indicateLine.setDefaultTopOffset(offset);
            indicateLine.setOnTouchListener(TallerActivity.this);
        }
        // Gives the lines their top and bottom roles and sizes the highlight block before the
        // lines become visible.
        updateIndicatorBlock();
        setLinesVisible(true);
        // needsRefresh makes the refreshProgress call below recompute the slice bounds even when
        // forceRefresh is false.
        needsRefresh = true;
        setSeekListenerActive(false);
        refreshProgress();
        // Marks line setup as done; the field is volatile so its new value is visible to other
        // threads.
        previewReady2 = true;
    }

    /**
     * Looks up and wires the menu controls, adds the two lines and the block to the stretch
     * container, and starts the enter animation. onCreate loads the animations before calling
     * this, so the enter animation is not null here.
     */
    private void initViews() {
        resetButton = findViewById(R.id.button_reset);
        resetButton.setOnClickListener(this);
        // 取消 生效 控件
        findViewById(R.id.ibtn_beauty_cancel).setOnClickListener(this);
        findViewById(R.id.ibtn_beauty_apply).setOnClickListener(this);
        findViewById(R.id.ibtn_beauty_help).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_beauty_title);
        title.setText(R.string.taller_edit);
        // 原图
        contrastButton = findViewById(R.id.ibtn_beauty_contrast);
        // The compare button stays hidden and disabled until a stretch is applied or progress
        // rises above 0.
        contrastButton.setEnabled(false);
        contrastButton.setVisibility(View.GONE);
        contrastButton.setOnTouchListener(new TallerTouchListener(TallerActivity.this));
        //矩形框
        ViewGroup resetEffect_view_container = findViewById(R.id.stretch_view_container);
        addIndicatorViews(resetEffect_view_container);
        heightenSeekBar = findViewById(R.id.heighten_seekbar);
        heightenSeekBar.setOnTouchListener(new HeightenSeekBarTouchListener(this));
        // 保存默认listener
        defaultSeekListener = new TallerSeekBarListener(this);
        ViewUtils.adjustBottomMenu(this, (LinearLayout) findViewById(R.id.heighten_bottom_menu_bar));
        // 动画
        bottomMenu = findViewById(R.id.beauty_bottom_menu);
        // The hasStarted check makes sure the enter animation, whose end triggers initProcessor,
        // starts only once.
        if (enterAnimation != null && !enterAnimation.hasStarted()) {
            bottomMenu.startAnimation(enterAnimation);
        }
    }

    /**
     * If the help tip is showing, it is removed and every effect's tip flag is saved as false
     * before the help screen opens.
     */
    private void openHelp() {
        if (helpTipView != null && helpTipView.isShown()) {
            // The field is cleared first, so a later call or onDestroy skips this block.
            helpTipView = null;
            tipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            resetTipFlags();
        }
        Intent intent = new Intent(TallerActivity.this, BeautyHelpActivity.class);
        intent.putExtra("EXTRA_KEY_HELP_TYPE", 9);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, 0);
    }

    /**
     * Clicks within 300 ms of the last one are ignored, which also keeps a double tap from
     * starting apply twice.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick(300)) {
            return;
        }
        switch (view.getId()) {
            case R.id.button_reset:
                // The default listener is put back first, so the progress changes in resetEffect
                // do not reach this activity's onProgressChanged.
                setSeekListenerActive(false);
                resetEffect();
                break;
            case R.id.ibtn_beauty_cancel:
                // The processor is released before leaving, and the exit animation then finishes
                // the activity.
                if (processor != null) {
                    processor.release();
                }
                setSeekListenerActive(false);
                playExitAnimation();
                actionDone = true;
                break;
            case R.id.ibtn_beauty_apply:
                // applying blocks a second apply. It is cleared here only when nothing changed;
                // otherwise it stays true while the save task that showApplyDialog starts runs.
                if (!applying) {
                    applying = true;
                    // applyStretch can mark the edit as changed when progress is above 0, so it
                    // must run before unchanged is read.
                    applyStretch();
                    setSeekListenerActive(false);
                    if (unchanged) {
                        applying = false;
                        playExitAnimation();
                    } else {//弹出对话框，处理图片生效
                        showApplyDialog();
                    }
                }
                actionDone = true;
                break;
            case R.id.ibtn_beauty_help:
                openHelp();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_heighten);
        // Both animations are loaded before initViews, because initViews starts the enter
        // animation.
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.exit_beauty_bottom_menu);
        exitAnimation.setAnimationListener(new FinishAnimationListener());
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_beauty_bottom_menu);
        enterAnimation.setAnimationListener(new TipAnimationListener());
        initViews();

        float density = getResources().getDisplayMetrics().density;
        // The multiplier is 0, so this is always 0. The zero-padding fallbacks in applyEffect and
        // applyStretchBetween therefore subtract nothing extra.
        zeroPaddingPx = (int) (density * 0);
        // For example, a density of 2.0 gives 60 px, the same as the field's starting value.
        basePaddingPx = (int) (density * BASE_PADDING_DP);
        // showHelpTip later inflates this stub.
        helpTipsStub = findViewById(R.id.vs_show_help_tips);
    }

    /**
     * Releases the stretch effect, drops pending handler messages such as the delayed one from
     * resetEffect, and stops the repeating tip animation.
     */
    @Override
    public void onDestroy() {
        if (stretchEffect != null) {
            stretchEffect.release();
        }
        if (messageHandler2 != null) {
            messageHandler2.removeCallbacksAndMessages(null);
        }
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            tipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like cancel: the processor is released and the activity closes through the
        // exit animation instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (processor != null) {
                processor.release();
            }
            setSeekListenerActive(false);
            playExitAnimation();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (actionDone) {
            actionDone = false;
        }
    }

    /**
     * Recomputes the slice bounds from the current line positions and returns the seek bar to 0
     * when a refresh was requested or forced. forceRefresh is not cleared here, so while it stays
     * true, every call repeats the work.
     */
    final void refreshProgress() {
        if (needsRefresh || forceRefresh) {
            applyStretchBetween(indicatorLines.get(0), indicatorLines.get(1));
            imageHeight = stretchEffect.getBitmap().getHeight();
            // The default listener is set before setProgress(0), so resetting the bar does not run
            // this activity's onProgressChanged.
            heightenSeekBar.setOnSeekBarChangeListener(defaultSeekListener);
            heightenSeekBar.setProgress(0);
            currentStretch = 0;
            // If the effect reports that it already fits, the ceiling is 0 and the bar cannot
            // stretch further. Otherwise UNSET_PROGRESS lets onStretchLengthChanged compute the
            // ceiling from the next reported length.
            if (stretchEffect.isFit()) {
                progressTarget = 0;
            } else {
                progressTarget = UNSET_PROGRESS;
            }
            needsRefresh = false;
        }
    }

    /**
     * Sorts the two line offsets to find the higher line, gives it the top type and the other the
     * bottom type, and lays the block between them. For example, offsets 600 and 400 sort to [400,
     * 600], so the line at 400 becomes the top and the block is 200 px tall.
     */
    final void updateIndicatorBlock() {
        final int lineCount = indicatorLines.size();
        SparseArray<RectBoundIndicateLine> lineSparseArray = new SparseArray<>();
        int[] offsetArray = new int[lineCount];
        for (int i = 0; i < lineCount; i++) {
            RectBoundIndicateLine line = indicatorLines.get(i);
            offsetArray[i] = line.getOffsetTop();
            // Lines are looked up by offset. If both share an offset, the second append replaces
            // the first, and both lookups return the same line.
            lineSparseArray.append(offsetArray[i], line);
        }
        Arrays.sort(offsetArray);
        RectBoundIndicateLine topLine = lineSparseArray.get(offsetArray[0]);
        RectBoundIndicateLine bottomLine = lineSparseArray.get(offsetArray[1]);
        topLine.setType(LINE_TYPE_TOP);
        bottomLine.setType(LINE_TYPE_BOTTOM);
        indicateBlock.setLayoutRect(topLine.getRect().left, topLine.getOffsetTop(), stretchEffect.getBitmap().getWidth(), bottomLine.getOffsetTop() - topLine.getOffsetTop());
    }

    /**
     * Restores the source bitmap and the default line positions, hides the lines, posts message 1
     * to messageHandler2 after 100 ms, and resets progress, ceiling, buttons and the unchanged
     * flag.
     */
    private void resetEffect() {
        // 根据指示线尺寸设置预览最小边距
        if (minimalPadding != INVALID_VALUE) {
            // The minimal padding is half the line's reported top plus half the base padding. For
            // example, top 40 and base 60 give 20 + 30 = 50 px. If no size has been reported, 15
            // dip is used.
            preview.setMinimalVerticalPadding(minimalPadding / 2 + basePaddingPx / 2);
        } else {
            preview.setMinimalVerticalPaddingInDip(15);
        }
        stretchEffect.setSourceBitmap(bitmap);
        stretchEffect.reset2();
        stretchEffect.onRelease();
        for (RectBoundIndicateLine line : indicatorLines) {
            line.setOffsetTop(line.getDefaultTopOffset());
        }
        setLinesVisible(false);
        Message msg = Message.obtain();
        msg.what = 1;
        messageHandler2.sendMessageDelayed(msg, 100);
        // 恢复默认监听后重置进度
        heightenSeekBar.setOnSeekBarChangeListener(defaultSeekListener);
        heightenSeekBar.setProgress(0);
        currentStretch = 0;
        progressTarget = UNSET_PROGRESS;
        needsRefresh = true;
        // Both flags are set, so the next refreshProgress recomputes the slice bounds from the
        // restored lines.
        forceRefresh = true;
        setSeekListenerActive(false);
        if (processor != null) {
            processor.updateBitmaps();
        }
        setResetEnabled(false);
        contrastButton.setVisibility(View.GONE);
        contrastButton.setEnabled(false);
        unchanged = true;
    }

    private void applyStretch() {
        // Acts only when the bar is above 0, and in that case marks the edit as changed even if
        // applyFit fails. On success it shows the compare and reset controls and sends the start
        // ratio, end ratio and scale to the processor.
        if (heightenSeekBar.getProgress() > 0) {
            if (stretchEffect != null && stretchEffect.applyFit()) {
                stretchEffect.onRelease();
                contrastButton.setEnabled(true);
                contrastButton.setVisibility(View.VISIBLE);
                setResetEnabled(true);
                if (processor != null) {
                    processor.executeAlternate(new TallerProcessor.TallerProcessorData[]{new TallerProcessor.TallerProcessorData(
                            stretchEffect.getStartRatio(),
                            stretchEffect.getEndRatio(),
                            stretchEffect.getScale())});
                }
            }
            // mark it anyway
            unchanged = false;
        }
        // Set in every case, so the next refreshProgress rebuilds the slices from the lines.
        needsRefresh = true;
    }

    /**
     * A long press passes false and its end passes true, with a redraw each time.
     */
    final void setEffectEnabled(boolean enabled) {
        stretchEffect.setUseCopy(enabled);
        preview.invalidate();
    }

    private void setResetEnabled(boolean enabled) {
        resetButton.setEnabled(enabled);
    }

    /**
     * 在本Activity的监听与默认监听间切换
     * @param enabled true时使用本Activity作为seekbar监听
     */
    final void setSeekListenerActive(boolean enabled) {
        // Only a true argument sends progress changes to this activity's onProgressChanged. Each
        // call in this class passes false and so puts the default listener back.
        heightenSeekBar.setOnSeekBarChangeListener(enabled ? TallerActivity.this : defaultSeekListener);
    }

    final void setBlockVisible(boolean visible) {
        indicateBlock.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden lines in the layout.
     */
    final void setLinesVisible(boolean visible) {
        for (RectBoundIndicateLine line : indicatorLines) {
            line.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Gives the base class its preview view, with the same minimal-padding rule as resetEffect and
     * the touch edit helper turned off.
     */
    @Override
    @NonNull
    public CompoundEffectPreview markActivityCalled() {
        CompoundEffectPreview returning = findViewById(R.id.view_heighten);
        if (minimalPadding != INVALID_VALUE) {
            returning.setMinimalVerticalPadding(minimalPadding / 2 + basePaddingPx / 2);
        } else {
            returning.setMinimalVerticalPaddingInDip(15);
        }
        //拉伸效果关闭TouchEditHelper
        returning.setNeedTouchEditHelper(false);
        return returning;
    }

    /**
     * Called when the enter animation ends; it shows the help tip only while the taller tip flag
     * is enabled.
     */
    public void initProcessor() {
        if (BeautyPrefs.isFlagEnabledByDefault(this, "SP_KEY_SHOW_TALLER_VIDEO")) {
            showHelpTip();
        }
    }

    /**
     * Saves false for the tip flag of every effect, not only this screen's, through the
     * application context.
     */
    protected void resetTipFlags() {
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_SMOOTH_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_ACNE_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_COUNTOURING_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_DARK_CIRCLES_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_BRIGHTEN_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_ENLARGE_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_NARROW_NOSE_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_REMOLD_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_WRINKLE_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_SLIM_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_TEETH_WRITEN_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_TONE_VIDEO", false);
        BeautyPrefs.persistFlag(BaseApplication.getApplication(), "SP_KEY_SHOW_TALLER_VIDEO", false);
    }

    /**
     * Inflates the help stub and moves it 5 dp up and back over one second. With a repeat count of
     * -1 this repeats until openHelp or onDestroy cancels it.
     */
    protected void showHelpTip() {
        helpTipView = helpTipsStub.inflate();
        tipAnimator = ObjectAnimator.ofFloat(helpTipView,
                "translationY", 0, -DensityUtil.dipToPx(5.0F), 0);
        tipAnimator.setDuration(1000).setRepeatCount(-1);
        tipAnimator.start();
    }

    /**
     * Drags one line at a time. ACTION_DOWN records the start, and ACTION_MOVE moves the line once
     * the finger has travelled 8 px, keeping it inside the stretched image and off the other line.
     * Lifting the finger re-applies the stretch and resets the bar if the line moved.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof RectBoundIndicateLine)) {
            // Events on any other view are consumed and have no effect.
            return true;
        }
        RectBoundIndicateLine indicateLine = (RectBoundIndicateLine) view;
        // 排斥另一条指示线的调整操作
        if (activeLine != null && activeLine != indicateLine) {
            // While one line is held, touches on the other line are not handled, and false is
            // returned for them.
            return false;
        }
        final int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
                touchReleased = false;
                touchMoved = false;
                view.setPressed(true);
                // Brought to the front so the held line draws above the other line and the block.
                view.bringToFront();
                updateIndicatorBlock();
                // 记录初始位置
                lineStartOffset = indicateLine.getOffsetTop();
                touchStartY = (int) event.getRawY();
                activeLine = indicateLine;
                lineDragged = false;
                setBlockVisible(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                int diff = (int) (event.getRawY() - touchStartY);
                // Once set, touchMoved stays true until the next ACTION_DOWN, so small moves back
                // toward the start still drag the line.
                if (Math.abs(diff) >= TOUCH_SLOP_PX) {
                    touchMoved = true;
                }
                // 仅在按下后且移动超过阈值时拖动
                if (!touchReleased && touchMoved) {
                    // The target is the start offset plus the finger's travel. For example, start
                    // 400 and a 50 px move down give 450.
                    int targetOffset = diff + lineStartOffset;
                    // The stretched image is centered. With preview height 1000, bitmap 600 and
                    // stretch 100, its top is (1000 - 700) / 2 = 150, so the line is clamped to
                    // 151..849.
                    int imageLength = stretchEffect.getBitmap().getHeight();
                    // 图片（含拉伸量）在预览中的上边距
                    int imageOffset = (preview.getHeight()
                            - (imageLength + stretchEffect.getStretchLength())) / 2;
                    // 限制在图片范围内
                    if (targetOffset <= imageOffset + INITIAL_OFFSET) {
                        targetOffset = imageOffset + 1;
                    }
                    if (targetOffset >= imageLength + imageOffset + stretchEffect.getStretchLength() - 1) {
                        targetOffset = imageLength + imageOffset +
                                stretchEffect.getStretchLength() - 1;
                    }

                    // 避免两线重叠
                    RectBoundIndicateLine anotherLine = getOtherLine(indicateLine);
                    // If the target lands exactly on the other line, it moves one pixel away: up,
                    // unless that would reach the top edge, in which case down.
                    if (anotherLine != null && anotherLine.getOffsetTop() == targetOffset) {
                        if (targetOffset > imageOffset + INITIAL_OFFSET + 1) {
                            targetOffset--;
                        } else {
                            targetOffset++;
                        }
                    }
                    indicateLine.setOffsetTop(targetOffset);
                    updateIndicatorBlock();
                    lineDragged = true;
                }
                break;
            }
            // Only the first pointer lifting ends the drag; another finger lifting is ignored.
            case MotionEvent.ACTION_POINTER_UP:
                // 仅处理第一个触点的抬起
                if (event.getActionIndex() == 0) {
                    lineStartOffset = 0;
                    view.setPressed(false);
                    activeLine = null;
                    setBlockVisible(false);
                    touchReleased = true;
                    if (lineDragged) {
                        if (stretchEffect.isFit()) {
                            progressTarget = 0;
                            unchanged = false;
                        } else {
                            progressTarget = UNSET_PROGRESS;
                        }
                        // applyStretch runs before the bar is zeroed, because it reads the current
                        // progress.
                        applyStretch();
                        heightenSeekBar.setOnSeekBarChangeListener(defaultSeekListener);
                        heightenSeekBar.setProgress(0);
                        currentStretch = 0;
                        needsRefresh = true;
                        // With forceRefresh false, a later refresh depends on needsRefresh alone.
                        forceRefresh = false;
                        setSeekListenerActive(false);
                        setLinesVisible(true);
                        lineDragged = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Skipped when the first pointer lifting has already ended the drag and set
                // touchReleased.
                if (!touchReleased) {
                    lineStartOffset = 0;
                    view.setPressed(false);
                    activeLine = null;
                    setBlockVisible(false);
                    if (lineDragged) {
                        if (stretchEffect.isFit()) {
                            progressTarget = 0;
                        } else {
                            progressTarget = UNSET_PROGRESS;
                        }
                        applyStretch();
                        heightenSeekBar.setOnSeekBarChangeListener(defaultSeekListener);
                        heightenSeekBar.setProgress(0);
                        currentStretch = 0;
                        needsRefresh = true;
                        forceRefresh = false;
                        setSeekListenerActive(false);
                        setLinesVisible(true);
                        lineDragged = false;
                    }
                }
                break;
            default:
                break;
        }
        // Every event on a line is consumed.
        return true;
    }

    // 显示等待框并在后台应用效果
    private void showApplyDialog() {
        // A wait dialog that cannot be cancelled stays up while SaveTask runs on TaskExecutor's
        // fast executor; the dialog is passed to the task.
        final CommonProgressDialog progressDialog = new CommonProgressDialog.Builder(TallerActivity.this)
                .setCancelable(false)
                .setStyle(R.style.waitingDialog)
                .setCanceledOnTouchOutside(false)
                .create();
        progressDialog.show();
        SaveTask saveTask = new SaveTask(this, "TallerApplyTask", progressDialog);
        TaskExecutor.executeFast(saveTask);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the status bar style on the first start only.
        if (!startUpShown) {
            startUpShown = true;
            applyStatusBarStyle(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    final void showToast(String tip) {
        // Posts to the UI thread, so this can be called from any thread.
        runOnUiThread(new ToastRunnable(this, tip));
    }

    /**
     * Returns the partner of either indicator line, or null for any other view.
     */
    private RectBoundIndicateLine getOtherLine(RectBoundIndicateLine anotherLine) {
        if (indicatorLines == null) {
            return null;
        }
        if (anotherLine == indicatorLines.get(0)) {
            return indicatorLines.get(1);
        }
        if (anotherLine == indicatorLines.get(1)) {
            return indicatorLines.get(0);
        }
        return null;
    }

    /**
     * @param lineA 任意选择一条指示线
     * @param lineB 另一条指示线
     */
    private void applyStretchBetween(RectBoundIndicateLine lineA, RectBoundIndicateLine lineB) {
        // Converts both line offsets from preview coordinates to unstretched bitmap coordinates,
        // orders them, caps them near the preview bottom, and passes them to the effect as slice
        // bounds. For example, preview 1000, bitmap 600 and lines at 400 and 600 give an image top
        // of 200 and bounds of 200 and 400.
        if (lineA == null || lineB == null) {
            return;
        }
        // 图片在预览中居中，计算其上边距
        float imageOffset = (preview.getHeight() - stretchEffect.getBitmap().getHeight()) * 0.5F;
        int[] offsetArray = {
                (int) (lineA.getOffsetTop() - imageOffset),
                (int) (lineB.getOffsetTop() - imageOffset)
        };
        Arrays.sort(offsetArray);
        int firstOffset = offsetArray[0];
        int secondOffset = offsetArray[1];

        // The cap is the preview's bottom minus half the line's reported top, or minus
        // zeroPaddingPx. The first bound is kept at least one pixel below the cap.
        int threshold = preview.getBottom();
        if (minimalPadding != INVALID_VALUE) {
            threshold -= minimalPadding / 2;
        } else {
            threshold -= zeroPaddingPx;
        }

        if (firstOffset >= threshold - 1) {
            firstOffset = threshold - 1;
        }
        if (secondOffset >= threshold) {
            secondOffset = threshold;
        }
        try {
            // 避免两线重合
            if (firstOffset == secondOffset) {
                secondOffset++;
            }
            stretchEffect.setSliceBounds(firstOffset, secondOffset);
        } catch (EffectLinearStretch.InvalidStretchParameterException e) {
            Debug.c(e);
        }
    }

    /* -- EffectLinearStretch回调 */

    @Override
    public void onStretchFinished(EffectLinearStretch source) {
        // Re-applies currentStretch after a stretch pass; this is 0 after any reset or line drag.
        source.applyOffset(currentStretch);
    }

    @Override
    public void onSliceDrawn(EffectLinearStretch source, Rect drawnArea, int index) {
        // Moves the line at the slice's index to the bottom of the drawn area, capped at the
        // effect's vertical end. Indexes beyond the two lines are ignored.
        if (indicatorLines == null || indicatorLines.size() <= index) {
            return;
        }
        RectBoundIndicateLine line = indicatorLines.get(index);
        int bottom = drawnArea.bottom;
        if (bottom >= stretchEffect.getVerticalEnd()) {
            bottom = stretchEffect.getVerticalEnd();
        }
        line.setOffsetTop(bottom);
    }

    @Override
    public void onStretchLengthChanged(EffectLinearStretch source, float length) {
        // Acts only while no ceiling is set. It reverses the cubic mapping in onProgressChanged to
        // get a ceiling from the reported length, moves the bar there, and shows the reset hint at
        // most once per 3.5 s.
        if (progressTarget == UNSET_PROGRESS) {
            // 由拉伸长度反推进度（三次方根）
            int scale1 = (int) (STRETCH_SCALE * length / imageHeight);
            // For example, length 100 and imageHeight 1500 give scale1 = 100 and scale2 =
            // 1,000,000. The cube root of 1,500,000 is about 114.5, so the ceiling is 114.
            double scale2 = scale1 * 100 * 100;
            progressTarget = (int) Math.pow(scale2 * 1.5, 0.3333333333333333);
            // Raised to 1 when the computed ceiling rounds down to 0 or less.
            if (progressTarget <= 0) {
                progressTarget = 1;
            }
            heightenSeekBar.setProgress(progressTarget);
            long now = System.currentTimeMillis();
            if (now - lastTipTime > TIP_INTERVAL_MS) {
                showToast(getString(R.string.help_press_reset));
                lastTipTime = now;
            }
        }
    }

    /* -- RectBoundIndicateLine.SizeChangeListener回调 --*/

    @Override
    public void onSizeChanged2(RectBoundIndicateLine owner, int left, int top, int right, int bottom) {
        // Stores the top reported by either indicator line as minimalPadding and applies the
        // resulting minimal padding to the preview; other owners are ignored.
        if (owner != null && (owner == indicatorLines.get(0) || owner == indicatorLines.get(1))) {
            minimalPadding = top;
            if (preview != null) {
                if (minimalPadding != INVALID_VALUE) {
                    preview.setMinimalVerticalPadding(minimalPadding / 2 + basePaddingPx / 2);
                } else {
                    preview.setMinimalVerticalPaddingInDip(15);
                }
            }
        }
    }

    /**
     * Hides the lines while stretching. Progress above 0 marks the edit as changed and shows reset
     * and compare; at 0, both follow whether the effect has drawn a stretch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setLinesVisible(false);
        if (progress > 0) {
            setResetEnabled(true);
            contrastButton.setEnabled(true);
            contrastButton.setVisibility(View.VISIBLE);
            unchanged = false;
        } else {
            setResetEnabled(stretchEffect.isDrawn());
            contrastButton.setEnabled(stretchEffect.isDrawn());
            contrastButton.setVisibility(stretchEffect.isDrawn() ? View.VISIBLE : View.GONE);
            unchanged = !stretchEffect.isDrawn();
        }
        // At or above the ceiling, the bar snaps back to it, and a user drag shows the reset hint
        // at most every 3.5 s. With a ceiling of 0, every progress value, including 0, takes this
        // branch.
        if (progress >= progressTarget) {
            seekBar.setProgress(progressTarget); //超过可拉伸上限时固定在上限
            if (fromUser) {
                long now = System.currentTimeMillis();
                if (now - lastTipTime > TIP_INTERVAL_MS) {
                    showToast(getString(R.string.help_press_reset));
                    lastTipTime = now;
                }
            }
        } else {
            if (fromUser) {
                // 进度按三次方映射为拉伸量
                int stretchPercent = progress * progress * progress / 15000;
                // Cubic mapping: progress 100 gives 1,000,000 / 15000 = 66, and with imageHeight
                // 1500 an offset of 1500 / 1500 * 66 = 66 px.
                int offset = (int) (imageHeight / STRETCH_SCALE * stretchPercent);
                // When the bitmap is at least as tall as the preview, only smaller offsets are
                // applied; equal or larger ones are dropped.
                if (stretchEffect.getBitmap().getHeight() >= preview.getHeight()
                        && currentStretch <= offset) {
                    return;
                }
                currentStretch = offset;
                stretchEffect.applyOffset(offset);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStopTrackingTouch");
    }

    @Override
    protected void applyEffect(Bitmap fromBitmap) {
        // The effect is created and added to the preview only once. Its height limit is the
        // preview height minus the line padding, or minus 1 px when no padding is known. Later
        // calls only swap the source and rebuild the lines.
        if (stretchEffect == null) {
            stretchEffect = new EffectLinearStretch(preview, 2, 3, 1);
            stretchEffect.setStretchListener(this);
            if (minimalPadding != INVALID_VALUE) {
                stretchEffect.setHeightLimit(preview.getHeight() - minimalPadding);
            } else {
                stretchEffect.setHeightLimit(preview.getHeight() - zeroPaddingPx * 2 - 1);
            }
            preview.addEffect(stretchEffect);
        }
        stretchEffect.setSourceBitmap(fromBitmap);
        setupIndicatorLines();
    }

    /**
     * Inflates the two lines and the highlight block into the container, all hidden at first. The
     * order of indicatorLines sets which line index 0 and index 1 in onSliceDrawn refer to.
     */
    private void addIndicatorViews(ViewGroup viewGroup) {
        RectBoundIndicateLine line1 = (RectBoundIndicateLine) View.inflate(getApplicationContext(), R.layout.layout_indicate_linemagnet, null);
        RectBoundIndicateLine line2 = (RectBoundIndicateLine) View.inflate(getApplicationContext(), R.layout.layout_indicate_linemagnet, null);
        line1.setType(LINE_TYPE_TOP);
        line1.setSizeChangeListener(this);
        indicatorLines.add(line1);
        viewGroup.addView(line1);
        line2.setType(LINE_TYPE_BOTTOM);
        line2.setSizeChangeListener(this);
        indicatorLines.add(line2);
        viewGroup.addView(line2);
        // 先隐藏
        setLinesVisible(false);
        indicateBlock = (RectIndicateBlock) View.inflate(getApplicationContext(), R.layout.layout_indicate_block, null);
        indicateBlock.setIndicateText("");
        viewGroup.addView(indicateBlock);
        // 先隐藏
        setBlockVisible(false);
    }

    /**
     * A long press shows the image with the effect turned off and reveals the lines;
     * onPreviewLongPressEnd restores both.
     */
    @Override
    public void onPreviewLongPress(CompoundEffectPreview view) {
        setEffectEnabled(false);
        setLinesVisible(true);
    }

    @Override
    public void onPreviewLongPressEnd(CompoundEffectPreview view) {
        setEffectEnabled(true);
        setLinesVisible(false);
    }

}
