/*
 * Shows the camera settings screen, giving each switch its stored value and sending every toggle
 * through one shared listener to the presenter or the preference helpers. The optional rows (AR
 * switch, AR delete, camera startup) and the shutter sound tip are shown or hidden in onCreate
 * from device and config checks, and later checks depend on the order they run in. The image
 * quality label is filled through the presenter on create and again on every resume, so a choice
 * made in the quality screen shows when the user comes back. When the screen was opened from the
 * camera, finishing hands back whether the shutter sound was just muted.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.camerasetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import app.config.CameraConfig2;
import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.DeviceUtils;
import com.norsato.widget.SwitchButton;
import com.renvozo.library.camera.util.MirrorPreference;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ExtraConfigLoader;

public class CameraSettingActivity extends BaseActivity implements View.OnClickListener, CameraSettingContract.CameraSettingView {

    /**
     * Result extra key; its boolean value comes from presenter.isTurnOnMute when the screen
     * closes.
     */
    public static final String EXTRA_TURN_ON_MUTE = "TURN_ON_MUTE";
    CameraSettingPresenterImpl presenter;
    View redPointArDelete;
    /**
     * Set by the shared switch listener whenever the AR switch is toggled.
     */
    boolean arChanged;
    boolean waterMarkChanged;
    /**
     * Set once the listener has started the AR material requests, so turning AR on again within
     * this screen does not repeat them.
     */
    boolean arInitialized = false;
    private TextView imageQualityText;
    /**
     * Read from the launching intent; finish returns a result only when this is true.
     */
    private boolean fromCamera = false;
    private boolean cameraStartupEnabled = false;

    @Override
    public void showImageQuality(int quality) {
        // Maps the stored quality to a label: 0 is lower, 2 higher, 3 ultra, and any other value,
        // 1 included, falls back to normal; for example quality 3 shows the ultra string.
        if (quality == 0) {
            imageQualityText.setText(getString(R.string.setting_image_quality_lower));
        } else if (quality == 3) {
            imageQualityText.setText(getString(R.string.setting_image_quality_ultra));
        } else if (quality == 2) {
            imageQualityText.setText(getString(R.string.setting_image_quality_higher));
        } else {
            imageQualityText.setText(getString(R.string.setting_image_quality_normal));
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives it; a screen opened from
        // anywhere else closes with no result data.
        if (fromCamera) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_TURN_ON_MUTE, presenter.isTurnOnMute());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_camera_setting_go_back:
                onBackPressed();
                break;
            // Opens the quality screen; onResume refreshes the label when the user returns.
            case R.id.rl_camera_setting_image_quality:
                startActivity(new Intent(this, ImageQualitySettingActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, fromCamera stays false.
        if (getIntent() != null) {
            fromCamera = getIntent().getBooleanExtra(CameraSettingPresenterImpl.EXTRA_FROM_CAMERA, false);
        }
        // init layout.
        setContentView(R.layout.activity_camera_setting);
        // init presenter.
        presenter = new CameraSettingPresenterImpl(this, this);

        findViewById(R.id.ibtn_camera_setting_go_back).setOnClickListener(this);

        // Each switch gets its stored state before the listener is attached, so setting that first
        // state cannot reach the listener and write the value back.
        SwitchButton fastCaptureSwitchButton = findViewById(R.id.switch_fast_capture);
        fastCaptureSwitchButton.setChecked(CameraConfig2.isFastCapture(this));
        fastCaptureSwitchButton.setOnCheckedChangeListener(switchListener);

        SwitchButton frontCameraMirrorSwitchButton = findViewById(R.id.switch_front_camera_mirror);
        frontCameraMirrorSwitchButton.setChecked(MirrorPreference.isMirrorEnabled(this));
        frontCameraMirrorSwitchButton.setOnCheckedChangeListener(switchListener);

        SwitchButton soundSwitch = ((SwitchButton) findViewById(R.id.switch_takepicture_sound));
        soundSwitch.setChecked(CameraConfig2.isSoundTakePictureOn(this));
        soundSwitch.setOnCheckedChangeListener(switchListener);

        // The tip appears when the device or the region forces the shutter sound; a later check
        // may hide it again.
        if (DeviceUtils.isShutterSoundForced(this) || DeviceUtils.isShutterSoundForcedByRegion(this)) {
            findViewById(R.id.tvv_shutter_sound_tips).setVisibility(View.VISIBLE);
        }

        SwitchButton saveOriSwitch = findViewById(R.id.switch_saveori);
        saveOriSwitch.setChecked(CameraConfig2.isSaveOriginalImage(this));
        saveOriSwitch.setOnCheckedChangeListener(switchListener);

        SwitchButton waterMarkSwitch = findViewById(R.id.switch_water_mark);
        waterMarkSwitch.setChecked(CameraConfig2.isWaterMarkOn(this));
        waterMarkSwitch.setOnCheckedChangeListener(switchListener);

        // The AR switch row is shown only when ExtraConfigLoader.isDisabled returns true.
        if (ExtraConfigLoader.isDisabled()) {
            findViewById(R.id.v_ar_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_ar_switch_container).setVisibility(View.VISIBLE);
            SwitchButton arSwitch = findViewById(R.id.switch_ar);
            arSwitch.setChecked(CameraConfig2.isArSwitchOn(this));
            arSwitch.setOnCheckedChangeListener(switchListener);
        }

        // The visibility test also sees the AR row made visible just above, so this block must run
        // after it; either condition shows the AR delete row and stores redPointArDelete, which
        // the listener reads later.
        if (ExtraConfigLoader.isSupported() || findViewById(R.id.rl_ar_switch_container).getVisibility() == View.VISIBLE) {
            findViewById(R.id.v_ar_delete_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_ar_delete_switch_container).setVisibility(View.VISIBLE);
            SwitchButton arDeleteSwitch = findViewById(R.id.switch_ar_delete);
            arDeleteSwitch.setChecked(ArMaterialConfig.isArDelete(this));
            arDeleteSwitch.setOnCheckedChangeListener(switchListener);
            redPointArDelete = findViewById(R.id.red_point_ar_delete);
            redPointArDelete.setVisibility(ArMaterialConfig.isArDeleteRed(this) ? View.VISIBLE : View.GONE);
        }

        // The camera startup row is shown only to users for whom isCameraStartupTestUser returns
        // true.
        if (AppPrefs.isCameraStartupTestUser(this)) {
            findViewById(R.id.v_camera_startup_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_camera_startup).setVisibility(View.VISIBLE);
            SwitchButton cameraStartupSwitch = findViewById(R.id.switch_camera_startup);
            cameraStartupSwitch.setChecked(AppPrefs.isCameraStartup(this));
            cameraStartupSwitch.setOnCheckedChangeListener(switchListener);
            if (AppPrefs.isCameraStartup(this)) {
                cameraStartupEnabled = true;
            }
        }

        ((RelativeLayout) findViewById(R.id.rl_camera_setting_image_quality)).setOnClickListener(this);

        // Runs after the forced-sound check, so when isSupported is true the tip stays hidden
        // whatever that check found.
        if (AppPrefs.isSupported(this)) {
            findViewById(R.id.tvv_shutter_sound_tips).setVisibility(View.GONE);
        }

        // Assigned before the refresh below because showImageQuality, called through the
        // presenter, writes to it.
        imageQualityText = findViewById(R.id.tv_image_quality);
        presenter.refreshImageQuality();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (arChanged) {
            boolean arOn = CameraConfig2.isArSwitchOn(this);
            if (arOn) {
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with logPageStart in onResume under the same page name.
        AnalyticsAgent.logPageStop("selfiesettingpage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.logPageStart("selfiesettingpage");
        // Reads the stored quality again, so a value changed in ImageQualitySettingActivity shows
        // after returning.
        presenter.refreshImageQuality();
    }

    /**
     * Initialised with the instance, before the onCreate body runs, so it is non-null when the
     * switches are wired there.
     */
    CompoundButton.OnCheckedChangeListener switchListener = new CameraSettingSwitchListener(this);
}
