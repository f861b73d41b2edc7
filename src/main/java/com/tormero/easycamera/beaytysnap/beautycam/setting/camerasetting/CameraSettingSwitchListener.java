/*
 * Handles every settings switch on CameraSettingActivity, choosing by switch id between the
 * activity's presenter and the preference helpers. It reads and writes the activity's
 * package-private fields, so the presenter must exist before any switch fires. The first time AR
 * is turned on, it starts the AR material and DIY requests and a material data load, then shows
 * the AR delete row when supported.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.camerasetting;

import android.view.View;
import android.widget.CompoundButton;

import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.widget.SwitchButton;
import com.elrovio.camera.ardata.ArMaterialRequestTask;
import com.elrovio.camera.ardata.RequestArDiyTask;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ExtraConfigLoader;

class CameraSettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final CameraSettingActivity activity;

    CameraSettingSwitchListener(CameraSettingActivity cameraSettingActivity) {
        this.activity = cameraSettingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ids not listed here fall to the default case and are ignored.
        switch (compoundButton.getId()) {
            case R.id.switch_fast_capture:
                activity.presenter.setFastCapture(isChecked);
                break;
            case R.id.switch_front_camera_mirror:
                activity.presenter.setFrontCameraMirror(isChecked);
                break;
            case R.id.switch_takepicture_sound:
                activity.presenter.setTakePictureSound(isChecked);
                break;
            case R.id.switch_saveori:
                activity.presenter.setSaveOriginal(isChecked);
                break;
            case R.id.switch_water_mark: {
                // Only marks the change here; the presenter stores the value itself.
                activity.waterMarkChanged = true;
                activity.presenter.setWaterMark(isChecked);
                break;
            }
            case R.id.switch_ar: {
                activity.arChanged = true;
                activity.presenter.setArEnabled(isChecked);
                // Runs only when AR is turned on, and only once per activity instance because
                // arInitialized is never reset here; turning AR off and on again starts no new
                // requests.
                if(isChecked && !activity.arInitialized){
                    ArMaterialRequestTask task = new ArMaterialRequestTask(activity);
                    task.execute3();
                    final RequestArDiyTask requestArDiyTask = new RequestArDiyTask(activity);
                    requestArDiyTask.execute3();
                    ArMaterialManager.getInstance(activity.getApplication()).loadData(activity);
                    activity.arInitialized = true;
                }
                // Repeats the onCreate setup of the delete row so it appears without reopening the
                // screen, and sets redPointArDelete for the delete case below.
                if (ExtraConfigLoader.isSupported()) {
                    activity.findViewById(R.id.v_ar_delete_line).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.rl_ar_delete_switch_container).setVisibility(View.VISIBLE);
                    SwitchButton arDeleteSwitch = activity.findViewById(R.id.switch_ar_delete);
                    arDeleteSwitch.setChecked(ArMaterialConfig.isArDelete(activity));
                    arDeleteSwitch.setOnCheckedChangeListener(activity.switchListener);
                    activity.redPointArDelete = activity.findViewById(R.id.red_point_ar_delete);
                    activity.redPointArDelete.setVisibility(ArMaterialConfig.isArDeleteRed(activity) ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case R.id.switch_ar_delete: {
                // The first toggle while the red dot shows hides it and stores that it was seen,
                // so later visits start without it.
                if (activity.redPointArDelete.getVisibility() == View.VISIBLE) {
                    activity.redPointArDelete.setVisibility(View.GONE);
                    ArMaterialConfig.setArDeleteRed(activity, false);
                }
                // The delete setting is stored on every toggle, whether or not the red dot was
                // shown.
                ArMaterialConfig.setArDelete(activity, isChecked);
                break;
            }
            case R.id.switch_camera_startup: {
                AppPrefs.setCameraStartup(activity, isChecked);
            }
            // This break sits outside the braces but still ends the camera startup case.
            break;
            default:
                break;
        }
    }
}
