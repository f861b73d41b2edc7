/*
 * Accepts patches other than the view's current one when bottom minus half the current height,
 * less 2, is at most lastPosition.y; e.g. bottom 500, height 100 accepts y from 448.
 */
package com.norsato.puzzle.patchedworld;

import android.support.annotation.Nullable;

class PatchBottomFilter implements PatchFilter{

  final private  PatchView patchView;

  PatchBottomFilter(PatchView patchView) {
    this.patchView = patchView;
  }

  @Override
  public boolean accept(@Nullable VisualPatch p){
    if(patchView.patch == null || p==null){
      return false;
    }
    if( p == patchView.patch){
      return false;
    }

    int bottom = p.getBoundary().bottom - patchView.patch.getHeight() / 2;
    return bottom - 2 <= patchView.lastPosition.y;
  }
}
