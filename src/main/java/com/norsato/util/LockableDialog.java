/*
 * Dialog that can refuse to close: dismiss() reaches the platform dismiss only while dismissable
 * (true by default) is set, and key-down events for Back and Search are consumed here instead of
 * reaching the default Dialog handling.
 */
package com.norsato.util;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class LockableDialog extends Dialog {
    private boolean dismissable = true;

    public LockableDialog(Context context, int i) {
        super(context, i);
    }

    // 可自行设置unlock为是否强制解锁dialog
    public void forceDismiss(boolean unlock) {
        // With unlock false the flag is cleared first, so the dismiss() that follows does nothing
        // and the dialog stays open.
        this.dismissable = unlock;
        this.dismiss();
    }

    public void setDismissable(boolean unlock) {
        this.dismissable = unlock;
    }

    @Override
    public void dismiss() {
        if (isDismissable()) {
            super.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Back键：锁住弹框不关闭
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        //Search键：锁住弹框不关闭
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean isDismissable() {
        return dismissable;
    }
}
