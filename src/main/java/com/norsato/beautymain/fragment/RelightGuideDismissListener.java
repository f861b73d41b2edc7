/*
 * Click handler that dismisses the relight user guide and then shows the light source.
 */
package com.norsato.beautymain.fragment;

import android.animation.AnimatorSet;
import android.view.View;

class RelightGuideDismissListener implements View.OnClickListener {
    final RelightFragment fragment;
    final AnimatorSet animatorSet;

    RelightGuideDismissListener(final RelightFragment fragment, final AnimatorSet animatorSet) {
        this.fragment = fragment;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onClick(final View view) {
        // The guide's animator set is cancelled first, so its updates stop before the guide view
        // is hidden and the light source is shown.
        this.animatorSet.cancel();
        this.fragment.userGuideView.setVisibility(View.GONE);
        this.fragment.showLightSource(false, true);
    }
}
