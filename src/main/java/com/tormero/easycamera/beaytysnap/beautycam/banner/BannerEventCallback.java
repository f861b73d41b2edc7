package com.tormero.easycamera.beaytysnap.beautycam.banner;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.feedback.FeedbackResult;

/**
 * Both the result and the error are ignored.
 */
class BannerEventCallback implements UseCase.UseCaseCallback<FeedbackResult> {
    final HomeBannerViewModel viewModel;

    BannerEventCallback(HomeBannerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(FeedbackResult response) {

    }

    @Override
    public void onError(Integer errorCode) {

    }
}
