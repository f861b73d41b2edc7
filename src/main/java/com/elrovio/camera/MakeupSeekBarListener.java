/*
 * Drives the AR panel's slider. While the user drags, it shows a tip and pushes the level to the
 * presenter. On release, it stores the level on the current AR material and logs an analytics
 * event. The makeup radio button decides in both steps whether the slider means makeup or beauty.
 */
package com.elrovio.camera;

import android.widget.SeekBar;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.statistics.MtAnalyticsAgent;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;

import java.util.HashMap;
import java.util.Map;

class MakeupSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CameraActivity cameraActivity;

    MakeupSeekBarListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes are ignored, so setting the slider from code neither shows
        // a tip nor changes the levels.
        if (fromUser) {
            if (cameraActivity.arMaterialHelper.isArEnabled()) {
                if (cameraActivity.binding.makeupRadio.isChecked()) {
                    // The tip shows the absolute progress after a plus sign, such as " +30" for
                    // 30. The makeup level is mapped through the selected material's
                    // getRealMakeLevel and is skipped when no material is selected.
                    cameraActivity.filterPanel.showTip(cameraActivity.getString(R.string.makeup_value) + " +" + Math.abs(progress), 0, Integer.MAX_VALUE, 0);
                    if (cameraActivity.selectedMaterial != null) {
                        cameraActivity.presenter2.setMakeupLevel(cameraActivity.selectedMaterial.getRealMakeLevel(progress));
                    }
                } else {
                    cameraActivity.filterPanel.showTip(cameraActivity.getString(android.support.v7.appcompat.R.string.ThemeOverlay_AppCompat_ActionBar) + " +" + Math.abs(progress), 0, Integer.MAX_VALUE, 0);
                    // Beauty takes the raw progress without mapping.
                    cameraActivity.presenter2.setBeautyLevel(progress);
                }
            } else {
                // With AR off, the tip is cleared instead of updated.
                cameraActivity.filterPanel.showTip(null, 0, 0, 0);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        cameraActivity.filterPanel.showTip(null, 0, 0, 600);

        ArMaterial materialEntity = cameraActivity.presenter2.getArController().getArMaterialEntity();
        // Without a current AR material, nothing is stored or logged.
        if (materialEntity != null) {
            // 回写美型/美妆等级值
            if (cameraActivity.binding.makeupRadio.isChecked()) {
                // The raw progress is written back here, not the value mapped by getRealMakeLevel.
                ArMaterialManager.getDefaultInstance().setDbgLevel(materialEntity, seekBar.getProgress());
            } else {
                ArMaterialManager.getDefaultInstance().setBeautyLevel(materialEntity, seekBar.getProgress());
            }

            try {
                int cameraMode = cameraActivity.presenter2.getCameraConfig().getCameraMode();
                // Only camera modes 0 and 2 are logged, and each gets its own mode label in the
                // event.
                if (cameraMode == 0 || cameraMode == 2) {
                    final String SLIDER_VALUE = "AR滑竿值";
                    final String SLIDER_VALUE_ITEM = "AR素材ID";
                    final String DETAIL = "类型";
                    final String TYPE = "模式";
                    Map<String, String> values = new HashMap<>(4);

                    values.put(SLIDER_VALUE_ITEM, materialEntity.getNumber() + "");
                    values.put(SLIDER_VALUE, seekBar.getProgress() + "");

                    values.put(DETAIL, (cameraActivity.binding.makeupRadio.isChecked() ? "妆容" : "美型") + seekBar.getProgress());
                    values.put(TYPE, cameraMode == 0 ? "拍摄模式" : "视频模式");
                    MtAnalyticsAgent.logEventWithParams("ar_slipper_move", values);
                }

            } catch (Exception e) {
                // Any exception in the mode lookup or the logging is printed and logged instead of
                // escaping the touch callback.
                e.printStackTrace();
                Debug.logError(e);
            }
        }
    }
}
