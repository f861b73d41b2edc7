/*
 * Click listener on a failed chat's resend control. It keeps the chat, its type and its content,
 * and opens a confirm dialog whose ResendCallback reads these fields back through this listener.
 */
package com.renvozo.template.feedback;

import android.app.Activity;
import android.view.View;

import com.norsato.util.Dialogs;
import com.renvozo.template.bean.Chat;
import com.niuniu.beautycam.R;

class ResendClickListener implements View.OnClickListener {
    final int type;
    final FeedbackActivity.ChatItemBinder adapter;
    final Chat chat;
    final String content;

    ResendClickListener(FeedbackActivity.ChatItemBinder adapter, Chat chat, int type, String content) {
        this.adapter = adapter;
        this.chat = chat;
        this.type = type;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // No dialog is shown once the activity is finishing, so no new window is attached to it.
        if (!adapter.activity.isFinishing()) {
            Activity activity = adapter.activity;
            Dialogs.showConfirmDialog(activity,
                    activity.getString(R.string.error_network),
                    adapter.activity.getString(R.string.resend),
                    adapter.activity.getString(R.string.cancel),
                    new ResendCallback(this));
        }
    }
}
