/*
 * Builds a drop-down camera settings panel. The constructor inflates the layout, places the
 * pointer arrow under the target view and wires each control, and showAtAnchor refreshes
 * visibility before showing the panel. The fast capture, timer and touch-to-shoot controls save
 * their state to CameraConfig2 and show a tip through the shared FilterPanelController. The flash
 * and fill-light labels are set from outside through updateFlashButton and updateLightenButton,
 * which read a CameraParamsModel: camera id 0 gets the flash button, and other ids get the
 * fill-light button unless the camera mode is 2. The notifyEnabled flag lets
 * resetFastCaptureSwitch resync the switch from stored config without firing tips or the listener.
 */
package com.elrovio.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.widget.IconFrontCheckBox;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.SwitchButton;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.ar.FilterPanelController;
import com.renvozo.library.common.res.DimensionHelper;
import com.renvozo.library.common.device.DensityUtil;
import com.niuniu.beautycam.R;

import app.config.CameraConfig2;

public class CameraSettingPopup extends PopupWindow {

    private Activity                      activity;
    private IconFrontCheckBox             timingCheckBox;
    private SwitchButton                  fastCaptureSwitch;
    private IconFrontView                 flashView;
    private IconFrontView                 lightenView;
    /**
     * This is false only while resetFastCaptureSwitch sets the switch in code, so the change
     * listener skips its tip and callback for that one update.
     */
    private boolean                       notifyEnabled = true;
    private View                          contentView;
    /**
     * This is the shared tip display. Every tip in this class is shown with offsets 0, 0 and a
     * duration argument of 1500.
     */
    private FilterPanelController         tipToast;
    /**
     * This field is optional. In this class only the fast capture switch calls it, and only while
     * notifyEnabled is true.
     */
    SettingListener listener;

