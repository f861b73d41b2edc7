/*
 * Ready callback for the skin controller: each call sends the apply message, and on a background
 * thread it shows the finger hint only while pendingReload is set. It clears the flag first, so
 * later callbacks skip the hint.
 */
package com.norsato.beautymain.fragment.skin;

import com.norsato.beautymain.fragment.ActionCallback;
import com.norsato.util.ThreadUtils;

class ReadyCallbackListener implements ActionCallback {

    final InitGlTask initTask;

    ReadyCallbackListener(InitGlTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onAction() {

        initTask.fragment.sendApplyMessage();
        ThreadUtils.runInBackground(() -> {
            if (initTask.fragment.pendingReload) {
                initTask.fragment.pendingReload = false;
                initTask.fragment.showFingerHint();
            }
        });


    }
}
