/*
 * Runs on the shared commit thread and, for each message carrying a key string, flushes that key
 * from the owning SpManager's cache selected by msg.what.
 */
package com.norsato.util.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SpCommitHandler extends Handler {

    final SpManager owner;

    SpCommitHandler(SpManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg != null && msg.obj instanceof String) {
            String key = (String) msg.obj;
            // The codes match the WHAT_ constants: 1 int, 2 float, 3 long, 4 string, 5 boolean;
            // any other code is ignored.
            switch (msg.what) {
                case 5:
                    owner.booleanCache.flush(key);
                    break;
                case 2:
                    owner.floatCache.flush(key);
                    break;
                case 1:
                    owner.intCache.flush(key);
                    break;
                case 3:
                    owner.longCache.flush(key);
                    break;
                case 4:
                    owner.stringCache.flush(key);
                    break;
            }
        }
    }
}
