/*
 * Tap handler bound to a single chat that opens its picture through FeedbackActivity.openPicture,
 * using the binder's activity.
 */
package com.renvozo.template.feedback;

import android.view.View;

import com.renvozo.template.bean.Chat;

class ChatTapListener implements View.OnClickListener {
    final Chat chat;
    final FeedbackActivity.ChatItemBinder adapter;

    ChatTapListener(FeedbackActivity.ChatItemBinder adapter, Chat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        FeedbackActivity.openPicture(adapter.activity, chat);
    }
}