    /**
     * The target view must already be laid out, because setupContent reads its on-screen position
     * and width to place the arrow.
     */
    public CameraSettingPopup(Activity activity, CameraParamsModel cameraParamsModel, FilterPanelController tipToast, View targetView) {
        this.activity = activity;
        this.tipToast = tipToast;
        // The layout is inflated with no parent, so its root layout params are not applied; the
        // popup width and height are set explicitly below.
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.main_camera_setting_popup, null, false);
        setupContent(cameraParamsModel,targetView);
        // One device model keeps the default animation; every other model uses the custom popup
        // animation style.
        if (!"LT22i".equals(android.os.Build.MODEL))
            this.setAnimationStyle(R.style.setting_pop_anim);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(contentView);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparent));
    }

    private void setupContent(CameraParamsModel cameraParamsModel, View targetView) {
        IconFrontView settingButton = contentView.findViewById(R.id.iv_setting);
        LinearLayout llTopLayout = contentView.findViewById(R.id.ll_top_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTopLayout.getLayoutParams();
        // The top strip height comes from a dimension resource and replaces whatever height the
        // layout declares.
        layoutParams.height = (int) DimensionHelper.getDimension(com.niuniu.beautycam.R.dimen.camera_setting_popup_top_height);
        llTopLayout.setLayoutParams(layoutParams);

        settingButton.setOnClickListener(button -> {
            Intent intent = new Intent(activity, com.tormero.easycamera.beaytysnap.beautycam.setting.SettingActivity.class);
            intent.putExtra("FROM_CAMERA", true);
            // The host activity's onActivityResult sees request code 0x472 when the settings
            // screen returns.
            activity.startActivityForResult(intent, 0x472);
            MtAnalyticsAgent.logEventWithParams("selfie_setting_set", null);
        });
        LinearLayout llContainer = contentView.findViewById(R.id.ll_container);
        ImageView ivArrow = contentView.findViewById(R.id.iv_arrow);
        llContainer.setBackgroundColor(activity.getResources().getColor(com.intuit.sdp.R.dimen._244sdp));
        ivArrow.setImageResource(R.drawable.ic_tips_camera_in_b);
        LinearLayout.LayoutParams ivparams = (LinearLayout.LayoutParams) ivArrow.getLayoutParams();
        int screenWidth = DensityUtil.getScreenWidth(activity);
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        // The margin is the target's centre x minus half the screen width. For example, a 1080 px
        // screen and a target at x=900 with width 120 gives 900 - 540 + 60 = 420.
        ivparams.leftMargin = location[0] - (screenWidth / 2) + (targetView.getWidth() / 2);
        ivArrow.setLayoutParams(ivparams);

        // Each init looks up its views in the already inflated contentView. The flash views must
        // be assigned here, because updateFlashButton and updateLightenButton return early while
        // their view field is null.
        initTouchCheckBox();
        initFlashViews(cameraParamsModel);
        initTimingCheckBox(true);

        initFastCaptureSwitch();
    }

    private void initFlashViews(CameraParamsModel cameraParamsModel) {
        // The flash container is forced visible here; updateFlashButton and updateLightenButton
        // later decide the visibility of each button.
        contentView.findViewById(R.id.fl_flash).setVisibility(View.VISIBLE);
        flashView = contentView.findViewById(R.id.iv_flash);
        lightenView = contentView.findViewById(R.id.iv_lighten);

        flashView.setOnClickListener(new FlashClickListener(this));
        lightenView.setOnClickListener(new LightenClickListener(this));
    }

    private void initFastCaptureSwitch() {
        TextView tvFastCapture = contentView.findViewById(R.id.tv_fast_capture);
        tvFastCapture.setTextColor(activity.getResources().getColor(com.intuit.sdp.R.dimen._504sdp));
        fastCaptureSwitch = contentView.findViewById(R.id.sb_fast_capture);
        // The initial state is set before the listener is attached, so it does not log an event,
        // save the value or show a tip.
        boolean isOn = CameraConfig2.isFastCapture(activity);
        fastCaptureSwitch.setChecked(isOn);
        fastCaptureSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MtAnalyticsAgent.logEventWithParams("selfie_setting_quick", null);
            // The value is saved even when notifyEnabled is false; only the tip and the listener
            // callback are suppressed.
            CameraConfig2.setFastCapture(activity, isChecked);
            if (notifyEnabled) {
                if (isChecked)
                    tipToast.showTip(activity.getString(R.string.fast_capture_on), 0, 0, 1500);
                else
                    tipToast.showTip(activity.getString(R.string.fast_selfie_off), 0, 0, 1500);
                if (listener != null)
                    listener.onFastCaptureChanged(isChecked);
            }
        });
    }

    private void initTimingCheckBox(boolean isOn) {
        timingCheckBox = contentView.findViewById(R.id.cb_timing_take_picture);
        // By the case labels, the stored timer type is 0 for off, 1 for three seconds and 2 for
        // six seconds. Any other value keeps the label from the layout.
        int type = CameraConfig2.getCameraTakePhotoType(activity);
        switch (type) {
            case 0://0 表示关闭
                timingCheckBox.setText(R.string.if_timer_off);
                break;
            case 1: //表示3秒
                timingCheckBox.setText(R.string.if_timer_3_sec);
                break;
            case 2: // 表示6秒
                timingCheckBox.setText(R.string.if_timer_6_sec);
                break;
            default:
                break;
        }
        // The checked flag is ignored. Every change moves the timer one step from 0 to 1, 1 to 2,
        // or 2 back to 0, and saves it; for example, a stored 1 becomes 2 and shows the six-second
        // label and tip.
        timingCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MtAnalyticsAgent.logEventWithParams("selfie_setting_delay", null);
            // The type is read again on each click, so each step starts from the stored value, not
            // the one read during setup.
            int type1 = CameraConfig2.getCameraTakePhotoType(activity);
            switch (type1) {
                case 0://0 表示关闭
                    timingCheckBox.setText(R.string.if_timer_3_sec);
                    type1 = 1;
                    tipToast.showTip(activity.getString(R.string.camera_popup_setting_timming_3), 0, 0, 1500);
                    break;

                case 1: //表示3秒
                    timingCheckBox.setText(R.string.if_timer_6_sec);
                    type1 = 2;
                    tipToast.showTip(activity.getString(R.string.camera_popup_setting_timming_6), 0, 0, 1500);
                    break;

                case 2: // 表示6秒
                    timingCheckBox.setText(R.string.if_timer_off);
                    type1 = 0;
                    tipToast.showTip(activity.getString(R.string.camera_popup_setting_timing_normal), 0, 0, 1500);
                    break;
                default:
                    break;
            }
            // An unknown stored value matches no case and is written back unchanged.
            CameraConfig2.setCameraTakePhotoType(activity, type1);
        });
    }

    private void initTouchCheckBox() {
        IconFrontCheckBox touchPictureButton = contentView.findViewById(R.id.cb_touch_take_picture);
        // This listener is attached before the setChecked call below, so if that call reports a
        // change, this body also runs during setup, including its tip.
        touchPictureButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MtAnalyticsAgent.logEventWithParams("selfie_setting_touchscreen", null);
            CameraConfig2.setDefaultAr(activity, isChecked);
            if (isChecked) {
                touchPictureButton.setText(R.string.if_touch_to_take_pic);
                tipToast.showTip(activity.getString(R.string.camera_popup_setting_touch_picture_open), 0, 0, 1500);
            } else {
                touchPictureButton.setText(R.string.if_touch_to_take_pic_close);
                tipToast.showTip(activity.getString(R.string.camera_popup_setting_touch_picture_close), 0, 0, 1500);
            }

        });
        touchPictureButton.setChecked(CameraConfig2.isSupportTouchTakePicture(activity));
    }

    public void resetFastCaptureSwitch() {
        if (fastCaptureSwitch != null) {
            // This suppresses the tip and the callback for the change made in code; the listener
            // still saves the same value again.
            notifyEnabled = false;
            fastCaptureSwitch.setChecked(CameraConfig2.isFastCapture(activity));
            notifyEnabled = true;
        }
    }

    private void showFrontFillLightOn(CameraParamsModel cameraParamsModel, boolean notify) {
        lightenView.setText(R.string.if_flash_open);
        // Fill-light tips appear only when the camera id is not 0, matching updateLightenButton,
        // which hides the button for id 0.
        if (notify && cameraParamsModel.getCameraId() != 0) {
            tipToast.showTip(activity.getString(R.string.camera_screen_fillin_light_on), 0, 0, 1500);
        }
    }

    private void showFrontFillLightOff(CameraParamsModel cameraParamsModel, boolean notify) {
        lightenView.setText(R.string.if_flash_close);
        if (notify && cameraParamsModel.getCameraId() != 0) {
            tipToast.showTip(activity.getString(R.string.camera_screen_fillin_light_off), 0, 0, 1500);
        }
    }

    private void showFlashTorch(CameraParamsModel cameraParamsModel, boolean notify) {
        flashView.setText(R.string.if_flash_always_light);
        // Flash tips appear only for camera id 0, the only id for which updateFlashButton shows
        // the flash button.
        if (notify && cameraParamsModel.getCameraId() == 0) {
            tipToast.showTip(activity.getString(R.string.camera_flash_permanent_on), 0, 0, 1500);
        }
    }

    private void showFlashOn(CameraParamsModel cameraParamsModel, boolean notify) {
        flashView.setText(R.string.if_flash_open);
        if (notify && cameraParamsModel.getCameraId() == 0) {
            tipToast.showTip(activity.getString(R.string.camera_flash_on), 0, 0, 1500);
        }
    }

    private void showFlashOff(CameraParamsModel cameraParamsModel, boolean notify) {
        flashView.setText(R.string.if_flash_close);
        if (notify && cameraParamsModel.getCameraId() == 0) {
            tipToast.showTip(activity.getString(R.string.camera_flash_off), 0, 0, 1500);
        }
    }

    private void showFlashAuto(CameraParamsModel cameraParamsModel, boolean notify) {
        flashView.setText(R.string.if_flash_auto);
        if (notify && cameraParamsModel.getCameraId() == 0) {
            tipToast.showTip(activity.getString(R.string.camera_flash_auto), 0, 0, 1500);
        }
    }

    public void updateFlashButton(CameraParamsModel cameraParamsModel, boolean shouldShowTips) {
        if (flashView == null || cameraParamsModel == null) return;

        // The flash button is visible only for camera id 0; the label below is still set when it
        // is hidden.
        if (cameraParamsModel.getCameraId() == 0) {
            flashView.setVisibility(View.VISIBLE);
        } else {
            flashView.setVisibility(View.GONE);
        }

        // A null or empty mode leaves the label unchanged. Any other value besides on, off and
        // torch, such as red-eye, is shown as auto.
        if (!TextUtils.isEmpty(cameraParamsModel.getFlashMode())) {
            if (Camera.Parameters.FLASH_MODE_ON.equals(cameraParamsModel.getFlashMode())) {
                showFlashOn(cameraParamsModel, shouldShowTips);
            } else if (Camera.Parameters.FLASH_MODE_OFF.equals(cameraParamsModel.getFlashMode())) {
                showFlashOff(cameraParamsModel, shouldShowTips);
            } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParamsModel.getFlashMode())) {
                showFlashTorch(cameraParamsModel, shouldShowTips);
            } else {
                showFlashAuto(cameraParamsModel, shouldShowTips);
            }
        }
    }

    public void updateLightenButton(CameraParamsModel cameraParamsModel, boolean shouldShowTips) {
        if (lightenView == null || cameraParamsModel == null) return;

        // The fill light is hidden for camera id 0 and for camera mode 2, but its label is still
        // updated while hidden.
        if (cameraParamsModel.getCameraId() == 0 || cameraParamsModel.getCameraMode() == 2) {
            lightenView.setVisibility(View.GONE);
        } else {
            lightenView.setVisibility(View.VISIBLE);
        }

        if (cameraParamsModel.isAddLighten()) {
            showFrontFillLightOn(cameraParamsModel, shouldShowTips);
        } else {
            showFrontFillLightOff(cameraParamsModel, shouldShowTips);
        }
    }

    /**
     * 隐藏或者显示快速拍照按钮及分割线
     *
     * @param visible 为 true 时隐藏
     */
    public void setFastCaptureVisible(boolean visible) {
        // The divider and the fast capture row are toggled together, so the divider never stays
        // without its row.
        contentView.findViewById(R.id.v_line).setVisibility(visible ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.rl_fast_capture).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示popup，如果是ar，则隐藏闪光灯、补光和触屏拍照按钮
     */
    public void showAtAnchor(View anchor, int xOff, int yOff, int gravity, CameraParamsModel cameraParamsModel, FilterParamsModel filterParamsModel) {
        // In the non-AR branch, labels and visibility are refreshed from the current params with
        // tips turned off, so opening the panel shows no tip.
        if (isArCoreEnabled(cameraParamsModel, filterParamsModel)) {
            this.lightenView.setVisibility(View.GONE);
            flashView.setVisibility(View.GONE);
            contentView.findViewById(R.id.cb_touch_take_picture).setVisibility(View.GONE);
        } else {
            updateFlashButton(cameraParamsModel, false);
            updateLightenButton(cameraParamsModel, false);
            contentView.findViewById(R.id.cb_touch_take_picture).setVisibility(View.VISIBLE);
        }
        // This uses the four-argument showAsDropDown overload, added in API 19. When
        // DensityUtil.needsExtraOffset is true, the y offset grows by 20 dp.
        super.showAsDropDown(anchor, xOff, DensityUtil.needsExtraOffset() ? yOff + DensityUtil.dpToPx(20) : yOff, gravity);
    }

    private boolean isArCoreEnabled(CameraParamsModel cameraParamsModel, FilterParamsModel filterParamsModel) {
        // AR counts as enabled when filterParamsModel.isUseArCore is true and the camera mode is
        // anything other than 3.
        return cameraParamsModel.getCameraMode() != 3 && filterParamsModel.isUseArCore();
    }

    /**
     * Only onFastCaptureChanged is invoked from this class.
     */
    public interface SettingListener {
        void onSettingsReset();

        void onFastCaptureChanged(boolean checked);

        void onFlashChanged();
    }

    public void setSettingListener(SettingListener settingListener) {
        this.listener = settingListener;
    }
}
