/*
 * Drives an AR effect panel drawn over a shared OpenGL surface. A child ArMaterialGroupFragment
 * reports user picks through MaterialEventListener, which records the pending material and pushes
 * it into ArEffectViewModel. The view model's result LiveData is observed and turned into
 * updateEffect calls on arController, together with makeup and beauty levels scaled to 0..1.
 * Location and weather LiveData reach the renderer only while isVisibleToUser is set. OpenGL setup
 * starts after the entrance animation on a background task, with a waiting dialog shown until
 * onOpenGLInitFinished. Paid materials go through an unlock dialog before applyCurrentMaterial
 * runs, and newInstance must be used so the sizes read by layoutPreview are set before the view
 * exists.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.beautymain.data.MakeupConfig;
import com.norsato.beautymain.data.MaterialSlot;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.viewmodel.ArEffectViewModel;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.ArRewardManager;
import com.norsato.materialmanager.ModelRewardManager;
import com.norsato.util.ActivityHelper;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.Dialogs;
import com.norsato.util.LanguageHelper;
import com.norsato.util.PermissionHelper;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.CommonProgressDialog;
import com.norsato.widget.PressTextView;
import com.norsato.widget.wheelview.WheelDatePickerDialog;
import com.elrovio.camera.ArDeleteDialog;
import com.elrovio.camera.ArTextEditFragment;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.dialog.ArMaterialDialogFactory;
import com.elrovio.camera.dialog.BaseArInAppDialog;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.mvp.ar.SurfaceHelper;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.elrovio.camera.widget.CheckImageView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.ArLocation;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArWeather;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialPanel;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.MaterialChecker;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.group.ArMaterialGroupFragment;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ArEffectsFragmentBinding;
import com.tormero.easycamera.beaytysnap.beautycam.location.LocationSearchActivity;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;

import app.beauty.tune.ArRenderer;
import app.beauty.tune.ArStateCallback;
import app.config.ArMaterialConfig;
import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AREffectFragment extends BaseOpenGLFragment implements LifecycleObserver, CameraContract.ArView.ArViewListener, CheckImageView.CheckImageListener, ArStateCallback {
    private static final String CURRENT_FRAME_TAG = "BeautyArCurrentFrame";
    /**
     * Renderer for the AR effect; every use in this class checks it for null first, so calls made
     * before it exists do nothing.
     */
    ArRenderer arController;
    /**
     * Checked only in onResume, where it decides whether the renderer is resumed; onDestroy clears
     * it.
     */
    AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    TextView adjustNameView;
    TextView adjustValueView;
    ArEffectViewModel viewModel;
    /**
     * Built lazily in showTextEditDialog with effectLevel as its max length;
     * setTextEditVisible(true) drops it so the next dialog is rebuilt.
     */
    ArTextEditFragment textEditFragment;
    /** The text label of the shown text material (set with the edit-text view). */
    TextView textHolder;
    /**
     * Inflated in onCreateView; most members reach views through it, so they must run after
     * onCreateView.
     */
    ArEffectsFragmentBinding binding;
    // ar选择当前的素材
    ArMaterial pendingMaterial;
    /**
     * Seeded from the slot in newInstance and replaced by pendingMaterial when request 35 returns;
     * needsPurchase and applySelectedMaterial read it.
     */
    private ArMaterial currentMaterial;
    private ArMaterialPanel materialListener;
    /**
     * Passed along with every applyMaterial call; applySelectedMaterial switches it to "其他" and
     * onMaterialSelected switches it back to "人像美颜".
     */
    private String sourceTag = "人像美颜";
    /**
     * Created once in initMaterialPicker; its dismiss listener reapplies or clears the material.
     */
    private ArDeleteDialog materialPickerDialog;
    /**
     * Last position reported by onMaterialProgress, written into the menu event map and into the
     * image stack model.
     */
    private int materialPosition = 0;
    private ArMaterialGroupFragment materialGroupFragment;
    /**
     * Slot index from newInstance; selects the group only when no current material can be selected
     * and the value is not 0.
     */
    private int groupNumber;
    private ArMaterialManager materialManager;
    /**
     * Replaced on each paid selection; released from its own dismiss listener and in onDestroy.
     */
    private BaseArInAppDialog paidMaterialDialog;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance so removeCallbacks in updateAdjustSlider can cancel a hide that is still
     * pending.
     */
    private Runnable hideAdjustRunnable = this::hideAdjustValue;
    /**
     * Set to null on dismiss, so the next showWaitingDialog builds a fresh dialog.
     */
    private CommonProgressDialog waitingDialog2;
    /**
     * Gate for pushing location and weather to the renderer; set by onShowLocationInfo and cleared
     * when the result config becomes null.
     */
    private boolean isVisibleToUser;
    private int contentWidth;
    private int contentHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * Maximum text length handed to the text edit dialog; defaults to 5.
     */
    private int effectLevel = 5;
    /**
     * Position saved with pendingMaterial so the permission result can resume onMaterialProgress
     * with the same arguments.
     */
    private int materialIndex;
    /**
     * Holds the fitted preview size computed by layoutPreview, anchored at 0,0.
     */
    Rect previewRect = new Rect();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the picker dialog's dismiss listener, which looks materials up by id.
        materialManager = ArMaterialManager.getInstance(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, com.niuniu.beautycam.R.layout.beauty_ar_effects_fragment, container, false);
        // The child group fragment is added right after inflation, so its container from this
        // layout exists when the transaction runs.
        addMaterialGroupFragment();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adjustNameView = view.findViewById(R.id.tv_beauty_adjust_name);
        adjustValueView = view.findViewById(R.id.tv_beauty_adjust_value);
        // Observers are registered before any listener can fire, so the view model exists when
        // checkbox or seek bar callbacks arrive.
        observeViewModel();
        // Needs the view and content sizes from newInstance; with zero content sizes the scale is
        // Infinity or NaN and Math.round turns the fitted size into 0.
        layoutPreview();
        binding.seekbarAdjustTipContainer.setOnTouchListener(new AREffectTouchListener(this));
        binding.ivBack.setOnClickListener(this);
        binding.ivSave.setOnClickListener(this);
        binding.civLock.setOnCheckImageViewCheckListener(this);
        // The test entry is shown only when isLegacyFeatureDisabled returns true.
        binding.testEntry.setVisibility(AppCommonUtils.isLegacyFeatureDisabled() ? View.VISIBLE : View.GONE);
        binding.adjustSeekBar.setOnSeekBarChangeListener(new AREffectSeekBarListener(this));
        // The beauty checkbox drives the slider from the material's make level; the markup
        // checkbox below drives it from the beauty level.
        binding.cbArBeauty.setOnClickListener(view1 -> updateAdjustSlider(true, true));
        binding.cbArMarkup.setOnClickListener(view1 -> updateAdjustSlider(false, true));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The renderer is resumed here only when pendingRefresh is set; onPause pauses it
        // unconditionally.
        if (pendingRefresh.get()) {
            if (arController != null) {
                arController.resume();
            }
        }
        // A paid dialog still on screen after returning to the fragment resumes its own tracking.
        if (paidMaterialDialog != null && paidMaterialDialog.isShowing()) {
            paidMaterialDialog.resumeTracking();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 matches the requestPermissions call in onMaterialsLoaded; the saved
        // material is applied whatever grantResults holds.
        if (requestCode == 2) {
            if (materialListener != null && pendingMaterial != null) {
                materialListener.onMaterialProgress(false, pendingMaterial, materialIndex);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (arController != null) {
            arController.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The renderer is paused again here in case onPause did not run while it existed.
        if (arController != null) {
            arController.pause();
        }
        if (paidMaterialDialog != null) {
            paidMaterialDialog.release();
            paidMaterialDialog = null;
        }
        // Only the listener is unregistered; the picker dialog object itself is kept.
        if (materialPickerDialog != null) {
            materialPickerDialog.unregisterListener();
        }
        pendingRefresh.set(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // pv_edit_text and pv_location come from view stubs whose click listener is set to this
        // fragment in setTextEditVisible and updateLocationButton.
        switch (v.getId()) {
            case R.id.iv_back:
                cancelMenu();
                break;
            case R.id.iv_save:
                applyMenu();
                break;
            case R.id.pv_edit_text:
                handleDateClick();
                break;
            case R.id.pv_location: // 点击地点
                handleLocationClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void createBarrier() {
        super.createBarrier();
        // Reward state is refreshed before the lookups below read it.
        ModelRewardManager.getDefault().refresh(activity);
        // The group fragment's item count is used as the material id here; when no material
        // matches, or it is an IP material, the reward under that id is removed, otherwise a
        // reward is added under the material's paid info number.
        ArMaterial selectMaterial = ArMaterialManager.getDefaultInstance().getMaterialById(materialGroupFragment.getItemCount());
        if (selectMaterial == null || com.elrovio.camera.ArMaterialUtils.isIpMaterial(selectMaterial)) {
            ArRewardManager.getDefault().removeRewardById(materialGroupFragment.getItemCount());
        } else {
            ArRewardManager.getDefault().addRewardedById(selectMaterial.getArMaterialPaidInfoNumber());
        }
    }

    @Override
    protected String initProcessor() {
        return null;
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        return null;
    }

    @Override
    protected boolean prepareCancel() {
        return true;
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        // OpenGL setup is deferred until the entrance animation has ended.
        startOpenGLInit();
    }

    // 打开OpenGL线程初始化
    private void startOpenGLInit() {
        // The dialog is shown before the task starts; onOpenGLInitFinished dismisses it.
        showWaitingDialog();
        TaskExecutor.executeFast(new AREffectInitTask(this, "initOpenGL"));
    }

    // OpenGL初始化结束后调用
    final void onOpenGLInitFinished() {
        // A renderer that exists but is not ready gets a toast animation, inflated from its stub
        // and shown for 3000 ms; with no renderer only the dialog is dismissed.
        if (arController != null && !arController.isReady()) {
            ((ToastAnimationView) SurfaceHelper.inflate(binding.vsToastAnimation)).show(3000);
        }
        dismissWaitingDialog();
    }

    @Override
    public void showWaitingDialog() {
        // Without an attached activity no dialog can be built, so the call does nothing.
        if (activity == null) {
            return;
        }

        if (waitingDialog2 == null) {
            // The dialog cannot be cancelled by back or outside touch, so only
            // dismissWaitingDialog closes it.
            waitingDialog2 = new CommonProgressDialog.Builder(activity).setCancelable(false)
                    .setStyle(R.style.waitingDialog).setCanceledOnTouchOutside(false).create();
        }

        waitingDialog2.show();
    }

    @Override
    public void dismissWaitingDialog() {
        if (waitingDialog2 != null && waitingDialog2.isShowing()) {
            waitingDialog2.dismiss();
            waitingDialog2 = null;
        }
    }

    @Override
    protected void applyMenu() {
        if (arController != null) {
            // The effect is hidden before the base apply runs.
            arController.hideEffect();
        }
        super.applyMenu();
        if (materialGroupFragment != null) {
            // An item count of 0 ends the method with no event map built.
            boolean enabled = materialGroupFragment.getItemCount() > 0;
            if (!enabled) {
                return;
            }
            Map<String, String> map = new HashMap<>(4);
            // AR素材位置
            String arMaterialPosition = (ArMaterialUtils.getSortLabel(materialGroupFragment.getGroupIndex()) + "_" + materialPosition);
            map.put("AR素材位置", enabled ? arMaterialPosition : "未使用");
            // AR素材id
            String arMaterialId = materialGroupFragment.getItemCount() + "";
            map.put("AR素材id", enabled ? arMaterialId : "未使用");
            // 组名
            String groupName = enabled ? ArMaterialUtils.getSortLabel(materialGroupFragment.getGroupIndex()) : "未使用";
            map.put("ar_group", groupName);
        }
    }

    @Override
    protected void cancelMenu() {
        super.cancelMenu();
        // Reward state is refreshed after cancelling, as createBarrier does before its checks.
        ModelRewardManager.getDefault().refresh(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 47 is sent by handleLocationClick; the chosen place name replaces the cached
        // location, and updateLocationInfo forwards it only while isVisibleToUser is set.
        if (requestCode == 47) {
            if (resultCode == Activity.RESULT_OK) {
                // 判断是否成功
                if (viewModel != null) {
                    // 修改地址信息
                    viewModel.updateLocation(data.getStringExtra("SELECT_WAYPOINT_NAME"), "", true);
                    // 刷新UI
                    updateLocationInfo(viewModel.getLocation());
                }
            }
        } else if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
            // Request 35 returning OK closes the paid dialog and applies pendingMaterial directly,
            // without the needsPurchase check in applySelectedMaterial.
            if (paidMaterialDialog != null && paidMaterialDialog.isShowing()) {
                paidMaterialDialog.dismiss();
            }
            setCurrentMaterial(pendingMaterial);
            applyCurrentMaterial();
        } else {
            // Every other request code goes to the paid dialog, if one exists.
            forwardActivityResult(requestCode, resultCode, data);
        }
    }

    protected void hideAdjustValue() {
        // Does nothing until the views and the activity are available; the fade runs on touchView,
        // the container that showAdjustValue made visible.
        if (adjustNameView != null && adjustValueView != null && activity != null) {
            final Animation fadeOut = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
            fadeOut.setAnimationListener(new AREffectAnimationListener(this));
            binding.touchView.startAnimation(fadeOut);
        }
    }

    // 观察viewModel
    private void observeViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(ArEffectViewModel.class);
        viewModel.getResultLiveData().observe(this, config -> {
            if (arController != null) {
                // A null config clears the effect: all parameters are null, both levels are passed
                // as -1.0f, text mode is switched off and location pushes stop.
                if (config == null) {
                    isVisibleToUser = false;
                    arController.updateEffect(null, null, null, null, null, null, false, -1.0f, -1.0f, this);
                    arController.setTextMode(false);
                } else {
                    ArMaterial selected;
                    int make, beauty;
                    if (config.getMaterial() != null) {
                        selected = config.getMaterial();
                        ArMaterialManager ammgr = ArMaterialManager.getDefaultInstance();
                        // Levels are used only when the manager accepts them; otherwise both
                        // become -1, which the division below turns into -0.01f.
                        if (ammgr.isLevelValid(selected)) {
                            // The stored or default make level is mapped through the material;
                            // e.g. a level of 60 reaches the renderer as 0.6f.
                            make = selected.getRealMakeLevel(ammgr.getMakeLevelOrDefault(selected));
                            beauty = ammgr.getBeautyLevelOrDefault(selected);
                            binding.llArMakeup.setVisibility(View.VISIBLE);
                            // Checkbox visibility follows the material's own levels, not the
                            // stored values above.
                            updateBeautyButtons(selected.getMakeLevel(), selected.getBeautyLevel());
                        } else {
                            make = -1;
                            beauty = -1;
                            binding.llArMakeup.setVisibility(View.GONE);
                        }
                    } else {
                        make = -1;
                        beauty = -1;
                        binding.llArMakeup.setVisibility(View.GONE);
                    }
                    arController.updateEffect(config.getParam(), config.getExtraParam(), null,
                            config.getDefaultParam(), config.getState(), config.getKey(), config.isEnabled(),
                            make * 1.0f / 100f, beauty * 1.0f / 100f, this);
                    arController.setTextMode(config.isApplied());
                    if (materialGroupFragment != null) {
                        // The pager is refreshed after each non-null config so the list reflects
                        // the applied material.
                        materialGroupFragment.refreshPager();
                    }
                }
            }
        });
        // Pet, physical and dye-hair updates only trigger a renderer refresh; the Boolean value
        // itself is not read.
        viewModel.getPetLiveData().observe(this, aBoolean -> {
            if (arController != null) {
                arController.refreshPet();
            }
        });
        viewModel.getPhysicalLiveData().observe(this, aBoolean -> {
            if (arController != null) {
                arController.refreshPhysical();
            }
        });
        viewModel.getDyeHairLiveData().observe(this, aBoolean -> {
            if (arController != null) {
                arController.refreshDyeHair();
            }
        });
        // 位置信息更新
        viewModel.getLocationLiveData().observe(this, this::onLocationUpdate);
        viewModel.getWeatherLiveData().observe(this, this::onWeatherUpdate);
        viewModel.getMessageLiveData().observe(this, this::showToast);
    }

    private void setCurrentMaterial(ArMaterial currentMaterial) {
        this.currentMaterial = currentMaterial;
    }

    public void addMaterialGroupFragment() {
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Any group fragment already registered under the tag is removed in the same transaction,
        // and that instance is reused when it exists.
        removeExistingGroupFragment(transaction);
        if (materialGroupFragment == null) {
            materialGroupFragment = new ArMaterialGroupFragment();
            materialGroupFragment.setHideSearch(true);
            materialGroupFragment.setArCallback(getMaterialListener());
            materialGroupFragment.setListStyle(3);
        }
        // The current material is selected only when needsPurchase is false; otherwise a non-zero
        // groupNumber selects just the group.
        if (currentMaterial != null && !needsPurchase()) {
            materialGroupFragment.setSelectedGroup(currentMaterial.getGroupNumber());
            materialGroupFragment.setSelectedItem(currentMaterial.getNumber());
        } else if (groupNumber != 0) {
            materialGroupFragment.setSelectedGroup(groupNumber);
        }
        transaction.add(R.id.rl_ar_container, materialGroupFragment, "ArMaterialGroupFragment");
        // commitAllowingStateLoss avoids the exception a plain commit throws after state has been
        // saved, at the cost of the change possibly being lost.
        transaction.commitAllowingStateLoss();
    }

    private void removeExistingGroupFragment(FragmentTransaction transaction) {
        // Overwrites the field with whatever the child manager holds under the tag, possibly null,
        // which makes addMaterialGroupFragment build a new fragment.
        materialGroupFragment = (ArMaterialGroupFragment) getChildFragmentManager().findFragmentByTag("ArMaterialGroupFragment");
        if (materialGroupFragment != null && materialGroupFragment.isAdded()) {
            transaction.remove(materialGroupFragment);
        }
    }

    public void onLocationUpdate(ArLocation location) {
        // Updates are ignored until a material has been picked.
        if (pendingMaterial == null) {
            return;
        }
        int locations = pendingMaterial.getLocations();
        if (locations == 2) {
            if (location != null) {
                updateLocationInfo(location);
            }
        } else if (locations == 1) {
            // Weather is fetched only for a weather material whose location has a valid
            // coordinate; otherwise a centered tip is shown.
            if (location != null && location.isValidCoordinate() && viewModel != null) {
                // 位置信息正常,可以获取天气信息
                viewModel.fetchWeather();
            } else {
                ToastUtil.showCenterTip(activity, getString(android.support.v7.appcompat.R.string.Theme_AppCompat_Dialog));
            }
        }
    }

    /**
     * 更新定位的信息
     *
     * @param location
     */
    public void updateLocationInfo(ArLocation location) {
        // Pushes only while isVisibleToUser is set; other calls leave the renderer unchanged.
        if (isVisibleToUser) {
            if (arController != null && location != null) {
                arController.setLocation(location.getCountry(), location.getCity());
            }
        }
    }

    public void onWeatherUpdate(ArWeather weather) {
        // A null weather is ignored, so the renderer keeps the last value it received.
        if (weather == null) {
            return;
        }
        // 更新天气信息
        updateWeatherInfo(weather);
    }

    /**
     * 更新天气信息
     *
     * @param weather
     */
    public void updateWeatherInfo(ArWeather weather) {
        if (isVisibleToUser) {
            if (arController != null && weather != null) {
                arController.setWeather(weather.getWeatherCode(), weather.getDegree());
            }
        }
    }

    /**
     * Builds the fragment and sets its sizes before it is attached, so layoutPreview can use them
     * in onViewCreated.
     */
    public static AREffectFragment newInstance(final MTGLSurfaceView glSurface, int contentWidth, int contentHeight, MaterialSlot currentSlot) {
        AREffectFragment arEffectFragment = new AREffectFragment();
        arEffectFragment.setGlSurfaceView(glSurface);
        if (currentSlot != null) {
            arEffectFragment.setCurrentMaterial(currentSlot.getMaterial());
            arEffectFragment.setGroupNumber(currentSlot.getIndex());
        }
        if (glSurface != null) {
            // View size is the surface's current width and height, which are 0 if it has not been
            // laid out yet.
            arEffectFragment.setViewSize(glSurface.getWidth(), glSurface.getHeight());
        }
        arEffectFragment.setContentSize(contentWidth, contentHeight);
        return arEffectFragment;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    /**
     * 设置预览尺寸
     *
     * @param width
     * @param height
     */
    private void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * 设置内容尺寸
     */
    private void setContentSize(int width, int height) {
        this.contentWidth = width;
        this.contentHeight = height;
    }

    /**
     * 获取当前素材
     */
    final ArMaterial getCurrentMaterial() {
        // Reads the material from the view model's current config rather than the currentMaterial
        // field, so it reflects what was last applied.
        if (viewModel != null && viewModel.getResultLiveData() != null && viewModel.getResultLiveData().getValue() != null) {
            MakeupConfig makeupConfig = viewModel.getResultLiveData().getValue();
            if (makeupConfig != null && makeupConfig.getMaterial() != null) {
                return makeupConfig.getMaterial();
            }
        }
        return null;
    }

    public void setEffectLevel(int effectLevel) {
        this.effectLevel = effectLevel;
    }

    public void onShowLocationInfo() {
        // Turns on location and weather pushes, then replays the cached location (material value
        // 2) or weather (value 1) to the renderer.
        isVisibleToUser = true;
        if (arController != null && viewModel != null && pendingMaterial != null && pendingMaterial.getLocations() != 0) {
            if (pendingMaterial.getLocations() == 2 && viewModel.getLocation() != null) {
                //刷新位置信息
                ArLocation location = viewModel.getLocation();
                arController.setLocation(location.getCountry(), location.getCity());
            } else if (pendingMaterial.getLocations() == 1 && viewModel.getWeather() != null) {
                ArWeather weather = viewModel.getWeather();
                arController.setWeather(weather.getWeatherCode(), weather.getDegree());
            }
        }
    }

    /**
     * 更新美妆和美颜按钮显示状态
     *
     * @param makeLevel
     * @param beautyLevel
     */
    private void updateBeautyButtons(int makeLevel, int beautyLevel) {
        // A beauty level of -1 hides and unchecks the markup box; otherwise the slider switches to
        // the beauty level without showing the value.
        if (beautyLevel == -1) {
            binding.cbArMarkup.setVisibility(View.GONE);
            binding.cbArMarkup.setChecked(false);
        } else {
            binding.cbArMarkup.setVisibility(View.VISIBLE);
            updateAdjustSlider(false, false);
        }
        // A make level of -1 hides the beauty box; otherwise the slider uses the make level only
        // when markup is unchecked, so with levels (50, 30) markup wins and with (50, -1) the make
        // level is shown.
        if (makeLevel == -1) {
            binding.cbArBeauty.setVisibility(View.GONE);
            binding.cbArBeauty.setChecked(false);
        } else {
            binding.cbArBeauty.setVisibility(View.VISIBLE);
            if (!binding.cbArMarkup.isChecked()) {
                updateAdjustSlider(true, false);
            }
        }
    }

    private ArMaterialPanel getMaterialListener() {
        // Created once and handed to the group fragment, so all panel callbacks land in the same
        // instance.
        if (materialListener == null) {
            materialListener = new MaterialEventListener();
        }
        return materialListener;
    }

    private void showTextEditDialog() {
        // A new dialog takes the current effectLevel as its max length; a kept instance is shown
        // again as it is.
        if (textEditFragment == null) {
            // 创建
            textEditFragment = new ArTextEditFragment();
            textEditFragment.setMaxLength(effectLevel);
            textEditFragment.setListener(new ArTextEditListener(this));
            if (textEditFragment != null) {
                textEditFragment.show(getChildFragmentManager(), "ArTextEditFragment");
            }
        } else {
            textEditFragment.show(getChildFragmentManager(), "ArTextEditFragment");
        }
    }

    private void setTextEditVisible(boolean visible) {
        if (visible) {
            SurfaceHelper.show(binding.vsEditText);
            // The label shows the date prompt when the helper reports a date material, otherwise
            // "Aa"; textHolder keeps a reference to it.
            binding.vsEditText.b().setOnClickListener(this);
            if (textEditFragment != null) {
                // Dropping the dialog here makes the next showTextEditDialog build a new one for
                // the new material.
                textEditFragment = null;
            }
            TextView file = binding.vsEditText.b().findViewById(R.id.pv_edit_text);
            textHolder = file;
            if (viewModel.getHelper().isDateEnabled()) {
                file.setText(R.string.date_enter);
            } else {
                file.setText("Aa");
            }
        } else {
            SurfaceHelper.hide(binding.vsEditText);
        }
    }

    private void updateLocationButton(boolean visible, ArMaterial material) {
        // Returns when the fragment is not attached, so no stub is touched after detachment.
        if (!isAdded()) {
            return;
        }
        if (visible && material != null && material.getLocations() != 0) {
            // Only a material with location value 1 shows the button, labelled for weather; every
            // other case hides it.
            if (material.getLocations() == 1) {
                SurfaceHelper.show(binding.vsLocation);
                binding.vsLocation.b().setOnClickListener(this);
                PressTextView locButton = (PressTextView) binding.vsLocation.b();
                locButton.setText(getString(R.string.ar_loc_weather));
            } else {
                SurfaceHelper.hide(binding.vsLocation);
            }
        } else {
            SurfaceHelper.hide(binding.vsLocation);
        }
    }

    /**
     * True only when a current material exists, ArMaterialUtils.isAvailableForUser returns true
     * for it, and no reward is recorded under its paid info number.
     */
    private boolean needsPurchase() {
        if (currentMaterial == null) {
            return false;
        }
        return ArMaterialUtils.isAvailableForUser(activity, currentMaterial) && !ArRewardManager.getDefault().isRewardedById(currentMaterial.getArMaterialPaidInfoNumber());
    }

    // 需要付费时弹出解锁框，否则直接应用当前素材
    final void applySelectedMaterial() {
        if (currentMaterial != null && viewModel != null) {
            if (needsPurchase()) {
                // The unlock dialog appears only when both the paid info number and the material
                // number are set (not -1); either way the method returns without applying.
                if (currentMaterial.getArMaterialPaidInfoNumber() != -1 && currentMaterial.getNumber() != -1) {
                    sourceTag = "其他";
                    paidMaterialDialog = ArMaterialDialogFactory.create(activity, currentMaterial, null, true, "其他");
                    paidMaterialDialog.setOnDismissListener((dialog) -> {
                        if (paidMaterialDialog != null) {
                            paidMaterialDialog.release();
                        }
                    });
                    // On unlock, the group fragment selects, scrolls to and applies the material
                    // itself.
                    paidMaterialDialog.setOnUnlockListener((material, position) -> {
                        if (materialGroupFragment != null) {
                            materialGroupFragment.setSelectedGroup(material.getGroupNumber());
                            materialGroupFragment.setSelectedItem(material.getNumber());
                            materialGroupFragment.scrollToItem(material.getGroupNumber());
                            materialGroupFragment.applyMaterial(material);
                        }
                    });
                    paidMaterialDialog.show();
                }
                return;
            }
            applyCurrentMaterial();
        }
    }

    void applyCurrentMaterial() {
        // Needs viewModel to be set, which happens in onViewCreated; the lock is shown checked so
        // the effect stays visible.
        viewModel.applyMaterial(currentMaterial, sourceTag);
        binding.civLock.setVisibility(View.VISIBLE);
        binding.civLock.setChecked(true);
    }

    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (paidMaterialDialog != null) {
            paidMaterialDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showToast(String msg) {
        ToastUtil.showCenterTip(activity, msg);
    }

    @Override
    public void applyToStack(ImageStackModel model) {
        super.applyToStack(model);
        if (materialGroupFragment != null) {
            // The group fragment's item count is stored as the AR id, with materialPosition and
            // the group index beside it.
            int number = materialGroupFragment.getItemCount();
            // 当前素材Id
            model.setArID(number);
            // 当前位置
            model.setPosition(materialPosition);
            // 当前类型
            model.setArGroup(materialGroupFragment.getGroupIndex());
            int paidItemLevel = ArMaterialManager.getInstance(BaseApplication.getApplication()).getPaidItemLevel(materialGroupFragment.getItemCount());
            // A paid item level of 0 ends here, with the video reward flag left as set by the base
            // class.
            if (paidItemLevel != 0) {
                // 判断是否已经获奖
                boolean rewarded = ArRewardManager.getDefault().isRewardedById(paidItemLevel);
                //判断是否解锁
                model.setArVideoReward(rewarded);
                // Rewarded items are labelled IP or non-IP in an event map.
                if (rewarded) {
                    Map<String, String> map = new HashMap<>(4);
                    map.put("ID", "AR" + number);
                    map.put("来源", sourceTag);
                    map.put("类型", !com.elrovio.camera.ArMaterialUtils.isIpMaterialById(number) ? "非IP付费AR" : "IPAR");
                } else {
                    String type;
                    if (!com.elrovio.camera.ArMaterialUtils.isIpMaterialById(number)) {
                        // With a valid subscription and refreshPaidIcon returning true, the method
                        // returns before building the unrewarded event map.
                        if (SubscribeStore.isSubscriptionValid()) {
                            ArMaterial material = ArMaterialManager.getDefaultInstance().getMaterialById(number);
                            boolean refreshPaidIcon = ArMaterialUtils.refreshPaidIcon(material);
                            if (refreshPaidIcon) {
                                return;
                            }
                        }
                        type = "非IP付费AR";
                    } else {
                        type = "IPAR";
                    }
                    Map<String, String> map = new HashMap<>(4);
                    map.put("ID", "AR" + number);
                    map.put("来源", sourceTag);
                    map.put("类型", type);
                }
            }
        }
    }

    @Override
    public void onProgressUpdate(final int progress) {
        // The progress value is handed to the UI thread through ArFrameRateRunnable.
        ThreadUtils.runOnUiThread(new ArFrameRateRunnable(this, progress));
    }

    @Override
    public void onCheckChanged(ImageView checkImageView, boolean isChecked) {
        // The lock checkbox shows or hides the effect without changing the applied material.
        if (arController != null) {
            if (isChecked) {
                arController.showEffect();
            } else {
                arController.hideEffect();
            }
        }
    }

    /**
     * Turns material panel callbacks into view model updates and UI changes on the enclosing
     * fragment; callbacks with empty bodies ignore their events.
     */
    class MaterialEventListener implements ArMaterialPanel {
        @Override
        public void reset() {
            Dialogs.show(activity);
        }

        @Override
        public boolean isShowing() {
            return false;
        }

        @Override
        public void setLoading(boolean isLoading) {
        }

        @Override
        public void onMaterialDownloadState(boolean isSelected, ArMaterial file) {
            // Clearing selects item 0 and applies a null material, which the result observer turns
            // into a cleared effect.
            if (materialGroupFragment != null) {
                materialGroupFragment.setSelectedItem(0);
            }
            // 选中清除
            if (viewModel != null) {
                viewModel.applyMaterial((ArMaterial) null, sourceTag);
            }

            binding.llArMakeup.setVisibility(View.GONE);
            binding.civLock.setVisibility(View.GONE);

            // Hides the text and location controls that a previous material may have shown.
            setTextEditVisible(false);
            updateLocationButton(false, null);
        }

        @Override
        public void onMaterialProgress(boolean isSelected, ArMaterial material, int position) {
            // Records the material and position before the view model check, so they are kept even
            // when no view model exists yet.
            pendingMaterial = material;
            materialIndex = position;
            if (viewModel != null) {
                viewModel.applyMaterial(material, sourceTag);
                //设置文字编辑的素材显示ui
                setTextEditVisible(material != null && material.getEnableText() == 1);
                // 设置地区
                updateLocationButton(true, material);
                if (materialGroupFragment != null && material != null) {
                    materialGroupFragment.setSelectedItem(material.getNumber());
                }
                // ar选择后锁
                binding.civLock.setVisibility(View.VISIBLE);
                binding.civLock.setChecked(true);

                materialPosition = position;

                if (material != null) {
                    final int locations = material.getLocations();
                    // The default placeholder is pushed first so the renderer has a location or
                    // weather value before loadLocationAndWeather delivers the real one through
                    // LiveData.
                    switch (locations) {
                        case 2:
                            useDefaultLocation();
                            viewModel.loadLocationAndWeather(false, false);
                            break;
                        case 1:
                            useDefaultWeather();
                            viewModel.loadLocationAndWeather(true, false);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onTabChanged(int position) {
        }

        @Override
        public void onMaterialSelected(ArMaterial material, final int position, RecyclerView.Adapter adapter) {
            // 免费+付费素材
            if (material != null && material.getArMaterialPaidInfoNumber() != -1 && material.getNumber() != -1) {
                // 来源
                sourceTag = "人像美颜";
                paidMaterialDialog = ArMaterialDialogFactory.create(activity
                        , material, adapter, false, sourceTag);
                paidMaterialDialog.setOnDismissListener((dialog) -> {
                    if (paidMaterialDialog != null) {
                        paidMaterialDialog.release();
                    }
                });
                pendingMaterial = material;
                paidMaterialDialog.show();
            }
        }

        @Override
        public void onDownloadComplete() {
            Intent intent = new Intent();
            intent.setClass(activity,
                    WebActivity.class);
            String url = getString(R.string.travel_ar_h5_introduction);
            // The URL is the base page (the test page when the legacy flag is set) plus the
            // language, the used ids and the share flag, e.g. with ids 800002 and 800005 used and
            // sharing off the tail reads &used=[800002,800005]&shared=0.
            if (AppCommonUtils.isLegacyFeatureDisabled()) {
                url = getString(R.string.travel_ar_h5_introduction_test);
            }
            url += ("?lang=" + LanguageHelper.getLanguageCode(activity));
            // 添加额外参数
            url += buildUsedParams();
            url += ("&shared=" + (ArMaterialConfig.isTravelArShare(activity) ? "1" : "0"));
            intent.putExtra("url", url);
            intent.putExtra("PARAMETER_FROM_AR_H5", true);
            activity.startActivity(intent);
            ActivityHelper.slideUpIn(activity);
        }

        @Override
        public void hideEmptyView() {
            // 选中清除
            if (viewModel != null) {
                // Clears like onMaterialDownloadState, but resets the group selection instead of
                // selecting item 0.
                viewModel.applyMaterial((ArMaterial) null, sourceTag);
            }
            binding.llArMakeup.setVisibility(View.GONE);
            // 素材锁
            binding.civLock.setVisibility(View.GONE);
            resetGroupSelection();
            setTextEditVisible(false);
            // 定位按钮
            updateLocationButton(false, null);
        }

        @Override
        public void onMaterialsLoaded(boolean loaded, List<String> perms, ArMaterial material, int pos) {
            // Agreeing saves the material and position and requests the permissions with code 2,
            // answered in onRequestPermissionsResult; declining applies the material at once
            // without location.
            AppCommonUtils.createCustomDialog(activity, getString(R.string.ar_loc_ask_for_location),
                    getString(R.string.ar_loc_purpose_of_location), getString(android.support.compat.R.string.TextAppearance_Compat_Notification_Title),
                    (dialog, which) -> {
                        pendingMaterial = material;
                        materialIndex = pos;
                        viewModel.requestPermissions(activity, perms, 2);
                    }, getString(R.string.ar_loc_not_allow), (dialog, which) -> onMaterialProgress(loaded, material, pos),
                    null, false);
        }

        @Override
        public void onResume2() {
            // The picker dialog is created on first use; the effect is cleared while it is open
            // and its dismiss listener restores or clears it.
            initMaterialPicker();
            materialPickerDialog.show();
            // 选中清除
            if (viewModel != null) {
                viewModel.applyMaterial((ArMaterial) null, sourceTag);
            }
            Map<String, String> map = new HashMap<>(4);
            map.put("手动点击更换素材", "kARMaterialNumberDelete");
            map.put("AR素材位置", "My_0");
            map.put("ar_group", "my");
            map.put("HOT推荐类型", "其他");
        }

        @Override
        public void onDiyMaterialSelected(ArDiyMaterial diyMaterial, int position) {
        }

        @Override
        public void onDiyMaterialApplied(ArDiyMaterial unused, int position, boolean isApplied) {
        }

        @Override
        public boolean isLoading() {
            // Delegates to MaterialChecker.canShow with this listener.
            return MaterialChecker.canShow(this);
        }

        @Override
        public void onPanelVisibilityChanged(boolean visible) {
        }

        @Override
        public boolean isEditable() {
            return false;
        }

        @Override
        public boolean canLoadMore() {
            return false;
        }

        @Override
        public void onBack() {
        }

        @Override
        public boolean isMaterialApplied(ArMaterial unused) {
            // Reports every material as applied.
            return true;
        }

        @Override
        public void clearSelection() {
        }

        @Override
        public void showEmptyView() {
        }

        @Override
        public void refresh() {
        }
    }

    // 重置素材组选择
    private void resetGroupSelection() {
        // Skips the reset when the group fragment reports an item count of -1.
        if (materialGroupFragment != null && materialGroupFragment.getItemCount() != -1) {
            materialGroupFragment.resetSelection();
        }
    }

    private void initMaterialPicker() {
        if (materialPickerDialog == null) {
            materialPickerDialog = new ArDeleteDialog(activity, true);
            materialPickerDialog.setOnDismissListener((dialog) -> {
                // 更新view状态
                ArMaterial current = materialManager.getMaterialById(materialGroupFragment.getItemCount());
                if (current != null && current.getIsDownload() == 1) {
                    viewModel.applyMaterial(current, sourceTag);
                    // ar选择后锁
                    binding.civLock.setChecked(true);
                    binding.civLock.setVisibility(View.VISIBLE);
                } else {
                    viewModel.applyMaterial((ArMaterial) null, sourceTag);
                    binding.civLock.setChecked(false);
                    // ar美妆参数
                    binding.llArMakeup.setVisibility(View.GONE);
                    // ar选择后锁
                    binding.civLock.setVisibility(View.GONE);
                }
            });
        }
    }

    public void useDefaultWeather() {
        // The placeholder is stored only when no weather is cached; a cached value wins and is
        // what reaches the renderer.
        ArWeather weather = new ArWeather("101", "--");
        if (viewModel != null) {
            if (viewModel.getWeather() == null) {
                viewModel.setWeather(weather);
            } else {
                weather = viewModel.getWeather();
            }
        }
        updateWeatherInfo(weather);
    }

    public void useDefaultLocation() {
        // The placeholder name comes from a string resource, so nothing happens without an
        // activity.
        if (activity == null) {
            return;
        }

        // The placeholder has a localized name and an empty city; a cached location takes
        // precedence over it.
        ArLocation location = new ArLocation(activity.getString(R.string.ar_loc_your_location), "");
        if (viewModel != null) {
            if (viewModel.getLocation() == null) {
                viewModel.setLocation(location);
            } else {
                location = viewModel.getLocation();
            }
        }
        updateLocationInfo(location);
    }

    private void handleDateClick() {
        if (arController == null) {
            return;
        }
        // Clicks are ignored while the renderer reports itself busy.
        if (arController.isBusy()) {
            return;
        }
        // 判断日期素材情况
        boolean dateEnable = viewModel.getHelper().isDateEnabled();
        if (dateEnable) {
            // 弹日期框
            Calendar dataSource = viewModel.getHelper().getDate();
            if (dataSource == null) {
                dataSource = Calendar.getInstance();
            }
            int year = dataSource.get(Calendar.YEAR);
            // Calendar months are zero-based, so the picker gets month + 1 and the callback
            // subtracts 1 again.
            int month = dataSource.get(Calendar.MONTH) + 1;
            int day = dataSource.get(Calendar.DAY_OF_MONTH);
            WheelDatePickerDialog.show(activity, year, month, day, (nowYear, nowMonth, nowDay) -> {
                // 选中的日期
                Calendar selected = Calendar.getInstance();
                selected.set(nowYear, nowMonth - 1, nowDay);
                // 计算日期
                long count = (Calendar.getInstance().getTimeInMillis() - selected.getTimeInMillis()) / 86400000L;
                if (count >= 0) {
                    count = count + 1;
                }
                // 更新数据
                arController.setText("" + count);
                // 更新页面的日期
                viewModel.setSourceId("" + count);
                // 记录日期
                viewModel.getHelper().setDate(selected);
            });
        } else {
            // 弹框让用户输入文字
            showTextEditDialog();
        }
    }


    private void handleLocationClick() {
        if (viewModel == null) {
            return;
        }
        if (PermissionHelper.hasLocationPermissions(activity)) {
            // With permission held, nothing happens unless the pending material uses location or
            // weather.
            if (pendingMaterial == null || pendingMaterial.getLocations() == 0) {
                return;
            }
            int locations = pendingMaterial.getLocations();
            ArLocation location = viewModel.getLocation();
            switch (locations) {
                case 2:
                    // Location search opens only when the cached location has a valid coordinate;
                    // its result comes back as request 47.
                    if (!location.isValidCoordinate()) {
                        break;
                    }
                    // 跳转定位
                    Intent intent = new Intent(activity, LocationSearchActivity.class);
                    intent.putExtra("LONGITUDE", location.getLongitude());
                    intent.putExtra("LATITUDE", location.getLatitude());
                    startActivityForResult(intent, 47);
                    break;
                case 1:
                    // Weather materials reload location and weather in place instead of opening
                    // the search.
                    viewModel.loadLocationAndWeather(true, true);
                    break;
                default:
                    break;
            }
        } else {
            // 禁止访问定位权限，弹出提示框进入系统设置界面
            if (activity != null && !activity.isFinishing()) {
                // Without permission, the dialog leads to this app's system details page; a
                // failure to start that screen is caught and printed.
                AppCommonUtils.createCustomDialog(activity, null, getString(R.string.ar_loc_to_allow_location),
                        getString(R.string.ar_loc_settings), (dialog, which) -> {
                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            settingsIntent.setData(uri);
                            try {
                                startActivity(settingsIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, getString(R.string.ar_loc_cancel), null, null, false);
            }
        }
    }

    /**
     * 布局预览
     */
    private void layoutPreview() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.seekbarAdjustTipContainer.getLayoutParams();
        // The content is scaled to fit the view and centered; e.g. view 1080x1920 and content
        // 3000x4000 give scale 0.36, size 1080x1440, left margin 0 and top margin 240.
        final float scale = Math.min((float) viewWidth / (float) contentWidth,
                (float) viewHeight / (float) contentHeight);
        int fitWidth = Math.round(contentWidth * scale);
        int fitHeight = Math.round(contentHeight * scale);
        // 当前预览宽高
        params.width = fitWidth;
        params.height = fitHeight;
        params.leftMargin = (viewWidth - fitWidth) / 2;
        params.topMargin = (viewHeight - fitHeight) / 2;
        binding.seekbarAdjustTipContainer.setLayoutParams(params);
        previewRect.set(0, 0, fitWidth, fitHeight);
    }

    private void updateAdjustSlider(boolean isBeauty, boolean login) {
        ArMaterial selected = getCurrentMaterial();
        // Nothing changes until a material has been applied through the view model.
        if (selected == null) {
            return;
        }
        int level, progress;
        String adjust;
        if (isBeauty) {
            binding.cbArBeauty.setChecked(true);
            binding.cbArMarkup.setChecked(false);
            level = selected.getMakeLevel();
            progress = ArMaterialManager.getDefaultInstance().getMakeLevelOrDefault(selected);
            adjust = getString(R.string.makeup_value);
        } else {
            binding.cbArBeauty.setChecked(false);
            binding.cbArMarkup.setChecked(true);
            level = selected.getBeautyLevel();
            progress = ArMaterialManager.getDefaultInstance().getBeautyLevelOrDefault(selected);
            adjust = getString(android.support.v7.appcompat.R.string.ThemeOverlay_AppCompat_ActionBar);
        }

        // The seek bar marks the material's own level as its default position and shows the stored
        // or default value as progress.
        binding.adjustSeekBar.setDefaultPosition(level);
        binding.adjustSeekBar.setProgress(progress);
        // Only user taps show the value; the hide is rescheduled 1000 ms out, so repeated taps
        // keep it visible.
        if (login) {
            showAdjustValue(adjust, progress);
            mainHandler.removeCallbacks(hideAdjustRunnable);
            mainHandler.postDelayed(hideAdjustRunnable, 1000L);
        }
    }

    protected void showAdjustValue(String name, int value) {
        if (adjustNameView != null && adjustValueView != null && activity != null) {
            // Clearing a running fade keeps it from hiding the value that is about to be shown.
            binding.touchView.clearAnimation(); // 清除动画
            // Only the value view is written, as the name, a space, a plus sign and the value,
            // e.g. a value of 40 ends in +40.
            adjustValueView.setText(name + " +" + value);
            binding.touchView.setVisibility(View.VISIBLE);
        }
    }

    private String buildUsedParams() {
        // 把当前使用的下标添加到参数中
        boolean used = false;
        // The first pass covers the six ids 800001 to 800006 and only checks whether any is used;
        // with none the parameter is left out entirely.
        for (int i = 800001; i < 800007; i++) {
            if (ArMaterialConfig.isTravelArUsed(activity, i)) {
                used = true;
                break;
            }
        }
        if (!used) {
            return "";
        }
        StringBuilder param = new StringBuilder("&used=[");
        for (int i = 800001; i < 800007; i++) {
            if (ArMaterialConfig.isTravelArUsed(activity, i)) {
                param.append(i + ",");
            }
        }
        // The first pass found at least one used id, so the last character is the trailing comma,
        // e.g. ids 800001 and 800004 give &used=[800001,800004].
        param.deleteCharAt(param.length() - 1);
        param.append("]");
        return param.toString();
    }
}
