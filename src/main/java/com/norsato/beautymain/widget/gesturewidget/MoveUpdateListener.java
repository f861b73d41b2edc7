/*
 * On each frame, interpolates the task's x, y and size linearly by the animated fraction, works
 * out its angle, and passes all four to the queue's callback.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;

class MoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MoveAnimationQueue.MoveAnimationTask task;

    MoveUpdateListener(MoveAnimationQueue.MoveAnimationTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        this.task.currentX = this.task.startX + (this.task.endX - this.task.startX) * value;
        this.task.currentY = this.task.startY + (this.task.endY - this.task.startY) * value;
        this.task.currentSize = this.task.startSize + (this.task.endSize - this.task.startSize) * value;
        // The angle starts from 0 on each frame, so an endAngle other than 90, 0, -90 or 180
        // leaves it at 0.
        this.task.currentAngle = 0.0F;
        if(this.task.endAngle == 90.0F || this.task.endAngle == 0.0F) {
            this.task.currentAngle = this.task.startAngle + (this.task.endAngle - this.task.startAngle) * value;
        } else if(this.task.endAngle == -90.0F) {
            if(this.task.startAngle == 180.0F) {
                // From 180 to -90 the angle keeps rising toward 270, taking the 90-degree turn
                // rather than the 270-degree one; fraction 0.5 gives 225.
                this.task.currentAngle = 180.0F + 90.0F * value;
            } else {
                this.task.currentAngle = this.task.startAngle + (this.task.endAngle - this.task.startAngle) * value;
            }
        } else if(this.task.endAngle == 180.0F) {
            if(this.task.startAngle == -90.0F) {
                // This is the mirror case: from -90 to 180 it falls toward -180, so fraction 0.5
                // gives -135.
                this.task.currentAngle = -90.0F - 90.0F * value;
            } else {
                this.task.currentAngle = this.task.startAngle + (this.task.endAngle - this.task.startAngle) * value;
            }
        }

        // progress is multiplied, not assigned, so a task that starts at 0 stays at 0 and a copied
        // value shrinks frame by frame.
        this.task.progress *= value;
        MoveAnimationQueue.MoveAnimationCallback callback = this.task.owner.callback;
        if(callback != null) {
            callback.onProgress(this.task.currentX, this.task.currentAngle, this.task.currentY, this.task.currentSize);
        }

    }
}
