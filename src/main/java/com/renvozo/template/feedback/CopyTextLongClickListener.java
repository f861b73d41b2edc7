/*
 * Long-click listener that copies the pressed TextView's text to the system clipboard and then
 * shows a short toast.
 */
package com.renvozo.template.feedback;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norsato.util.common.ToastUtil;

class CopyTextLongClickListener implements View.OnLongClickListener {
    final FeedbackActivity.ChatItemBinder adapter;

    CopyTextLongClickListener(FeedbackActivity.ChatItemBinder adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager cmb = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The view must be a TextView, or this cast throws.
        cmb.setText(((TextView) v).getText().toString());
        ToastUtil.showShortTip(adapter.activity, "");
        // Returning false leaves the long click unconsumed, so other handling on the view still
        // runs.
        return false;
    }
}
