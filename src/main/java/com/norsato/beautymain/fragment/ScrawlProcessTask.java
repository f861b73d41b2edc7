/*
 * Background task that undoes the last scrawl step through the fragment's controller, if there is
 * one, then posts ScrawlFinishRunnable to the UI thread. With no activity the undo still runs, but
 * the UI is not refreshed.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class ScrawlProcessTask extends NamedTask {

    final BaseOpenGLScrawlFragment fragment;

    ScrawlProcessTask(BaseOpenGLScrawlFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        if (fragment.controller != null) {
            fragment.controller.undo();
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ScrawlFinishRunnable(this));
        }
    }
}
