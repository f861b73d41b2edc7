/*
 * Shows the lost-image tip and finishes the activity. InitTask posts it to the UI thread when the
 * restore path is empty or the file is missing.
 */
package com.norsato.beautymain.activity;

import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;

class LoseImageRunnable implements Runnable {
    final InitTask owner;

    LoseImageRunnable(InitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.showTip(owner.activity, R.string.beauty_lose_image);
        owner.activity.finish();
    }
}
