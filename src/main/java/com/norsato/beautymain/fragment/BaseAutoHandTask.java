/*
 * Named task whose only work is to call the fragment's awaitBarrier, so the task's thread is held
 * until that method returns.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class BaseAutoHandTask extends NamedTask {
    final BaseAutoHandModuleFragment fragment;

    BaseAutoHandTask(final BaseAutoHandModuleFragment fragment1, final String name) {
        super(name);
        this.fragment = fragment1;
    }

    @Override
    public void execute() {
        this.fragment.awaitBarrier();
    }
}
