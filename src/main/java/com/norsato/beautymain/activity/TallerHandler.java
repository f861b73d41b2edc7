/*
 * Handler that updates TallerActivity on its message thread, for codes sent by that screen,
 * including code 2 from SaveTask.
 */
package com.norsato.beautymain.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class TallerHandler extends Handler {
    final TallerActivity activity;

    TallerHandler(TallerActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Code 1 refreshes the indicator, shows the lines and hides the block. Code 2 sets RESULT_OK
     * and plays the exit animation. Code 3 shows the lines and turns the seek listener off.
     */
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.updateIndicatorBlock();
                activity.setLinesVisible(true);
                activity.setBlockVisible(false);
                break;
            case 2:
                activity.setResult(Activity.RESULT_OK);
                activity.playExitAnimation();
                break;
            case 3:
                activity.setLinesVisible(true);
                activity.setSeekListenerActive(false);
                break;
        }
        super.handleMessage(message);
    }
}
