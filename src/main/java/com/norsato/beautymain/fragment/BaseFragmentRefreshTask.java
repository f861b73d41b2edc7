/*
 * Runnable that calls createBarrier and then refreshAfterBarrier on the held fragment; the two
 * calls always happen in that order.
 */
package com.norsato.beautymain.fragment;

class BaseFragmentRefreshTask implements Runnable {
    final BaseOpenGLFragment fragment;

    BaseFragmentRefreshTask(BaseOpenGLFragment baseOpenGLFragment) {
        this.fragment = baseOpenGLFragment;
    }

    @Override
    public void run() {
        this.fragment.createBarrier();
        this.fragment.refreshAfterBarrier();
    }
}
