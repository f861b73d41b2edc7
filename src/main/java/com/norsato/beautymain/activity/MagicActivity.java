/*
 * Runs a magic-pen drawing screen over the image held by ImageEditManager, where the user paints
 * with live, fantasy or colour-brush pens, or erases. Pen lists are parsed from XML resources in
 * initPens, the saved mode, pen choice and sizes are restored from DrawingSettings, and the chosen
 * pen is pushed to the GL pen view by applyPenAt once onEngineReady sets ready. Drawing callbacks
 * set the busy flag and post what-codes to MessageHandler, which animates the tool buttons and
 * refreshes undo/redo and pen size on the handler's thread. Mode changes run through switchMode
 * and panel animations guarded by the animating flag. onApply asks the pen view for the result
 * bitmap, pushes it onto the edit stack and finishes with RESULT_OK.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.Dialogs;
import com.norsato.util.LanguageHelper;
import com.norsato.util.LocationUtils;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.MathUtils;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.MTLinearLayoutManager;
import com.renvozo.library.common.screen.DensityUtil;
import com.renvozo.library.common.view.ViewEnableUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.norsato.magicpen.MagicPenCallback;
import com.renvozo.mtlab.norsato.magicpen.MtPenGLSurfaceView;
import com.renvozo.mtlab.norsato.system.MTlabLibraryConfig;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.magic.EraseraChooseThumbView;
import com.tormero.easycamera.beaytysnap.beautycam.magic.MagicPenGLSurfaceView;
import com.tormero.easycamera.beaytysnap.beautycam.magic.PenItem;
import com.tormero.easycamera.beaytysnap.beautycam.magic.PenListAdapter;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.config.AppPrefs;
import app.config.DrawingSettings;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class MagicActivity
		extends BaseActivity //
		implements View.OnClickListener, MagicPenCallback {

	static {
		// Native libraries load once, when the class initializes, before onCreate calls
		// MTlabLibraryConfig.init or any pen view is inflated.
		MTlabLibraryConfig.loadLibraries();
	}

	/**
	 * These values are persisted through DrawingSettings.setPenType and read back in initPens, so
	 * renumbering them changes what an already saved preference means.
	 */
	private static final int MODE_LIVE = 0;
	private static final int MODE_FANTASY = 1;
	private static final int MODE_BRUSH = 2;
	private static final int MODE_ERASER = 3;

	/**
	 * What-codes handled by dispatchMessage, which also takes the bare codes 0 (stroke started)
	 * and 1 (stroke ended).
	 */
	private static final int MSG_UPDATE_UNDO_REDO = 4;
	private static final int MSG_RESERVED_6 = 6;
	private static final int MSG_PEN_SIZE_CHANGED = 7;

	/**
	 * 橡皮擦粒子尺寸，对应级别0~4
	 */
	public static final float PARTICLE_SIZE_LEVEL_0 = .34f;
	public static final float PARTICLE_SIZE_LEVEL_1 = .51f;
	public static final float PARTICLE_SIZE_LEVEL_2 = .68f;
	public static final float PARTICLE_SIZE_LEVEL_3 = .85f;
	public static final float PARTICLE_SIZE_LEVEL_4 = 1.02f;

	/**
	 * Together with PEN_SIZE_LIMIT, this bounds the range that getPenSize maps the 0 to 100 seek
	 * bar progress onto.
	 */
	public static final float PEN_SIZE_BASE = 3.f;    //画笔最小尺寸
	public static final float PEN_SIZE_LIMIT = 14.f;  //画笔最大尺寸

	MagicPenGLSurfaceView penView;
	RecyclerView penRecyclerView; //笔的类型列表视图(列表)
	MTLinearLayoutManager penLayoutManager; // 笔类型列表管理器
	PenListAdapter penAdapter = null; // 笔类型适配器
	private Button liveButton;
	private Button fantasyButton;
	private Button brushButton;
	private ImageButton eraserButton;
	private RelativeLayout penListLayout;
	private View eraserPanel;
	private ImageButton undoButton;
	private ImageButton redoButton;
	private SeekBar penSizeSeekBar;
	private EraseraChooseThumbView eraserThumbView;

	//画笔列表
	private ArrayList<PenItem> livePens = null;
	private ArrayList<PenItem> fantasyPens = null;
	private ArrayList<PenItem> brushPens = null;
	private ArrayList<PenItem> eraserPens = null;
	private ArrayList<PenItem> currentPens = null;

	/**
	 * previousMode is the mode toggleEraser returns to, and the mode savePenSelection persists
	 * while the eraser is active.
	 */
	private int currentMode = MODE_LIVE;
	private int previousMode = MODE_LIVE;

	/**
	 * These hold positions in their own lists, not pen ids; savePenSelection turns them into ids
	 * and findPenIndex turns saved ids back into positions.
	 */
	int liveIndex;   //实时画笔选中索引
	int fantasyIndex;  //奇幻画笔选中索引
	int brushIndex;   //彩色笔选中索引

	MessageHandler mHandler = null;

	/**
	 * Set by onApply and onCancel, and cleared again in onPause.
	 */
	private boolean pendingExit;
	/**
	 * Set only by onEngineReady; applyPenAt and onApply do nothing until then.
	 */
	private boolean ready = false;
	/**
	 * True from onDrawBegin to onDrawEnd, and while it is true, onClick, undo and redo ignore
	 * input.
	 */
	private boolean busy = false;
	/**
	 * Set by switchMode and showPanel; while it is true, further mode switches, panel animations
	 * and clicks are ignored.
	 */
	boolean animating = false;

	private Dialog waitingDialog;

	String currentPenId;
	int penSizeProgress;
	private int eraserSizeLevel;
	int currentIndex;   //记录画笔索引

	/**
	 * 已使用过的画笔id，以逗号分隔
	 */
	private String usedPenIds = "";

	private boolean firstResume = true;

	/**
	 * Created with the field initializers, so each listener holds this activity for its whole
	 * lifetime.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new PenSizeSeekListener(this);
	View.OnClickListener clickListener = new PenItemClickListener(this);
	MtPenGLSurfaceView.PenStateListener penCallback = new PenFinishListener(this);

	/**
	 * Turning the eraser off goes back to previousMode, which setMode recorded when the eraser was
	 * entered.
	 */
	private void toggleEraser() {
		if (currentMode == MODE_ERASER) {
			switchMode(previousMode);
		} else {
			switchMode(MODE_ERASER);
		}
	}

	/** The window resizes for the soft keyboard. */
	private void setAdjustResize() {
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Must run before initPenView and initPens, which use the views looked up here.
	 */
	private void initViews() {
		penListLayout = findViewById(R.id.rl_scrawl_pen_list);
		penRecyclerView = findViewById(R.id.rv_scrawl_pen_list);
		penLayoutManager = new MTLinearLayoutManager(this);
		penLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		penRecyclerView.setLayoutManager(penLayoutManager);

		undoButton = findViewById(R.id.ibtn_scrawl_undo);
		redoButton = findViewById(R.id.ibtn_scrawl_redo);
		penSizeSeekBar = findViewById(R.id.sb_scrawl_pen_size);
		eraserThumbView = findViewById(R.id.ctv_scrawl_erasera_size);
		eraserPanel = findViewById(R.id.rl_scrawl_erasera);

		liveButton = findViewById(R.id.btn_scrawl_live);
		liveButton.setOnClickListener(this);
		fantasyButton = findViewById(R.id.btn_scrawl_fantasy);
		fantasyButton.setOnClickListener(this);
		brushButton = findViewById(R.id.btn_scrawl_brush);
		brushButton.setOnClickListener(this);
		eraserButton = findViewById(R.id.ibtn_scrawl_eraser);
		eraserButton.setOnClickListener(this);
	}

	/**
	 * 获取擦除笔尺寸
	 */
	private float getEraserParticleSize() {
		// Levels come from the eraser thumb view; any value outside 0 to 4 falls through to level
		// 2 (0.68).
		float particleSize;
		switch (eraserSizeLevel) {
			case 0:
				particleSize = PARTICLE_SIZE_LEVEL_0;
				break;
			case 1:
				particleSize = PARTICLE_SIZE_LEVEL_1;
				break;
			case 2:
			default:
				particleSize = PARTICLE_SIZE_LEVEL_2;
				break;
			case 3:
				particleSize = PARTICLE_SIZE_LEVEL_3;
				break;
			case 4:
				particleSize = PARTICLE_SIZE_LEVEL_4;
				break;
		}
		return particleSize;
	}

	/**
	 * 获取画笔尺寸
	 * 把进度从0~100映射到3.0~14
	 */
	final float getPenSize() {
		// A linear map, for example progress 50 gives 50 * 0.11 + 3 = 8.5, and progress 100 gives
		// 14.
		return penSizeProgress * 0.11F + PEN_SIZE_BASE;
	}

	private void initPens() {
		// The edit count is 2 while this screen is open, and onApply and finish set it back to 0.
		AppPrefs.setHasImageEditCount(this, 2);
		// The handler is created here, so any sendUiMessage call made before initPens is silently
		// dropped.
		if (mHandler == null) {
			mHandler = new MessageHandler(this);
		}

		// 实时笔
		livePens = loadPenList(this, R.xml.plist_magic_live_pens);
		initPlaceholder();

		//魔幻笔
		fantasyPens = loadPenList(this, R.xml.plist_magic_fantasy_pens);
		filterFantasyPens();

		//彩色笔
		brushPens = loadPenList(this, R.xml.plist_magic_color_pens);

		eraserPens = loadPenList(this, R.xml.plist_magic_eraser);

		// settings..
		currentMode = DrawingSettings.getPenType(this);
		// Starting with previousMode equal to the restored mode means a first eraser toggle-off
		// returns to that mode.
		previousMode = currentMode;
		eraserSizeLevel = DrawingSettings.getEraserSize(this);
		penSizeProgress = DrawingSettings.getPaintSize(this);
		eraserThumbView.setPosition(eraserSizeLevel);
		penSizeSeekBar.setProgress(penSizeProgress);

		// The stored values are pen ids parsed as ints; findPenIndex converts each back to a
		// position, falling back to 0.
		fantasyIndex = findPenIndex(fantasyPens, DrawingSettings.getFantasyPaintPosition(this));
		if (fantasyIndex > fantasyPens.size()) {
			fantasyIndex = 0;
		}

		brushIndex = findPenIndex(brushPens, DrawingSettings.getBrushPaintPosition(this));
		if (brushIndex > brushPens.size()) {
			brushIndex = 0;
		}

		liveIndex = findPenIndex(livePens, DrawingSettings.getLivePaintPosition(this));
		if (liveIndex > livePens.size()) {
			liveIndex = 0;
		}

		// Loads the restored mode's list and highlights its button; currentPenId records the
		// selection so onStrokeFinished can note it.
		switch (currentMode) {
			case MODE_LIVE:
				penSizeSeekBar.setVisibility(View.GONE);
				currentPens = livePens;
				currentIndex = liveIndex;
				currentPenId = currentPens.get(currentIndex).getId();
				liveButton.setSelected(true);
				loadPaletteIds(R.array.magic_live_style_array_rect);
				break;
			case MODE_FANTASY:
				penSizeSeekBar.setVisibility(View.GONE);
				currentPens = fantasyPens;
				currentIndex = fantasyIndex;
				currentPenId = currentPens.get(currentIndex).getId();
				fantasyButton.setSelected(true);

				loadPaletteIds(R.array.magic_fantasy_style_array_rect);
				break;
			case MODE_BRUSH:
				penSizeSeekBar.setVisibility(View.VISIBLE);
				currentPens = brushPens;
				currentIndex = brushIndex;
				currentPenId = currentPens.get(currentIndex).getId();
				brushButton.setSelected(true);

				loadPaletteIds(R.array.magic_brush_style_array_rect);
				break;
		}
		updatePenList();
	}

	private void updatePenList() {
		// A new adapter is built on every call, seeded with the selected index so that pen shows
		// as chosen.
		penAdapter = new PenListAdapter(this, clickListener, currentPens, currentIndex);
		penRecyclerView.setAdapter(penAdapter);
		switch (currentMode) {
			case MODE_BRUSH: {
				RelativeLayout.LayoutParams params =
						(RelativeLayout.LayoutParams) penRecyclerView.getLayoutParams();
				// The row height is a fraction of the usable width, for example with 1050 px
				// usable, the brush row is 1050 / 6.5 = 161 px, so about six and a half items fit.
				float width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(10);
				params.height = (int) (width / 6.5f);
				penRecyclerView.setLayoutParams(params);
				// Scrolls so the selected pen sits a few slots in from the left edge, for example
				// brushIndex 7 scrolls to position 4; indexes below 3 keep the list at its start.
				if (brushIndex - 3 >= 0) {
					penLayoutManager.scrollToPosition(brushIndex - 3);
				}
				penAdapter.setItemSize(params.height);
			}
			break;

			// The eraser keeps whatever adapter is already attached and changes no sizing.
			case MODE_ERASER:
				break;

			case MODE_FANTASY: {
				RelativeLayout.LayoutParams params =
						(RelativeLayout.LayoutParams) penRecyclerView.getLayoutParams();
				float width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(10);
				params.height = (int) (width / 5.5f);
				penRecyclerView.setLayoutParams(params);
				if (fantasyIndex - 2 >= 0) {
					penLayoutManager.scrollToPosition(fantasyIndex - 2);
				}
				penAdapter.setItemSize(params.height);
			}
			break;

			case MODE_LIVE: {
				RelativeLayout.LayoutParams params =
						(RelativeLayout.LayoutParams) penRecyclerView.getLayoutParams();
				float width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(10);
				params.height = (int) (width / 5.5f);
				penRecyclerView.setLayoutParams(params);
				if (liveIndex - 2 >= 0) {
					penLayoutManager.scrollToPosition(liveIndex - 2);
				}
				penAdapter.setItemSize(params.height);
			}
		}
	}

	private void initPenView() {
		// Every view under the root starts disabled, and undo and redo also begin disabled until
		// updateUndoRedoButtons finds history.
		setViewTreeEnabled(findViewById(R.id.rl_scrawl_root), false);
		findViewById(R.id.ibtn_beauty_cancel).setOnClickListener(this);
		findViewById(R.id.ibtn_beauty_apply).setOnClickListener(this);
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		penSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
		eraserThumbView.setOnCheckedPositionListener(new EraserSizeListener());
		RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) penListLayout.getLayoutParams();

		// The pen list area fills the height left under a 3:4 image and the top bar, for example
		// 1920 - (1080 / 3 * 4) = 480 px minus the bar. Integer division runs before the multiply.
		params.height = DensityUtil.getScreenHeight(); // 高度
		params.height -= DensityUtil.getScreenWidth() / 3 * 4;
		params.height -= getResources().getDimensionPixelSize(
				R.dimen.beauty_top_bar_height);
		int minSize =
				getResources().getDimensionPixelSize(android.support.v7.appcompat.R.drawable.btn_checkbox_checked_mtrl);
		// Short screens could otherwise produce a tiny or negative height, so it is clamped to a
		// resource-defined minimum.
		if (params.height < minSize) {
			params.height = minSize;
		}
		penListLayout.setLayoutParams(params);

		penView = findViewById(R.id.gl_surface_view);
		penView.setBackgroundColor(Color.TRANSPARENT);
		penView.setCallback(this);
		// The pen view draws over the bitmap currently shown by ImageEditManager.
		penView.setImage(ImageEditManager.getInstance().getShowBitmap());
	}

	private void redo() {
		// The action is queued on the pen view instead of being run here, and nothing is queued
		// while a stroke is in progress or when there is no redo history.
		if (busy) {
			return;
		}

		if (!penView.canRedo()) {
			return;
		}

		penView.queueAction(new MagicPenRedoListener(this));
	}

	/**
	 * Mirrors redo, with a queued MagicPenUndoListener guarded by busy and canUndo.
	 */
	private void undo() {
		if (busy) {
			return;
		}
		if (!penView.canUndo()) {
			return;
		}
		penView.queueAction(new MagicPenUndoListener(this));
	}

	/**
	 * 根据地区定位过滤掉魔幻笔
	 */
	private void filterFantasyPens() {
		// The pens are removed through List.remove, so this depends on PenItem equality for an
		// item built from just an id. The first group stays only for the primary locale or one
		// fixed country code; the second stays only for a supported region or the secondary
		// locale.
		String country = LocationUtils.getLocationInfo(this).getCountry_code();
		// 判断当前笔在当前地区有没有开放
		if ((!LanguageHelper.isPrimaryLocale(this)) && (!"VN".equals(country))) {
			fantasyPens.remove(new PenItem("1080"));
			fantasyPens.remove(new PenItem("1081"));
			fantasyPens.remove(new PenItem("1082"));
		}
		if (!(LocationUtils.isSupportedRegion(this)) && !LanguageHelper.isSecondaryLocale(this)) {
			fantasyPens.remove(new PenItem("1085"));
			fantasyPens.remove(new PenItem("1086"));
		}
	}

	final void savePenSelection() {
		// While the eraser is active, the pen mode in use before it is saved. The early return
		// covers a previousMode that is itself the eraser, so the eraser is never stored as the
		// pen type.
		int mode = currentMode == MODE_ERASER ? previousMode : currentMode;
		if (mode == MODE_ERASER) {
			return;
		}
		DrawingSettings.setPenType(this, mode);

		// Each position is turned into the pen id parsed as an int, with 0 for an empty list, an
		// out-of-range position or a non-numeric id.
		int pos = getPenTypeAt(livePens, liveIndex);
		DrawingSettings.setLivePaintPosition(this, pos);

		pos = getPenTypeAt(fantasyPens, fantasyIndex);
		DrawingSettings.setFantasyPaintPosition(this, pos);

		pos = getPenTypeAt(brushPens, brushIndex);
		DrawingSettings.setBrushPaintPosition(this, pos);

		DrawingSettings.setEraserSize(this, eraserSizeLevel);
		DrawingSettings.setPaintSize(this, penSizeProgress);
	}

	private void applyPenSize() {
		// Gives the pen view a normalized size: brush uses progress / 100, live and fantasy use
		// the fixed -0.4, and the eraser uses level / 4, for example level 2 gives 0.5.
		switch (currentMode) {
			case MODE_BRUSH:
				penView.setPenSize(penSizeProgress / 100.0f);
				break;
			case MODE_FANTASY:
			case MODE_LIVE:
				penView.setPenSize(-0.4f);
				break;
			case MODE_ERASER:
				penView.setPenSize(eraserSizeLevel / 4.0f);
				break;
		}
	}

	// 更新界面
	private void updateUndoRedoButtons(){
		if (penView.canUndo()) {
			undoButton.setEnabled(true);
		}else {
			undoButton.setEnabled(false);
		}
		if (penView.canRedo()) {
			redoButton.setEnabled(true);
		}else {
			redoButton.setEnabled(false);
		}
	}

	private void setModeButtonSelected(int newMode) {
		// Clears all four buttons first so exactly one ends up selected for any of the four known
		// modes.
		eraserButton.setSelected(false);
		liveButton.setSelected(false);
		fantasyButton.setSelected(false);
		brushButton.setSelected(false);

		switch (newMode) {
			case MODE_LIVE:
				liveButton.setSelected(true);
				break;
			case MODE_FANTASY:
				fantasyButton.setSelected(true);
				break;
			case MODE_BRUSH:
				brushButton.setSelected(true);
				break;
			case MODE_ERASER:
				eraserButton.setSelected(true);
				break;
		}
	}

	/**
	 * Leaving or entering a mode disables the mode buttons and starts an outgoing animation. A
	 * repeat of the current mode, or a switch during an animation, is ignored.
	 */
	private void switchMode(int mode) {
		if (currentMode == mode) {
			return;
		}
		if (animating) {
			return;
		}

		animating = true;

		setModeButtonsEnabled(false);

		penView.setFinishSetPen(false);

		setModeButtonSelected(mode);

		// Leaving the eraser animates the eraser panel out; any other switch animates the pen
		// list out. The listener receives the target mode.
		View view = (currentMode == MODE_ERASER) ? eraserPanel : penListLayout;
		// Entering the eraser hides its panel at once, so it can be shown with an animation later.
		if (mode == MODE_ERASER) {
			eraserPanel.setVisibility(View.GONE);
		}
		Animation animation =
				AnimationUtils.loadAnimation(this, R.anim.mode_pop_dismiss);
		animation.setAnimationListener(new VisibilityAnimationListener(this, view, mode));
		view.startAnimation(animation);
	}

	final void setMode(int newMode) {
		// Recording the mode being left lets toggleEraser return to it. The eraser always uses the
		// first eraser pen and does not rebuild the visible list.
		previousMode = currentMode;
		currentMode = newMode;
		switch (currentMode) {
			case MODE_LIVE:
				penSizeSeekBar.setVisibility(View.GONE);
			{
				currentPens = livePens;
				currentIndex = liveIndex;
				updatePenList();
			}
			break;
			case MODE_FANTASY:
				penSizeSeekBar.setVisibility(View.GONE);
			{
				currentPens = fantasyPens;
				currentIndex = fantasyIndex;
				updatePenList();
			}
			break;
			case MODE_BRUSH:
				penSizeSeekBar.setVisibility(View.VISIBLE);
			{
				currentPens = brushPens;
				currentIndex = brushIndex;
				updatePenList();
			}
			break;
			case MODE_ERASER:
				currentPens = eraserPens;
				currentIndex = 0;
				break;
		}
		// applyPenAt does nothing until the engine is ready.
		currentPenId = currentPens.get(currentIndex).getId();
		applyPenAt(currentIndex);
	}

	/**
	 * Plays the show animation on the eraser panel or the pen list. It is skipped entirely if
	 * another animation is running.
	 */
	final void showPanel(int mode) {
		if (animating) {
			return;
		}
		View view;
		if (mode == MODE_ERASER) {
			view = eraserPanel;
		} else {
			view = penListLayout;
		}

		animating = true;
		Animation animation =
				AnimationUtils.loadAnimation(this, R.anim.mode_pop_show);
		animation.setAnimationListener(new ShowViewAnimListener(this, view));
		view.startAnimation(animation);
	}

	/**
	 * Entries that are not resource references come back as 0. The TypedArray is recycled before
	 * returning.
	 */
	private int[] loadPaletteIds(int arrayResId) {
		TypedArray ta = getResources().obtainTypedArray(arrayResId);
		int count = ta.length();
		int[] ids = new int[count];
		for (int i = 0; i < count; i++) {
			ids[i] = ta.getResourceId(i, 0);
		}
		ta.recycle();
		return ids;
	}

	/**
	 * A saved id is matched first, and otherwise it is treated as a plain position. For example,
	 * with ids "10" and "11", pos 11 gives 1, pos 1 gives 1 because no id matches and it is in
	 * range, and pos 99 gives 0. Any exception also gives 0.
	 */
	private int findPenIndex(List<PenItem> pens, int pos) {
		if (pens == null || pens.isEmpty()) {
			return 0;
		}
		try {
			for (int i = 0; i < pens.size(); i++) {
				PenItem pen = pens.get(i);
				int type = MathUtils.parseIntOrDefault(pen.getId(), 0);
				if (type == pos) {
					return i;
				}
			}
			if (pos >= 0 && pos < pens.size())
				return pos;

		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Messages are dispatched later on the handler's looper, so UI work triggered from pen
	 * callbacks runs there and not on the caller.
	 */
	final void sendUiMessage(int what) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(what);
			mHandler.sendMessage(msg);
		}
	}

	final void applyPenAt(int position) {
		// Out-of-range positions, an empty or null list, or an engine that is not yet ready leave
		// the pen view unchanged.
		if (currentPens == null || currentPens.isEmpty() || position >= currentPens.size()) {
			return;
		}
		if (!ready) {
			return;
		}

		PenItem pen = currentPens.get(position);

		// 笔类型
		penView.setPenMaterial(pen.getMaterialPath(), true, null, null);

		// 笔的彩色素材
		if (pen.isDoubleConfig()) {
			penView.setColorMaterial(pen.getColorMaterialPath(), true, null, penCallback);
		} else {
			penView.setColorMaterial(null, false, null, penCallback);
		}

		// 填充颜色
		if (currentMode == MODE_BRUSH) {
			int[] colors = loadPaintColors(this,
					R.array.scrawl_brush_paint_color_mapping,
					brushIndex,
					R.array.scrawl_paint_3001_color);
			float penSize = getPenSize();
			penView.setPenColor(colors[0], colors[1], colors[2], 255);
			penView.setMtPenSize(penSize);
		} else if (currentMode == MODE_ERASER) {
			float size = getEraserParticleSize();
			penView.setCurrentEraserParticleSize(size);
			penView.setCurrentEraserParticleSizePosition(eraserSizeLevel);
			penView.setMtPenSize(size);
		}

		// The normalized size is applied through the handler, after the materials above have been
		// set.
		sendUiMessage(MSG_PEN_SIZE_CHANGED);
	}

	protected void onApply() {
		if (!ready) {
			return;
		}

		// Skipped until the engine is ready. The pen choice is saved before any result work, so it
		// is kept even when the image is unchanged.
		pendingExit = true;

		AppPrefs.setHasImageEditCount(this, 0);

		// 保存模式,色彩等
		savePenSelection();

		if (penView.hasChanges()) {
			if (waitingDialog == null) {
				waitingDialog = new CommonProgressDialog.Builder(this)
						.setStyle(R.style.waitingDialog)
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.create();
			}
			if (!waitingDialog.isShowing()) {
				waitingDialog.show();
			}
			// Shows a non-cancelable wait dialog while the pen view produces the result bitmap,
			// then pushes that bitmap onto the ImageEditManager stack as a new entry.
			penView.getResult((MtPenGLSurfaceView.ResultCallback) bitmap -> {

				ImageStackModel stackModel = new ImageStackModel("Magic Brush");
				stackModel.setEditType(33);
				//构建涂鸦id,保存涂鸦图片模型
				ImageEditManager.getInstance().pushBitmapChange(bitmap, true, stackModel);
				// Dialog handling, setResult and finish are posted to the main thread so they
				// never run on whatever thread calls back with the bitmap.
				ThreadUtils.postToMainThread(() -> {
					if (waitingDialog != null && waitingDialog.isShowing()) {
						waitingDialog.dismiss();
					}
					setResult(RESULT_OK);
					finish();
				});
			});
		} else {
			// With nothing drawn, the screen closes without setting RESULT_OK.
			finish();
		}
	}

	protected void onCancel() {
		pendingExit = true;

		// Unsaved drawing asks for confirmation through ExitCallback. Pen settings are saved here
		// only on the no-change path.
		if (penView.hasChanges()) {
			Dialogs.showConfirm(this,
					getString(android.support.v7.appcompat.R.string.TextAppearance_AppCompat_Light_Widget_PopupMenu_Small),
					new ExitCallback(this));
		} else {
			savePenSelection();
			finish();
		}
	}

	@Override
	public void onStrokeFinished() {
		// Ends the stroke like onDrawEnd, then appends the current pen id, comma-terminated,
		// unless the string already contains it.
		onDrawEnd();
		if (!TextUtils.isEmpty(currentPenId) && !usedPenIds.contains(currentPenId)) {
			usedPenIds += currentPenId + ",";
		}
	}

	@Override
	public void onDrawBegin() {
		// Blocks clicks, undo and redo, and posts code 0 to animate the tool buttons out.
		busy = true;
		sendUiMessage(0);
	}

	@Override
	public void finish() {
		// Pending handler messages are dropped so none are dispatched against a finishing
		// activity.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		AppPrefs.setHasImageEditCount(this, 0);
		super.finish();
	}

	@Override
	public void onPreviewEmpty() {
	}

	@Override
	public void onEngineReady() {
		// Applies the pen that initPens selected, because applyPenAt skipped it while ready was
		// false.
		ready = true;
		applyPenAt(currentIndex);
	}

	private void setModeButtonsEnabled(boolean enable) {
		liveButton.setEnabled(enable);
		fantasyButton.setEnabled(enable);
		brushButton.setEnabled(enable);
		eraserButton.setEnabled(enable);
	}

	//笔笔下去,收笔完成
	@Override
	public void onDrawEnd() {
		// Posts code 1 to bring the tool buttons back, then refreshes undo/redo from the pen
		// view's history.
		busy = false;
		sendUiMessage(1);
		sendUiMessage(MSG_UPDATE_UNDO_REDO);
	}

	/**
	 * The inverse of findPenIndex: a position becomes the pen id as an int, with 0 for empty,
	 * out-of-range or non-numeric cases.
	 */
	private int getPenTypeAt(List<PenItem> pens, int pos) {
		if (pens == null || pens.isEmpty()) {
			return 0;
		}
		if (pos >= 0 && pos < pens.size()) {
			PenItem pen = pens.get(pos);
			return MathUtils.parseIntOrDefault(pen.getId(), 0);
		} else {
			return 0;
		}
	}

	@Override
	public void onBackPressed() {
		onCancel();
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while drawing, while a panel animation runs, or within 300 ms of a
		// previous click.
		if (busy || ClickUtils.isFastClick(300L) || animating) {
			return;
		}
		switch (v.getId()) {
			case R.id.btn_scrawl_live:
				switchMode(MODE_LIVE);
				break;
			case R.id.btn_scrawl_fantasy:
				switchMode(MODE_FANTASY);
				break;
			case R.id.btn_scrawl_brush:
				switchMode(MODE_BRUSH);
				break;
			case R.id.ibtn_scrawl_eraser:
				toggleEraser();
				break;
			case R.id.ibtn_scrawl_undo:
				undo();
				break;

			case R.id.ibtn_scrawl_redo:
				redo();
				break;

			case R.id.ibtn_beauty_cancel:
				onCancel();
				break;

			case R.id.ibtn_beauty_apply:
				onApply();
				break;
		}
	}

	/**
	 * Codes 0 and 1 animate undo, redo and eraser out and back in around a stroke; other codes not
	 * listed here are ignored.
	 */
	private void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// 收笔过程
				animateView(false, undoButton);
				animateView(false, redoButton);
				animateView(false, eraserButton);
				break;
			case 1:
				// 收笔完了
				animateView(true, undoButton);
				animateView(true, redoButton);
				animateView(true, eraserButton);
				break;
			case 4:
				updateUndoRedoButtons();
				break;
			case 7:
				applyPenSize();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Library setup runs before super.onCreate; a failure is only printed and creation
		// continues.
		try {
			MTlabLibraryConfig.init(this,
					StoragePaths.getMtlabDir(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic);
		setAdjustResize();

		// The order matters: initPens reads the seek bar, thumb view and recycler view that the
		// two earlier calls set up.
		initViews();
		initPenView();
		initPens();
	}

	@Override
	protected void onPause() {
		// The native pen view is released only when the activity is finishing, not on an ordinary
		// pause.
		if (isFinishing()) {
			if (penView != null) {
				penView.release();
			}
		}

		super.onPause();

		if (pendingExit) {
			pendingExit = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (firstResume) {
			firstResume = false;
		}
	}

	/**
	 * The listener receives the target visibility, so the view's final state matches the animation
	 * played.
	 */
	private void animateView(boolean visibility, View view) {
		Animation animation;

		if (visibility) {
			animation = AnimationUtils.loadAnimation(this, R.anim.mode_pop_show);
		} else {
			animation = AnimationUtils.loadAnimation(this, R.anim.mode_pop_dismiss);
		}

		animation.setAnimationListener(new HideViewAnimListener(this, visibility, view));
		view.startAnimation(animation);
	}

	/**
	 * Exceptions, such as a layout that is not a ViewGroup, are logged instead of thrown.
	 */
	protected void setViewTreeEnabled(View layout, boolean enabled) {
		try {
			ViewEnableUtil.setViewGroupEnabled((ViewGroup) layout, enabled);
		} catch (Exception e) {
			Debug.logException(e);
		}
	}

	/**
	 * The entry at index in the colour mapping array names a colour int array; if that entry is
	 * not a resource, defaultColorMappingResId is used instead.
	 */
	public int[] loadPaintColors(Context context,
	                             int arrayColorResId,
	                             int index,
	                             int defaultColorMappingResId) {
		Resources res = context.getResources();
		TypedArray ta = res.obtainTypedArray(arrayColorResId);
		int arrayRes = ta.getResourceId(index, defaultColorMappingResId);
		int[] colors = res.getIntArray(arrayRes);
		ta.recycle();
		return colors;
	}

	/**
	 * Walks the XML pull events and builds one PenItem per "pen" start tag. The type defaults to 1
	 * and isDoubleConfig to false when the attributes are absent.
	 */
	public static ArrayList<PenItem> loadPenList(Context context, int listResId) {
		ArrayList<PenItem> list = new ArrayList<PenItem>();
		Resources res = context.getResources();
		XmlResourceParser xrp = res.getXml(listResId);
		try {
			while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
				switch (xrp.getEventType()) {
					case XmlResourceParser.START_TAG: {
						String tag = xrp.getName();
						if ("pen".equals(tag)) {
							PenItem item = new PenItem();
							item.setId(xrp.getAttributeValue(null, "id"));
							item.setType(xrp.getAttributeIntValue(null, "type", 1));
							String thumbName = xrp.getAttributeValue(null, "thumb");
							// getIdentifier returns 0 when no drawable has that name, so the item
							// then has no thumbnail resource.
							int thumbId = res.getIdentifier(thumbName, "drawable", context.getPackageName());
							item.setThumbResId(thumbId);
							item.setMaterialPath(xrp.getAttributeValue(null, "materialPath"));
							boolean doubleConfig = xrp.getAttributeBooleanValue(null, "isDoubleConfig", false);
							item.setDoubleConfig(doubleConfig);

							item.setColorMaterialPath(xrp.getAttributeValue(null, "colorMaterialPath"));
							list.add(item);
						}
						break;
					}
				}
				// Advancing once per event ends the loop at END_DOCUMENT.
				xrp.next();
			}
		} catch (XmlPullParserException e) {
			Debug.logError(e);
		} catch (IOException e) {
			Debug.logError(e);
		}
		return list;
	}

	private void initPlaceholder() {
	}

	/**
	 * Holds the activity through a WeakReference so queued messages do not keep a destroyed
	 * activity alive. Messages arriving after it is collected are ignored.
	 */
	static class MessageHandler extends Handler {
		private final WeakReference<MagicActivity> activityRef;

		public MessageHandler(MagicActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MagicActivity activity = activityRef.get();
			if (activityRef.get() != null) {
				activity.dispatchMessage(msg);
			}
		}
	}

	/**
	 * Dragging previews the size with the draw point, and releasing hides it. Selecting a level
	 * stores it and applies both the normalized size and the matching particle size.
	 */
	private class EraserSizeListener implements EraseraChooseThumbView.ThumbPositionListener {
		@Override
		public void onDragged(float size) {
			penView.setShowDrawPoint(true);
			penView.setPenSize(size);
		}

		@Override
		public void onStop() {
			penView.setShowDrawPoint(false);
			penView.invalidate();
		}

		@Override
		public void onPositionSelected(int position) {
			// Stored first so that getEraserParticleSize and a later savePenSelection see the new
			// level; for example, position 3 gives pen size 0.75 and particle size 0.85.
			eraserSizeLevel = position;
			penView.setShowDrawPoint(true);
			penView.setPenSize(position / 4f);
			float size = getEraserParticleSize();
			penView.setCurrentEraserParticleSize(size);
			penView.setCurrentEraserParticleSizePosition(position);
			penView.setMtPenSize(size);
		}
	}
}
