/*
 * Callback for the FeedbackTask use case that holds a reference to HomeBannerViewModel; onSuccess
 * and onError both have empty bodies, so a delivered result changes no state.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.FeedbackTask;

class BannerEventCallback implements UseCase.UseCaseCallback<FeedbackTask.FeedbackResponse> {
    final HomeBannerViewModel viewModel;

    BannerEventCallback(HomeBannerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(FeedbackTask.FeedbackResponse response) {

    }

    @Override
    public void onError(Integer errorCode) {

    }
}
