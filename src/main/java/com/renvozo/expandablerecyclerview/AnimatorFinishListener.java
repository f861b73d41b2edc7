/*
 * Item-animator finish callback that re-centers the list's selected item once pending item
 * animations have ended.
 */
package com.renvozo.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;

class AnimatorFinishListener
        implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    final ExpandableRecyclerView recyclerView;

    AnimatorFinishListener(ExpandableRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationsFinished() {
        recyclerView.centerSelectedItem();
    }
}
