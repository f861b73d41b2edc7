/*
 * Runnable that shows a short toast of its stored message in TallerActivity, so a toast can be
 * posted to a handler or the UI thread instead of being shown inline.
 */
package com.norsato.beautymain.activity;

import android.content.Context;

import com.norsato.util.common.ToastUtil;

    class ToastRunnable implements Runnable {
        final TallerActivity activity;
        final String message;

        ToastRunnable(TallerActivity tallerActivity, String toastMessage) {
            this.activity = tallerActivity;
            this.message = toastMessage;
        }

        @Override // java.lang.Runnable
        public void run() {
            ToastUtil.showShortTip((Context) this.activity, this.message);
        }
    }
