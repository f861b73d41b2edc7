/*
 * Forwards the start and end of a contract gesture on a CameraContractImageView to the camera view
 * model's filter LiveData as type-1 configs, mode 4 on start and mode 5 on end.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import com.elrovio.camera.widget.CameraContractImageView;
import com.tormero.easycamera.beaytysnap.beautycam.data.ConfigBuilder;

class BeautyFaceContractListener implements CameraContractImageView.ContractListener {
    final BeautyFaceFragment fragment;

    BeautyFaceContractListener(BeautyFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContractStart() {
        fragment.cameraViewModel.getFilterLive().postValue(new ConfigBuilder().setType(1).setMode(4));
    }

    @Override
    public void onContractEnd() {
        fragment.cameraViewModel.getFilterLive().postValue(new ConfigBuilder().setType(1).setMode(5));
    }
}
