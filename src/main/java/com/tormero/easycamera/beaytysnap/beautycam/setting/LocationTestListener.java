/*
 * Handles the answer to the confirm dialog for the environment switch. Cancel sets the switch to
 * the opposite of enabled. Confirm shows or hides the test-location row, starts reloading AR
 * materials, AR DIY data and filters, and then stores enabled through PreReleaseConfig. Both paths
 * clear the activity's environmentTipShown flag.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting;

import android.app.Application;
import android.view.View;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.materialmanager.FilterManager;
import com.norsato.util.CustomDialog;
import com.elrovio.camera.ardata.ArMaterialRequestTask;
import com.elrovio.camera.ardata.RequestArDiyTask;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.widget.SwitchView;

import app.config.AppPrefs;

class LocationTestListener implements CustomDialog.DialogButtonListener {
    final SettingActivity.EnvironmentSwitchListener host;
    final boolean enabled;
    final SwitchView switchView;

    LocationTestListener(SettingActivity.EnvironmentSwitchListener host, boolean enabled, SwitchView switchView) {
        this.host = host;
        this.enabled = enabled;
        this.switchView = switchView;
    }

    @Override
    public void onCancel() {
        switchView.setOpened(!enabled);
        host.activity.environmentTipShown = false;
    }

    @Override
    public void onConfirm() {
        // enabled=true hides ll_test_location; false shows it and sets switch_choose_country from
        // the saved location preference before attaching the activity's listener.
        host.activity.findViewById(R.id.ll_test_location).setVisibility(enabled ? View.GONE : View.VISIBLE);
        if (!enabled) {
            ((SwitchView) host.activity.findViewById(R.id.switch_choose_country)).setOpened(AppPrefs.isUseSettingLocation(host.activity));
            ((SwitchView) host.activity.findViewById(R.id.switch_choose_country)).setOnStateChangedListener(host.activity.environmentSwitchListener);
        }
        Application application = host.activity.getApplication();
        new ArMaterialRequestTask(application).execute3();
        new RequestArDiyTask(application).execute3();
        ArMaterialManager.getInstance(application).loadData(application);
        FilterManager.getInstance(application).loadData(application);

        // The environment flag is stored only after both request tasks and both manager reloads
        // have been started.
        PreReleaseConfig.setFormalEnvironmentSwitch(enabled);
        host.activity.environmentTipShown = false;
    }
}
