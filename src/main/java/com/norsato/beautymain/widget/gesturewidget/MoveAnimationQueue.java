/*
 * Plays move animations one at a time. Each animation tweens x, y, angle and size over 300 ms and
 * reports every frame through one shared callback. enqueueMove starts a task at once when nothing
 * is running; otherwise the task waits behind the running one or reverses it. The listener classes
 * call playNext when a task ends or is cancelled, and that is what chains the queued tasks.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class MoveAnimationQueue {
    Queue<MoveAnimationTask> queue = new LinkedBlockingQueue<>();
    /**
     * This is the last task started, and it stays set after it finishes, which is why enqueueMove
     * also checks isRunning.
     */
    MoveAnimationTask current;
    MoveAnimationCallback callback;

    public MoveAnimationQueue() {
    }

    /**
     * The arguments come as start/end pairs in the order x, angle, y, size, not in the order of
     * the task's fields.
     */
    public void enqueueMove(int index, int subIndex, float startX, float endX, float startAngle, float endAngle, float startY, float endY, float startSize, float endSize) {
        MoveAnimationTask move = new MoveAnimationTask(index, subIndex, startX, endX, startAngle, endAngle, startY, endY, startSize, endSize);
        if(this.current != null && this.current.animator.isRunning()) {
            this.replaceRunning(move);
        } else {
            this.queue.add(move);
            this.playNext();
        }
    }

    /**
     * A move whose index and subIndex are the running task's swapped, e.g. (1, 0) while (0, 1)
     * runs, reverses it. It starts from the running task's current values so nothing jumps. It is
     * then queued, and cancelling the running animator lets the cancel listener start it.
     */
    private void replaceRunning(MoveAnimationTask move) {
        if(this.current.index == move.subIndex && this.current.subIndex == move.index) {
            move.startAngle = this.current.currentAngle;
            move.startX = this.current.currentX;
            move.startY = this.current.currentY;
            move.startSize = this.current.currentSize;
            move.progress = this.current.progress;
            this.queue.add(move);
            this.current.animator.cancel();
        } else {
            this.enqueueIfChanged(move);
        }

    }

    /**
     * Stops waiting moves from piling up. An empty queue takes the move. If the head has the same
     * index and subIndex, the new move is a duplicate and is dropped. Otherwise the head is
     * removed and the new move takes its place.
     */
    private void enqueueIfChanged(MoveAnimationTask move) {
        if(this.queue.isEmpty()) {
            this.queue.add(move);
        } else {
            MoveAnimationTask last = this.queue.peek();
            if(last.index == move.index && last.subIndex == move.subIndex) {
                return;
            }

            this.queue.remove();
            this.queue.add(move);
        }

    }

    /**
     * An empty queue leaves current pointing at the last task started.
     */
    public void playNext() {
        if(this.queue != null && !this.queue.isEmpty()) {
            this.current = this.queue.remove();
            if(this.current != null) {
                this.current.startAnimation();
            }

        }
    }

    public void setCallback(MoveAnimationCallback callback) {
        this.callback = callback;
    }

    public class MoveAnimationTask {
        // enclosing queue, used by the animator listeners
        final MoveAnimationQueue owner = MoveAnimationQueue.this;
        ValueAnimator animator;
        int index;
        int subIndex;
        float startX;
        float startY;
        float startAngle;
        float startSize;
        float endX;
        float endY;
        float endAngle;
        float endSize;
        float currentX;
        float currentY;
        float currentAngle;
        float currentSize;
        float progress;

        public MoveAnimationTask(int index, int subIndex, float startX, float endX, float startAngle, float endAngle, float startY, float endY, float startSize, float endSize) {
            // Runs from 0 to 1; MoveUpdateListener turns the fraction into actual values.
            this.animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            this.progress = 0.0F;
            this.index = index;
            this.subIndex = subIndex;
            this.endX = endX;
            this.startX = startX;
            this.startAngle = startAngle;
            this.endAngle = endAngle;
            this.startY = startY;
            this.startSize = startSize;
            this.endY = endY;
            this.endSize = endSize;
            this.setupAnimator();
        }

        /**
         * Call this once per task: each call adds another pair of listeners, and every callback
         * would then fire twice.
         */
        public void setupAnimator() {
            this.animator.setDuration(300L);
            this.animator.addUpdateListener(new MoveUpdateListener(this));
            this.animator.addListener(new MoveAnimatorListener(this));
        }

        public void startAnimation() {
            if(this.animator != null) {
                this.animator.start();
            }

        }
    }

    /**
     * onComplete is sent only when a task ends with no other task waiting.
     */
    public interface MoveAnimationCallback {
        void onProgress(float x, float angle, float y, float size);

        void onStart();

        void onCancelled();

        void onComplete();
    }
}
