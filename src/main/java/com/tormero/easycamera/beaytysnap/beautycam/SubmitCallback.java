/*
 * Reacts to a use case run for BaseActivity. An error clears the activity's startUpShown flag,
 * while success calls openStartUpAdvert with false without reading the response value.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

class SubmitCallback implements UseCase.UseCaseCallback<UseCase.ResponseValue> {
    final BaseActivity activity;

    SubmitCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase.UseCaseCallback
    public void onError(Integer num) {
        this.activity.startUpShown = false;
    }

    @Override // com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase.UseCaseCallback
    public void onSuccess(UseCase.ResponseValue responseValue) {
        this.activity.openStartUpAdvert(false);
    }
}
