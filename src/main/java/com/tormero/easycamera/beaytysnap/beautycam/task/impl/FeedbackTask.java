/*
 * Use case that queues a feedback entry: it takes the request content, attaches the saved contact
 * or a default support address, wraps the content in a Chat record and passes it to
 * FeedbackPicUploader. It reports success as soon as the upload has been enqueued.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task.impl;

import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.feedback.util.ContactWayStore;
import com.renvozo.template.feedback.util.FeedbackPicUploader;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

/**
 * 反馈
 */
public class FeedbackTask extends UseCase<FeedbackTask.FeedbackRequest, FeedbackTask.FeedbackResponse> {

    public FeedbackTask() {
    }

    @Override
    protected void executeUseCase(FeedbackRequest requestValues) {
        // Empty content ends the task without calling the callback, so the caller hears of neither
        // success nor failure.
        if (TextUtils.isEmpty(requestValues.getContent())) {
            return;
        }

        // When no contact has been saved, the request class's default support address is used
        // instead.
        String contactWay = ContactWayStore.loadContactWay(BaseApplication.getApplication());
        if (TextUtils.isEmpty(contactWay)) {
            contactWay = FeedbackRequest.SUPPORT_EMAIL;
        }

        Chat chat = new Chat();
        chat.setRole(0);
        chat.setTime("");
        chat.setId(0f);
        chat.setChatFail(false);
        chat.setHasimg(1);
        chat.setContent(requestValues.getContent());
        chat.setUploadState(0);

        FeedbackPicUploader.enqueueUpload(BaseApplication.getApplication(), requestValues.getContent(), contactWay, chat);

        getCallback().onSuccess(new FeedbackResponse());
    }

    public static class FeedbackRequest implements RequestValues {

        private static final String SUPPORT_EMAIL = "support@mail.example";

        private String content;

        public FeedbackRequest(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    public static class FeedbackResponse implements ResponseValue {

    }
}
