/*
 * Glide target that sets a loaded drawable as the background of the host view's inner bling view,
 * then starts the shimmer if the host's animating flag is already set.
 */
package com.norsato.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BlingBackgroundTarget extends SimpleTarget<Drawable> {
  final BeautyBlingView bingView;

  BlingBackgroundTarget(BeautyBlingView bingView) {
    this.bingView = bingView;
  }

  @Override
  public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
    bingView.blingView.setBackground(resource);
    if (bingView.animating) {
      bingView.startShimmer();
    }
  }
}
