/*
 * Base for the photo-editing tool fragments: onCreate builds an optional native processor and a
 * CyclicBarrier, onViewCreated wires the shared apply, cancel, help and contrast buttons, and
 * results go to the host activity through FragmentCallback. Subclasses plug in by overriding
 * getBarrierCount, createProcessor and the empty hooks. While the barrier exists, a non-cancelable
 * waiting dialog is shown, and the barrier action runs only once as many threads as the party
 * count have called awaitBarrier. Apply and cancel both play toggleAnimation on the bottom menu,
 * and at its end MenuAnimationListener reads menuHidden to choose the host callback.
 */
package com.norsato.beautymain.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsato.beautymain.fragment.elimination.EliminationPenFragment;
import com.norsato.beautymain.fragment.makeup.BeautyMakeupFragment;
import com.norsato.beautymain.frame.FrameFragment;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.NativeImageEffect;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.dialog.BeautyRewardDialog;
import com.intuit.sdp.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.editmap.EditStatsHelper;

import app.config.BeautyPrefs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

/**
 * Implements OnTouchListener so that the root view, which gets this object as its listener in
 * onViewCreated, has every touch it receives consumed by onTouch.
 */
public abstract class BaseBeautyModuleFragment extends Fragment
		implements View.OnClickListener, View.OnTouchListener {
	//region 内部常量
	private static final int MSG_INIT = 1;
	protected static final int MSG_SHOW = 2;
	protected static final int MSG_HIDE = 3;
	//endregion

	//region Intent传递的key
	public static final String SEEKBAR_TIPS_KEY = "EXTRA_SUPPORT_SEEKBAR_TIPS_VIEW";
	/**
	 * Both keys are read from the fragment arguments in onCreate and default to false; the
	 * contrast flag can also be set through setSupportContrastView.
	 */
	public static final String CONTRAST_VIEW_KEY = "EXTRA_SUPPORT_CONTRAST_VIEW";
	//endregion

	//region 成员
	//region 基本数据
	public Activity activity;
	/**
	 * Set in onAttach only when the activity implements FragmentCallback, and cleared in onDetach,
	 * so every use checks it for null first.
	 */
	protected FragmentCallback globalListener;
	//endregion

	//region 处理机
	protected NativeImageEffect imageStack;
	CyclicBarrier initBarrier;
	//endregion

	//region 主菜单
	public View bottomMenu;
	private View viewArea;
	protected ImageButton applyButton;
	protected ImageButton cancelButton;
	protected TextView titleText;
	protected ImageButton helpButton;

	private boolean supportContrast = false;
	protected ImageButton contrastButton;

	protected ImageButton applyNewButton;
	protected ImageButton cancelNewButton;

	/**
	 * True on the cancel path and false on apply; read when toggleAnimation ends to pick the host
	 * callback.
	 */
	private boolean menuHidden;
	private TextView sizeText;
	//endregion

	//region 提示滑动条
	private boolean supportSeekbarTips = false;
	LinearLayout seekbarTipContainer;
	TextView adjustNameText;
	TextView adjustValueText;
	//endregion

	//region 帮助提示
	protected ViewStub helpTipsStub;
	protected View helpTipView;
	protected ObjectAnimator helpTipAnimator;
	//endregion

	//region 缓存
	private static long lastClickTime;
	/**
	 * Built lazily by showWaitingDialog and reused; onDetach drops it so a later dialog is built
	 * for the new activity.
	 */
	private Dialog waitingDialog;
	/**
	 * Built lazily by showPurchaseDialog; set back to null only when dismissPurchaseDialog finds
	 * it showing.
	 */
	private BeautyRewardDialog purchaseDialog;
	//endregion

	//region 动画
	protected Animation entranceAnimation;
	private Animation toggleAnimation;
	//endregion

	//region 其他状态
	protected String statisticsUuid = "";
	//endregion

	protected boolean ignoreDebounce;

	//endregion

	//region 协议方法
	/**
	 * 需要初始化的对象的个数
	 */
	protected int getBarrierCount() {
		// Subclasses return how many initialisation steps, besides the processor task, must reach
		// the barrier; with 0 and no processor, no barrier is built.
		return 0;
	}

	/**
	 * Called twice during onCreate: once by createBarrier to count the processor as a party, and
	 * once by initProcessor to keep the result. An override should therefore give equivalent
	 * answers both times.
	 */
	protected NativeImageEffect createProcessor() { return null; }

	private void prepareApply() { }

	private void prepareCancel() { }

	protected void onDataReady() { }

	protected void onViewReady() { }

	protected void onApplySettled() { }

	protected void onSeekbarReset() { }

	protected void onCancelSettled() { }

	protected void onCancelFinished() { }

	protected void onTeardownHook() { }

	protected void onRecycle() { }

	public void onSettled() { }

	protected void onHelpClicked() { }
	//endregion

	//region 生命周期
	@Override
	public void onAttach(Activity activity) {
		// Runs before onCreate, so activity is already set when onCreate loads the animations and
		// may show the waiting dialog.
		super.onAttach(activity);
		this.activity = activity;
		if (activity instanceof FragmentCallback) {
			try {
				globalListener = (FragmentCallback) activity;
			} catch (ClassCastException ex) {
				throw new ClassCastException(activity.toString()
						+ "must implement IOnSubmoduleGlobalEventListener");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The debounce is shared by every instance through the static lastClickTime; a subclass
		// sets ignoreDebounce to let clicks through unfiltered.
		if (!ignoreDebounce) {
			if (isRapidClick(300L)) {
				return;
			}
		}

		// The old and new apply/cancel buttons lead to the same menu paths; unknown ids are
		// ignored.
		switch (v.getId()) {
			case com.niuniu.beautycam.R.id.ibtn_beauty_cancel:
			case com.niuniu.beautycam.R.id.ibtn_beauty_cancel_new:
				cancelMenu();
				break;
			case com.niuniu.beautycam.R.id.ibtn_beauty_apply:
			case com.niuniu.beautycam.R.id.ibtn_beauty_apply_new:
				applyMenu();
				break;
			case com.niuniu.beautycam.R.id.ibtn_beauty_help:
				onHelpClicked();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("iSDK:","BaseBeautyModuleFragment");
		super.onCreate(savedInstanceState);

		//初始化barrier和imageStack
		createBarrier();
		// The barrier must exist first, because initProcessor shows the waiting dialog only when
		// initBarrier is set, and it starts the processor task right after.
		initProcessor();

		// Without arguments, both feature flags keep their field values and statisticsUuid stays
		// empty.
		Bundle bundle = getArguments();
		if (bundle != null) {
			supportSeekbarTips = bundle.getBoolean(SEEKBAR_TIPS_KEY, false);
			supportContrast = bundle.getBoolean(CONTRAST_VIEW_KEY, false);

			statisticsUuid = bundle.getString("IMAGE_STATISTICS_UUID", "");
		}

		//加载动画
		toggleAnimation =
				AnimationUtils.loadAnimation(activity, android.support.v7.appcompat.R.anim.btn_radio_to_on_mtrl_dot_group_animation);
		// Both animations are loaded once per fragment; their listeners drive the apply/cancel
		// callbacks and the reveal at the end of the entrance.
		toggleAnimation.setAnimationListener(new MenuAnimationListener());
		entranceAnimation =
				AnimationUtils.loadAnimation(activity, android.support.v7.appcompat.R.anim.btn_radio_to_on_mtrl_ring_outer_animation);
		entranceAnimation.setAnimationListener(new EntranceAnimationListener());
	}

	@Override
	public void onDetach() {
		if (null != waitingDialog) {
			dismissWaitingDialog();
			// Nulling after dismissal makes showWaitingDialog build a fresh dialog for the next
			// activity.
			waitingDialog = null;
		}

		if (null != purchaseDialog) {
			dismissPurchaseDialog();
		}
		// After this, listener calls become no-ops and canShowDialog returns false until the next
		// onAttach.
		globalListener = null;
		activity = null;
		// The help tip reference is dropped, and its animator cancelled, whenever it exists.
		if (null != helpTipView) {
			helpTipView = null;
			helpTipAnimator.cancel();
			helpTipsStub.setVisibility(View.GONE);
		}

		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (null != purchaseDialog && purchaseDialog.isShowing()) {
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Exceptions from the helper, including a ClassCastException when the root is not a
		// ViewGroup, are caught and logged in setViewGroupEnabled.
		setViewGroupEnabled(view, false);
		// onTouch returns true, so touches that reach the root are consumed here rather than
		// passing on to views behind the fragment.
		view.setOnTouchListener(this);

		// Every button is optional in the layout; a missing one is left null and unwired.
		cancelButton = view.findViewById(com.niuniu.beautycam.R.id.ibtn_beauty_cancel);
		if (null != cancelButton) {
			cancelButton.setOnClickListener(this);
		}

		applyButton = view.findViewById(com.niuniu.beautycam.R.id.ibtn_beauty_apply);
		if (null != applyButton) {
			applyButton.setOnClickListener(this);
		}

		helpButton = view.findViewById(com.niuniu.beautycam.R.id.ibtn_beauty_help);
		if (null != helpButton) {
			helpButton.setOnClickListener(this);
		}

		cancelNewButton = view.findViewById(com.niuniu.beautycam.R.id.ibtn_beauty_cancel_new);
		if (null != cancelNewButton) {
			cancelNewButton.setOnClickListener(this);
		}

		applyNewButton = view.findViewById(com.niuniu.beautycam.R.id.ibtn_beauty_apply_new);
		if (null != applyNewButton) {
			applyNewButton.setOnClickListener(this);
		}

		titleText = view.findViewById(com.niuniu.beautycam.R.id.tv_beauty_title);
		bottomMenu = view.findViewById(com.niuniu.beautycam.R.id.beauty_bottom_menu);
		viewArea = view.findViewById(com.niuniu.beautycam.R.id.beauty_view_area);
		// The working area stays hidden until EntranceAnimationListener reveals it when the
		// entrance animation ends.
		if (null != viewArea) {
			viewArea.setVisibility(View.GONE);
		}
		// entranceAnimation is loaded once in onCreate, so the hasStarted check keeps a recreated
		// view from replaying it within the same fragment instance.
		if (null != bottomMenu && !entranceAnimation.hasStarted()) {
			bottomMenu.startAnimation(entranceAnimation);
		}

		if (supportSeekbarTips) {
			bindSeekbarTips(view);
		}

		// bindContrastButton sets its touch listener without a null check, so the layout must
		// contain the contrast button whenever this flag is true.
		if (supportContrast) {
			bindContrastButton(view);
		}

		// The stub must be present before the first showHelpTips call, which inflates it.
		helpTipsStub = view.findViewById(com.niuniu.beautycam.R.id.vs_show_help_tips);

		sizeText = view.findViewById(com.niuniu.beautycam.R.id.tv_size);
		if (null != sizeText) {
			sizeText.setTextColor(getResources().getColor(com.facebook.R.drawable.abc_switch_thumb_material));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	//endregion

	//region 内部方法
	private void createBarrier() {
		// Example: if getBarrierCount returns 2 and the processor is non-null, the barrier has 3
		// parties, and the barrier action runs when the third awaitBarrier call arrives.
		int countForCreate = getBarrierCount();
		if (createProcessor() != null) {
			countForCreate += 1;
		}
		if (countForCreate > 0) {
			// barrierAction is already set at this point, because instance field initialisers run
			// at construction, before onCreate.
			initBarrier = new CyclicBarrier(countForCreate, barrierAction);
		}
	}
	private void initProcessor() {
		imageStack = createProcessor();

		if (null != initBarrier && initBarrier.getParties() > 0) {
			showWaitingDialog();
		}

		if (imageStack != null) {
			// The task runs through TaskExecutor rather than on the calling thread, and it is
			// named after the concrete subclass.
			TaskExecutor.executeFast(new BeautyModuleTask(this, getClass().getSimpleName() + "InitProcessorTask"));
		}
	}

	/**
	 * CyclicBarrier runs this on whichever thread arrives last at awaitBarrier, which is not
	 * necessarily the main thread.
	 */
	private Runnable barrierAction = new BeautyModuleResetRunnable(this);

	private BeautyRewardDialog.RewardCallback purchaseListener = new BeautyModuleRewardListener(this);

	protected void sendShowMessage() {
		handler.sendEmptyMessage(MSG_SHOW);
	}

	protected void applyAreaBackground() {
		if (null != viewArea && null != getActivity()) {
			viewArea.setBackgroundColor(getActivity().getResources().getColor(R.dimen._277sdp));
		}
	}

	protected void showHelpTips() {
		// The help button is shown together with the tip, in case setHelpVisible or hideHelpTips
		// hid it earlier.
		if (helpButton != null && helpButton.getVisibility() != View.VISIBLE) {
			helpButton.setVisibility(View.VISIBLE);
		}

		if (null != helpTipView) {
			helpTipView.setVisibility(View.VISIBLE);
		} else {
			// ViewStub.inflate works only once, so the inflated view is cached in helpTipView, and
			// later calls only make it visible again.
			helpTipView = helpTipsStub.inflate();
			// Moves the tip 5 dp up, as converted by ScreenDensityHelper, and back down every 1000
			// ms, repeating until onDetach cancels it.
			helpTipAnimator =
					ObjectAnimator.ofFloat(helpTipView, "translationY", 0f, -com.renvozo.library.h.c.ScreenDensityHelper.dip2fpx(5.0f), 0f);
			helpTipAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
			helpTipAnimator.start();
		}
	}

	public void showWaitingDialog() {
		// canShowDialog refuses while the activity is gone or finishing, or while the dialog is
		// already up, so repeated calls do not stack.
		if (!canShowDialog()) {
			return;
		}

		if (waitingDialog == null) {
			waitingDialog = new CommonProgressDialog.Builder(activity)
					.setCancelable(false)
					.setStyle(com.niuniu.beautycam.R.style.waitingDialog)
					.setCanceledOnTouchOutside(false)
					.create();
		}
		waitingDialog.show();
	}

	protected void showPurchaseDialog() {
		// Created at most once while the field is non-null; the reward count passed in is the
		// tool's id from getModuleId.
		if (null == purchaseDialog && null != getActivity() && !getActivity().isFinishing()) {
			purchaseDialog = new BeautyRewardDialog(getActivity());
			purchaseDialog.setRewardCount(getModuleId());
			purchaseDialog.setCallback(purchaseListener);
		}
		if (null != getActivity() && !getActivity().isFinishing()) {
			// Checked separately because the dialog may exist from an earlier call and may still
			// be showing.
			if (null != purchaseDialog && !purchaseDialog.isShowing()) {
				purchaseDialog.show();
				Log.d("iSDK:","ShowDialogPurchase");
			}
		}
	}

	protected void awaitBarrier() {
		// A null or broken barrier is skipped, so calls made after a failure return at once.
		if (null != initBarrier && !initBarrier.isBroken()) {
			try {
				initBarrier.await();
			} catch (Exception e) {
				// Any failure, such as an interruption or a broken barrier, drops the barrier so
				// that isBarrierEmpty becomes true, and it closes the waiting dialog.
				initBarrier = null;
				dismissWaitingDialog();
			}
		}
	}

	public void notifyEntranceEnd() {
		if (globalListener != null) {
			globalListener.onEntranceFinished();
		}
	}

	protected boolean canShowDialog() {
		boolean activityValid =
				(null != activity && !activity.isFinishing());

		boolean waitingDialogShowing =
				(null != waitingDialog ? waitingDialog.isShowing() : false);

		return activityValid && !waitingDialogShowing;
	}

	protected void resetVideoTipFlags() {
		// Writes false for thirteen preference keys through the application object, so this does
		// not depend on the fragment being attached.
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
	//endregion

	//region 功能方法
	public void dismissWaitingDialog() {
		if (null != waitingDialog && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}

	protected void dismissPurchaseDialog() {
		if (null != purchaseDialog && purchaseDialog.isShowing()) {
			// The callback is cleared before dismiss so purchaseListener is detached; the field is
			// nulled only on this showing path.
			purchaseDialog.setCallback(null);
			purchaseDialog.dismiss();
			purchaseDialog = null;
		}
	}

	public int getModuleId() {
		// Checks run in order and the first instanceof match wins, so a class extending a listed
		// one gets that class's id; unmatched classes get -1.
		int type = -1;
		if (this instanceof CropFragment) {
			type = 0;
		} else if (this instanceof DispersionFragment) {
			type = 39;
		} else if (this instanceof ParticleFragment) {
			type = 41;
		} else if (this instanceof RotateFragment) {
			type = 1;
		} else if (this instanceof HalationFragment) {
			type = 3;
		} else if (this instanceof EnhanceFragment) {
			// Example: an EnhanceFragment in mode 1 yields 9, while a mode outside 0 to 2 leaves
			// -1; CompensationFragment maps its types 0 to 2 the same way, to 11 to 13.
			EnhanceFragment enhanceFragment = (EnhanceFragment) this;
			if (enhanceFragment.getMode() == 0) {
				type = 8;
			} else if (enhanceFragment.getMode() == 1) {
				type = 9;
			} else if (enhanceFragment.getMode() == 2) {
				type = 10;
			}
		} else if (this instanceof DefinitionFragment) {
			type = 5;
		} else if (this instanceof FillLightFragment) {
			type = 6;
		} else if (this instanceof HighLightFragment) {
			type = 7;
		} else if (this instanceof CompensationFragment) {
			CompensationFragment compensationFragment = (CompensationFragment) this;
			if (compensationFragment.getType() == 0) {
				type = 11;
			} else if (compensationFragment.getType() == 1) {
				type = 12;
			} else if (compensationFragment.getType() == 2) {
				type = 13;
			}
		} else if (this instanceof SimpleBeautyFragment) {
			type = 19;
		} else if (this instanceof SmoothFragment) {
			type = 20;
		} else if (this instanceof TonesFragment || this instanceof NewTonesFragment) {
			type = 21;
		} else if (this instanceof AcneFragment) {
			type = 22;
		} else if (this instanceof SlimFragment) {
			type = 23;
		} else if (this instanceof CountouringFragment) {
			type = 24;
		} else if (this instanceof EyesEnlargeFragment) {
			type = 26;
		} else if (this instanceof EyesBrightenFragment) {
			type = 27;
		} else if (this instanceof DarkCirclesFragment) {
			type = 28;
		} else if (this instanceof TeethWhitenFragment) {
			type = 29;
		} else if (this instanceof NarrowNoseFragment) {
			type = 30;
		} else if (this instanceof RemoveWrinkleFragment) {
			type = 31;
		} else if (this instanceof RemoldFragment) {
			type = 32;
		} else if (this instanceof BeautyFilterEffectsFragment) {
			type = 34;
		} else if (this instanceof RelightFragment) {
			type = 35;
		} else if (this instanceof AIEnhanceFragment) {
			type = 37;
		} else if (this instanceof GaldaRixFragment) {
			type = 36;
		} else if (this instanceof AREffectFragment) {
			type = 38;
		} else if (this instanceof SoftFocusFragment) {
			type = 2;
		} else if (this instanceof BeautyMakeupFragment) {
			type = 40;
		} else if (this instanceof EliminationPenFragment) {
			type = 45;
		} else if (this instanceof FrameFragment) {
			type = 46;
		}
		return type;
	}

	protected int getStackMode() {
		if (null != imageStack) {
			boolean hasControlEffect = false;
			boolean hasTouchEffect = false;
			// The step queue is cast unchecked to a list of ImageStackModel; null entries and
			// modes other than 1 and 2 are ignored.
			for (ImageStackModel operape : (List<ImageStackModel>) imageStack.getStepQueue()) {
				if (operape == null) {
					continue;
				}

				if (operape.getOperaMode() == 2) {
					hasControlEffect = true;
				} else if (operape.getOperaMode() == 1) {
					hasTouchEffect = true;
				}
			}
			//既有touch，又有control
			if (hasControlEffect && hasTouchEffect) {
				// Example: modes [1, 2, null] give 3 and [2] gives 2, while [1] or an empty queue
				// gives 1, the same result as having no processor.
				return 3;
			} else if (hasTouchEffect) {//只有touch
				return 1;
			} else if (hasControlEffect) { //只有control
				return 2;
			} else {
				return 1;
			}
		}

		return 1;
	}

	protected void hideHelpTips() {
		if (helpTipView != null) {
			helpTipView.setVisibility(View.INVISIBLE);
		}

		if (helpButton != null) {
			helpButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 判断初始化桥是否为空（或已完成）
	 */
	protected boolean isBarrierEmpty() {
		// True when no barrier was ever needed, or when awaitBarrier dropped it after a failure.
		return (null == initBarrier) || (0 == initBarrier.getParties());
	}

	/**
	 * 取消当前模块<br>
	 * 此方法可被外部调用
	 */
	public void requestCancel() {
		// Goes straight to cancelMenu, so unlike a button tap it is not subject to the click
		// debounce.
		cancelMenu();
	}

	protected void applyMenu() {
		prepareApply();

		// Must be set before the animation starts, because MenuAnimationListener reads it at the
		// end to send apply instead of cancel.
		menuHidden = false;
		// With no bottom menu, or once toggleAnimation has started, the host is told directly and
		// no exit-animation start is reported.
		if (null != bottomMenu && !toggleAnimation.hasStarted()) {
			bottomMenu.startAnimation(toggleAnimation);
		} else if (null != globalListener) {
			globalListener.onSubmoduleApply();
		}
	}

	protected void cancelMenu() {
		prepareCancel();
		menuHidden = true;

		// Follows the same flow as applyMenu, with menuHidden true so that onSubmoduleCancel is
		// sent.
		if (null != bottomMenu && !toggleAnimation.hasStarted()) {
			bottomMenu.startAnimation(toggleAnimation);
		} else if (null != globalListener) {
			globalListener.onSubmoduleCancel();
		}
	}

	protected void dispatchGlobalEvent(int event) {
		if (globalListener != null) {
			globalListener.onGlobalEvent(event);
		}
	}

	protected void hideSeekbarTips() {
		// Loading the fade needs activity, so nothing happens after onDetach; the end of the fade
		// is handled by BeautyModuleAnimationListener.
		if ((null != seekbarTipContainer) && (null != adjustNameText) && (null != adjustValueText)
				&& (null != activity)) {
			Animation hideAnim =
					AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
			hideAnim.setAnimationListener(new BeautyModuleAnimationListener(this));
			seekbarTipContainer.startAnimation(hideAnim);
		}
	}

	public void sendApplyMessage() {
		handler.sendEmptyMessage(MSG_HIDE);
	}
	//endregion

	//region 内部类
	private class MenuAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (null != globalListener) {
				if (menuHidden) {
					globalListener.onSubmoduleCancel();
				} else {
					globalListener.onSubmoduleApply();
				}
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (null != globalListener) {
				globalListener.onExitAnimationStart();
			}
		}
	}

	private class EntranceAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Reveals the area hidden in onViewCreated, then tells the host that the entrance has
			// ended.
			if (null != viewArea) {
				viewArea.setVisibility(View.VISIBLE);
			}

			notifyEntranceEnd();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
	//endregion

	//region 其他

	private void bindSeekbarTips(View view) {
		seekbarTipContainer =
				(LinearLayout) view.findViewById(com.niuniu.beautycam.R.id.ll_beauty_seekbar_adjust_tip_container);

		if (null != seekbarTipContainer) {
			seekbarTipContainer.setVisibility(View.GONE);
		}
		adjustNameText = view.findViewById(com.niuniu.beautycam.R.id.tv_beauty_adjust_name);
		adjustValueText = view.findViewById(com.niuniu.beautycam.R.id.tv_beauty_adjust_value);
	}

	/**
	 * Disabling also sets the button to GONE, so it takes no layout space until it is enabled
	 * again.
	 */
	protected void setContrastEnabled(boolean enabled) {
		if (contrastButton != null) {
			contrastButton.setEnabled(enabled);
			contrastButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	protected void setHelpVisible(boolean visible) {
		if (helpButton != null) {
			helpButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Takes effect only if called before onViewCreated; if the fragment has arguments, onCreate
	 * overwrites it with CONTRAST_VIEW_KEY, which defaults to false.
	 */
	public void setSupportContrastView(boolean supportContrastView) {
		this.supportContrast = supportContrastView;
	}

	/** The contrast button is held (true) or released (false); tools show the original meanwhile. */
	protected void onContrastChanged(boolean pressed) { }

	private void bindContrastButton(View view) {
		contrastButton = view.findViewById(com.niuniu.beautycam.R.id.ibtn_beauty_contrast);
		// The button starts disabled and hidden; a subclass reveals it with
		// setContrastEnabled(true).
		setContrastEnabled(false);
		contrastButton.setOnTouchListener(new ContrastTouchListener(this));
	}

	protected void showSeekbarTips(String name, String value) {
		if ((null != seekbarTipContainer) && (null != adjustNameText)
				&& (null != adjustValueText)) {
			adjustNameText.setText(name);
			// A null value is shown as the text "null", since String.valueOf maps a null object to
			// that string.
			adjustValueText.setText(String.valueOf(value));

			seekbarTipContainer.setVisibility(View.VISIBLE);
		}
	}

	protected void showSeekbarTipsTimed(String name, String value) {
		showSeekbarTips(name, value);
		// Posts BeautyModuleRefreshRunnable to run 100 ms later on the handler's looper.
		handler.postDelayed(new BeautyModuleRefreshRunnable(this), 100);
	}

	protected void showSeekbarValue(String name, int value, boolean timed) {
		String valueStr = String.valueOf(value);
		// Example: 15 shows "+ 15", -7 shows "- 7" and 0 shows "0"; Integer.MIN_VALUE negates to
		// itself and shows "- -2147483648".
		if (value > 0) {
			valueStr = "+ " + value;
		} else if (value < 0) {
			valueStr = "- " + (-value);
		}

		if (timed) {
			showSeekbarTipsTimed(name, valueStr);
		} else {
			showSeekbarTips(name, valueStr);
		}
	}

	/**
	 * Every call, even a rejected one, moves lastClickTime forward. Example with a limit of 300:
	 * taps at 1000, 1200 and 1400 ms reject the second and third, since each gap is 200. The first
	 * call ever measures from 0 and passes.
	 */
	public static synchronized boolean isRapidClick(long time) {
		long currentTime = System.currentTimeMillis();
		long gapTime = currentTime - lastClickTime;
		lastClickTime = System.currentTimeMillis();

		return (gapTime < time);
	}

	/**
	 * 设置界面组以及嵌套的控件是否启用
	 *
	 * @param rootView 给定界面组的根界面
	 */
	protected void setViewGroupEnabled(View rootView, boolean enabled) {
		try {
			com.renvozo.library.h.f.ViewTouchSplitting.setSplitMotionEvents((ViewGroup) rootView, enabled);
		} catch (Exception ex) {
			Debug.b(ex);
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment; the show and hide messages
	 * and the delayed refresh runnable all run there.
	 */
	Handler handler = new BeautyModuleHandler(this,
		Looper.myLooper());

	protected void reportStatistics(Map<String, String> paramMap, String event) {
		// Without a processor the map is left untouched; otherwise EditStatsHelper adds values
		// from the step queue for this event.
		if (imageStack != null) {
			EditStatsHelper.fillStrengthParams(imageStack.getStepQueue(), paramMap, event);
		}
	}
	//endregion
	//endregion
}
