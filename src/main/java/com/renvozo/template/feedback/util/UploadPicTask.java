/*
 * Worker task queued by enqueueUpload. When it runs, it starts the upload for its key only if that
 * key is still in pendingChats; otherwise it does nothing.
 */
package com.renvozo.template.feedback.util;

import android.content.Context;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

final class UploadPicTask extends NamedTask {
    final String uploadKey;
    final Context context;
    final String feedbackContent;
    UploadPicTask(String taskName, String uploadKey, Context context, String feedbackContent) {
        super(taskName);
        this.uploadKey = uploadKey;
        this.context = context;
        this.feedbackContent = feedbackContent;
    }

    @Override
    public void execute() {
        if (FeedbackPicUploader.pendingChats.containsKey(uploadKey)) {
            Debug.logDebug("", "upload");
            // feedbackContent holds the file path that enqueueUpload passed in.
            FeedbackPicUploader.sendFeedbackPicture(context, uploadKey, feedbackContent);
        }
    }
}
