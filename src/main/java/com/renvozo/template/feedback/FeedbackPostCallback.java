/*
 * ApiCallback for posting a feedback message, bound to a FeedbackActivity whose fields it reads
 * and updates directly. On success it adds the returned chat, carrying the locally sent text, and
 * then either the server reply or, when there is no reply and no postListener, an automatic reply.
 * It then saves the chat for logged-in users, notifies postListener and deselects every option
 * view. Errors show a network confirm dialog; exceptions toast the error type and pass the content
 * back through onPostFailed.
 */
package com.renvozo.template.feedback;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import android.support.v7.appcompat.R;

import com.norsato.util.AppCommonUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.api.ApiCallback;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatResponse;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.oauth.AccountHelper;
import com.renvozo.template.widget.ToastUtils;

class FeedbackPostCallback extends ApiCallback<ChatResponse> {
    final FeedbackActivity activity;
    final String content;

    /**
     * str and fragmentManager go to ApiCallback; content is the text that was posted, kept so it
     * can be put on the returned chat and handed back on failure.
     */
    FeedbackPostCallback(FeedbackActivity activity, String str, FragmentManager fragmentManager, String content) {
        super(str, fragmentManager);
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onSuccess(int i, ChatResponse chatResponse) {
        // A null response or adapter skips adding chats, but the listener and the deselect loop
        // below still run. A null chat, however, returns before them.
        if (chatResponse != null && this.activity.chatAdapter != null) {
            Chat chat = chatResponse.getChat();
            if (chat == null) {
                return;
            }
            // The returned chat's content is overwritten with the text that was actually posted.
            chat.setContent(this.content);
            this.activity.chatAdapter.addChat(chat);
            if (chatResponse.getReply() == null) {
                if (this.activity.postListener == null) {
                    FeedbackActivity.ChatAdapter adapter = this.activity.chatAdapter;
                    FeedbackActivity feedbackActivity = this.activity;
                    // R here is the appcompat R imported above, so this string comes from that
                    // resource set rather than the app's R, which is written out in full below.
                    adapter.addChat(feedbackActivity.createAutoReplyChat(feedbackActivity.getString(R.string.TextAppearance_AppCompat_Light_SearchResult_Title)));
                }
            } else {
                this.activity.chatAdapter.addChat(chatResponse.getReply());
            }
            // Only logged-in users get the chat saved locally; a failure to save is logged and
            // does not affect what is already shown.
            if (AccountHelper.isLoggedIn(this.activity)) {
                try {
                    this.activity.dbUserHelper.insertChat(chat);
                } catch (Exception e) {
                    Debug.j(FeedbackActivity.TAG, ">>>>DBUserHelper insert chat error ");
                    Debug.c(e);
                }
            }
        }
        if (this.activity.postListener != null) {
            this.activity.postListener.onPostFinished();
        }
        // Clears the selected state of every child of optionLayout once a post succeeds.
        for (int childIndex = 0; childIndex < this.activity.optionLayout.getChildCount(); childIndex++) {
            this.activity.optionLayout.getChildAt(childIndex).setSelected(false);
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        super.onError(errorBean);
        Debug.j(FeedbackActivity.TAG, ">>>>FeedbackAPI postAPIError");
        FeedbackActivity feedbackActivity = this.activity;
        // The confirm listener receives this callback, which gives it access to the activity and
        // content.
        AppCommonUtils.showConfirmDialog(feedbackActivity, null, feedbackActivity.getString(com.niuniu.beautycam.R.string.error_network), this.activity.getString(com.niuniu.beautycam.R.string.confirm), new NetworkErrorConfirmListener(this), null, false);
    }

    @Override
    public void onException(APIException aPIException) {
        super.onException(aPIException);
        Debug.j(FeedbackActivity.TAG, ">>>>FeedbackAPI postException");
        // The toast appears only for a non-null exception with a non-empty error type, but
        // onPostFailed is called in every case, including a null exception.
        if (!(aPIException == null || TextUtils.isEmpty(aPIException.getErrorType()))) {
            ToastUtils.showToastAtCenter(aPIException.getErrorType());
        }
        this.activity.onPostFailed(this.content);
    }
}
