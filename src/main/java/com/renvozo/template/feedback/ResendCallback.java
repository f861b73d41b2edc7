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
        if (parent.adapter.this$0.isSendBlocked()) {
            ToastUtils.showToastAtCenter(parent.adapter.this$0.getString(R.string.TextAppearance_AppCompat_Medium), 3000);
            return;
        } else if (!parent.adapter.this$0.isContactValid()) {
            parent.adapter.this$0.highlightContactInput();
            ToastUtils.showToastAtCenter(parent.adapter.this$0.getString(com.niuniu.beautycam.R.string.email_error), 3000);
        } else {
            parent.adapter.this$0.chatList.remove(parent.chat);
            if (parent.type == 1) {
                // Type 1 carries a local picture path
                if (!FileUtils.existsOnStorage(parent.content)) {
                    parent.adapter.this$0.picDownloader.download(parent.content);
                } else {
                    parent.adapter.this$0.sendPicture(parent.content);
                }

            } else {
                parent.adapter
                        .this$0.sendText(parent.content, ContactWayStore.loadContactWay(parent.adapter.this$0));
            }

            ((ListView) parent.adapter.this$0.refreshListView.getRefreshableView()).smoothScrollBy(0, 0);
            parent.adapter.this$0.updateChatState(true);
            parent.adapter.this$0.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
    }
}
