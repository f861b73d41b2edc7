/*
 * Receives the outcome of the FeedbackTask started by AdCapture.submitFeedback; both handlers are
 * empty, so neither outcome changes the owner's stored path.
 */
package com.tormero.easycamera.beaytysnap.beautycam.adfilter;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;
import com.tormero.easycamera.beaytysnap.beautycam.task.impl.FeedbackTask;

/**
 * 反馈提交的事件
 */
class FeedbackCallback implements UseCase.UseCaseCallback<FeedbackTask.FeedbackResponse> {
    final AdCapture owner;

    FeedbackCallback(AdCapture owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(FeedbackTask.FeedbackResponse response) {
    }

    @Override
    public void onError(Integer errorCode) {
    }
}
