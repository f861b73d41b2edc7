/*
 * Handler bound to the looper it is given. It turns integer message codes into calls on the beauty
 * module fragment, so those calls run on that looper's thread.
 */
package com.norsato.beautymain.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BeautyModuleHandler extends Handler {
    final BaseBeautyModuleFragment fragment;

    BeautyModuleHandler(final BaseBeautyModuleFragment fragment, final Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message message) {
        // Code 1 resets the seekbar, code 2 shows the waiting dialog and code 3 dismisses it. Any
        // other code falls into the empty default and is dropped.
        switch (message.what) {
            default: {
                break;
            }
            case 1: {
                this.fragment.onSeekbarReset();
                break;
            }
            case 2: {
                this.fragment.showWaitingDialog();
                break;
            }
            case 3: {
                this.fragment.dismissWaitingDialog();
                break;
            }
        }
    }
}
