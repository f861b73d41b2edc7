package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class CountouringTask extends NamedTask {
    final CountouringFragment fragment;
    CountouringTask(CountouringFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // release() runs on the executing thread. The finish step is posted to the UI only while
        // the activity is alive, so otherwise the result is dropped.
        fragment.processor.release();
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            fragment.activity.runOnUiThread(new FinishCountouringTask(this));
        }
    }
}
