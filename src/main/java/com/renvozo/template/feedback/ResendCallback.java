/*
 * Confirm-dialog callback that resends one failed chat: if sending is blocked or the contact is
 * invalid it only warns; otherwise it drops the old chat from the list, resends its content as a
 * picture or as text, and refreshes the list.
 */
package com.renvozo.template.feedback;

import android.widget.ListView;

import android.support.v7.appcompat.R;

import com.norsato.util.CustomDialog;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.template.feedback.util.ContactWayStore;
import com.renvozo.template.widget.ToastUtils;

class ResendCallback implements CustomDialog.DialogButtonListener {
    final ResendClickListener parent;

    ResendCallback(ResendClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onConfirm() {
        if (parent.adapter.activity.isSendBlocked()) {
            ToastUtils.showToastAtCenter(parent.adapter.activity.getString(R.string.TextAppearance_AppCompat_Medium), 3000);
            return;
        } else if (!parent.adapter.activity.isContactValid()) {
            parent.adapter.activity.highlightContactInput();
            ToastUtils.showToastAtCenter(parent.adapter.activity.getString(com.niuniu.beautycam.R.string.email_error), 3000);
        } else {
            parent.adapter.activity.chatList.remove(parent.chat);
            if (parent.type == 1) {
                // Type 1 carries a local picture path
                if (!FileUtils.existsOnStorage(parent.content)) {
                    // A local file that no longer exists goes to picDownloader instead of
                    // sendPicture.
                    parent.adapter.activity.picDownloader.download(parent.content);
                } else {
                    parent.adapter.activity.sendPicture(parent.content);
                }

            } else {
                // Text is sent with the contact way last saved by ContactWayStore, which may be
                // null.
                parent.adapter
                        .activity.sendText(parent.content, ContactWayStore.loadContactWay(parent.adapter.activity));
            }

            ((ListView) parent.adapter.activity.refreshListView.getRefreshableView()).smoothScrollBy(0, 0);
            parent.adapter.activity.updateChatState(true);
            parent.adapter.activity.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
    }
}
