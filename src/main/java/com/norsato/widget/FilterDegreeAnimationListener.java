/*
 * An animation listener that acts only on the end of the animation. At that point it hides the
 * FilterDegreeContainer and empties its name and value text views, so the next showing starts
 * blank.
 */
package com.norsato.widget;

import android.view.View;
import android.view.animation.Animation;

class FilterDegreeAnimationListener implements Animation.AnimationListener{
    final FilterDegreeContainer filterDegreeContainer;

    FilterDegreeAnimationListener(FilterDegreeContainer filterDegreeContainer){
        this.filterDegreeContainer = filterDegreeContainer;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        filterDegreeContainer.setVisibility(View.GONE);
        filterDegreeContainer.nameView.setText("");
        filterDegreeContainer.valueView.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
