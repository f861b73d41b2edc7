/*
 * Extends the default item animator so that items which stay in the list but change size between
 * layouts grow or shrink back to full scale instead of jumping. animatePersistence records these
 * items and draws each at its old size. runPendingAnimations plays the recorded scales, after the
 * remove duration when removals were also scheduled. PersistenceAnimatorListener resets the shared
 * delay and flag when a scale animation ends.
 */
package com.norsato.mypage.album;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

public class ScaleItemAnimator extends DefaultItemAnimator {
    private List<ScaleInfo> pendingAnimations = new ArrayList<>();
    long delayStart = 0;
    boolean needsScaleAnimation = false;

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preInfo,
                                      @NonNull ItemHolderInfo postInfo) {
        boolean result = false;
        int preW = preInfo.right - preInfo.left;
        int preH = preInfo.bottom - preInfo.top;
        int postW = postInfo.right - postInfo.left;
        int postH = postInfo.bottom - postInfo.top;
        // Example: an item at 200x200 before and 100x100 after starts at scale 2 with a top-left
        // pivot and animates to 1. Zero post sizes are skipped to avoid dividing by zero.
        if (postW != 0 && postH != 0 && (preW != postW || preH != postH)) {
            float scaleX = (float) preW / postW;
            float scaleY = (float) preH / postH;
            holder.itemView.setPivotX(0);
            holder.itemView.setPivotY(0);
            holder.itemView.setScaleX(scaleX);
            holder.itemView.setScaleY(scaleY);
            pendingAnimations.add(new ScaleInfo(holder, scaleX, scaleY, 1f, 1f));
            needsScaleAnimation = true;
            result = true;
        }
        // Returning true makes RecyclerView call runPendingAnimations.
        return super.animatePersistence(holder, preInfo, postInfo) || result;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (needsScaleAnimation) {
            // Removals only delay the scales when one has already been recorded in this pass.
            delayStart = getRemoveDuration();
        }
        return super.animateRemove(holder);
    }

    @Override
    public void runPendingAnimations() {
        if (!pendingAnimations.isEmpty()) {
            Runnable r = () -> {
                for (ScaleInfo pendingAnimation : pendingAnimations) {
                    animateScale(pendingAnimation);
                }
                pendingAnimations.clear();
            };
            if (delayStart == 0) {
                r.run();
            } else {
                // The scales wait for removals to finish, posted on the first recorded item's
                // view.
                ViewCompat.postOnAnimationDelayed(pendingAnimations.get(0).holder.itemView, r, getRemoveDuration());
            }
        }
        super.runPendingAnimations();
    }

    private void animateScale(ScaleInfo pendingAnimation) {
        ViewPropertyAnimator pendingAnimator = pendingAnimation.holder.itemView.animate();
        pendingAnimator.scaleX(pendingAnimation.toScaleX);
        pendingAnimator.scaleY(pendingAnimation.toScaleY);
        // Scaling uses the move duration, so it runs alongside the default move animations.
        pendingAnimator.setDuration(getMoveDuration())
                .setListener(new PersistenceAnimatorListener(this))
                .start();
    }

    class ScaleInfo {
        RecyclerView.ViewHolder holder;
        float fromScaleX, fromScaleY;
        float toScaleX, toScaleY;

        ScaleInfo(RecyclerView.ViewHolder holder, float scaleXFrom, float scaleYFrom, float toScaleX, float toScaleY) {
            this.holder = holder;
            this.fromScaleX = scaleXFrom;
            this.fromScaleY = scaleYFrom;
            this.toScaleX = toScaleX;
            this.toScaleY = toScaleY;
        }
    }
}
