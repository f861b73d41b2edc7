/*
 * Reports a long press and sets LONG_CLICK like the delayed task, but leaves touchConsumed alone,
 * so a release that nothing else consumed still posts a single tap.
 */
package com.norsato.beautymain.opengl;

/**
 * 短延时后触发的长按任务
 */
class LongClickImmediateTask implements Runnable {
    final MTGLBaseListener listener;

    LongClickImmediateTask(MTGLBaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.gestureCallback != null) {
            listener.gestureCallback.onLongPress();
        }
        listener.touchMode = MTGLBaseListener.TouchMode.LONG_CLICK;
    }
}
