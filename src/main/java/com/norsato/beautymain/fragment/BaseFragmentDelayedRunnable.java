/*
 * Adapts a BaseOpenGLFragment into a Runnable whose run just calls that fragment's runDelayedTask,
 * on whatever thread executes it.
 */
package com.norsato.beautymain.fragment;

class BaseFragmentDelayedRunnable implements Runnable {
    final BaseOpenGLFragment fragment;

    BaseFragmentDelayedRunnable(BaseOpenGLFragment baseOpenGLFragment) {
        this.fragment = baseOpenGLFragment;
    }

    @Override
    public void run() {
        this.fragment.runDelayedTask();
    }
}
