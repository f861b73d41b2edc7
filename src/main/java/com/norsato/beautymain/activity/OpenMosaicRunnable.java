/*
 * Starts MosaicActivity for a result with request code 44. It passes the stored selectId as
 * DEFAULT_SELECT_ID so that item is preselected.
 */
package com.norsato.beautymain.activity;

import android.content.Intent;

class OpenMosaicRunnable implements Runnable {
    final BeautyMainActivity activity;
    final String selectId;

    OpenMosaicRunnable(BeautyMainActivity activity, String selectId) {
        this.activity = activity;
        this.selectId = selectId;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MosaicActivity.class);
        intent.putExtra("DEFAULT_SELECT_ID", selectId);
        activity.startActivityForResult(intent, 44);
    }
}
