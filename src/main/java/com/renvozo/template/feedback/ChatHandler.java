/*
 * Handler that applies chat-load messages to FeedbackActivity, reading and writing its refresh
 * view, chat adapter and firstLoad flag directly.
 */
package com.renvozo.template.feedback;

import android.os.Looper;
import android.os.Message;

import com.renvozo.template.api.ResponseHandler;
import com.renvozo.template.bean.Chat;

import java.util.ArrayList;

class ChatHandler extends ResponseHandler<Chat> {
    final FeedbackActivity activity;

    ChatHandler(FeedbackActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Message 1 carries the chat list in obj: the refresh is ended, the list goes to the
            // adapter with the current firstLoad value, and then firstLoad is cleared so later
            // loads pass false.
            case 1:
                if ((activity.refreshListView != null) && (activity.refreshListView.isRefreshing())) {
                    activity.refreshListView.onRefreshComplete();
                }
                ArrayList<Chat> mChats = (ArrayList<Chat>) msg.obj;
                if (activity.chatAdapter != null) {
                    activity.chatAdapter.setChats(mChats, activity.firstLoad);
                }
                if (activity.firstLoad) {
                    activity.firstLoad = false;
                }
                break;
            // Message 7 only ends the refresh and leaves the data unchanged.
            case 7:
                if (activity.refreshListView != null) {
                    activity.refreshListView.onRefreshComplete();
                }
                break;
            // Message 23 carries a Boolean for the network error bar; a null obj is ignored.
            case 23:
                Boolean isError = (Boolean) msg.obj;
                if (isError != null) {
                    FeedbackActivity.showNetworkErrorBar(activity, isError);
                }
                break;
            default:
                break;
        }
    }
}
