/*
 * Posted by MTGLBaseListener after a DOWN, this task reports a long press, puts the listener in
 * LONG_CLICK and marks the touch consumed, so the release posts no single tap.
 */
package com.norsato.beautymain.opengl;

/**
 * 延迟长按任务
 */
class LongClickDelayTask implements Runnable {
    final MTGLBaseListener listener;

    LongClickDelayTask(MTGLBaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.gestureCallback != null) {
            listener.gestureCallback.onLongPress();
        }
        listener.touchMode = MTGLBaseListener.TouchMode.LONG_CLICK;
        listener.touchConsumed = true;
    }
}
