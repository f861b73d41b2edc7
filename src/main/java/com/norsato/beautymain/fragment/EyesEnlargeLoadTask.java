/*
 * Releases the eye controller off the UI thread, then queues EyesEnlargeCheckRunnable on the UI
 * thread, which goes on to read face data from that same controller.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

class EyesEnlargeLoadTask extends NamedTask{
     final EyesEnlargeFragment fragment;

    EyesEnlargeLoadTask(EyesEnlargeFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.controller.release();
        ThreadUtils.runOnUiThread(new EyesEnlargeCheckRunnable(this));
    }
}
