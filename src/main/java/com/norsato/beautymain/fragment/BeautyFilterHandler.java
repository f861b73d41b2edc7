/*
 * Runs BeautyFilterEffectsFragment work on the given Looper, chosen by message code. Code 1
 * increments the fragment's state and scrolls to the selected filter, 2 dismisses the waiting
 * dialog, and 3 shows tips.
 */
package com.norsato.beautymain.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

 class BeautyFilterHandler extends Handler {
      final BeautyFilterEffectsFragment fragment;

    BeautyFilterHandler(BeautyFilterEffectsFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code matches no case and is ignored.
        switch (msg.what) {
            case 1:
                fragment.state += 1;
                fragment.scrollToSelectedFilter();
                break;
            case 2://关闭loading对话框
                fragment.dismissWaitingDialog();
                break;
            case 3:
                fragment.showTips();
                break;
        }
    }
}
