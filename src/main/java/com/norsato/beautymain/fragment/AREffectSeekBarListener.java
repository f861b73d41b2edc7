/*
 * Routes seek bar moves for an AREffectFragment to either makeup strength or face shape strength,
 * chosen by the makeup check box. When a drag ends, the value is saved for the current material.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

import com.norsato.materialmanager.ArMaterialManager;
import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;

import java.util.HashMap;

class AREffectSeekBarListener  implements SeekBar.OnSeekBarChangeListener{
    final AREffectFragment fragment;

    AREffectSeekBarListener(AREffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes with fromUser false, such as setProgress calls, are ignored here. So are moves
        // made before AREffectInitTask has set arController.
        if (fromUser && null != fragment.arController) {
            if (fragment.binding.makeupCheck.isChecked()) {
                // Makeup progress is first mapped through the pending material's getRealMakeLevel.
                // Shape progress goes to the renderer unchanged.
                fragment.arController.setMakeupLevel(fragment.pendingMaterial.getRealMakeLevel(progress));
                fragment.showAdjustValue(fragment.getString(R.string.makeup_value), progress);
            } else {
                fragment.arController.setShapeLevel(progress);
                fragment.showAdjustValue(fragment.getString(android.support.v7.appcompat.R.string.ThemeOverlay_AppCompat_ActionBar), progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideAdjustValue();
        // Nothing is saved when no material is current. The check box state at release picks
        // whether the value is stored with setDbgLevel or setShowLevel, and arController is not
        // consulted here.
        ArMaterial material = fragment.getCurrentMaterial();
        if (material != null) {
            int progress = seekBar.getProgress();
            if (fragment.binding.makeupCheck.isChecked()) {
                ArMaterialManager.getDefaultInstance().setDbgLevel(material, progress);
            } else {
                ArMaterialManager.getDefaultInstance().setShowLevel(material, progress);
            }

            HashMap<String, String> map = new HashMap<>(4);
            map.put("AR素材ID", material.getNumber() + "");
            map.put("AR滑竿值", progress + "");
            String type = fragment.binding.makeupCheck.isChecked() ? "妆容"+seekBar.getProgress():"美型"+seekBar.getProgress();
            map.put("类型", type);
            map.put("模式", "人像美颜");
        }
    }
}
