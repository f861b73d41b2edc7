/*
 * Toggles the makeup comparison for the fragment: starting a compare logs an analytics event and
 * notifies the view model with true, and ending it notifies with false. Both steps do nothing when
 * the fragment's makeup support check fails.
 */
package com.elrovio.camera.makeup;

import com.norsato.statistics.MtAnalyticsAgent;
import com.elrovio.camera.widget.CameraContractImageView;

class MakeupCompareListener implements CameraContractImageView.ContractListener {

    final MakeupFragment fragment;

    MakeupCompareListener(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContractStart() {
        if(!fragment.checkMakeupSupported(false,false)){
            return;
        }
        MtAnalyticsAgent.logEvent("selfie_compare_clk");
        fragment.viewModel.notifyParamsChanged(true);
    }

    @Override
    public void onContractEnd() {
        if(!fragment.checkMakeupSupported(false,false)){
            return;
        }
        fragment.viewModel.notifyParamsChanged(false);
    }
}
