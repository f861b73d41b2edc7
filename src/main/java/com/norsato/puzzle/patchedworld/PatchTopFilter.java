/*
 * Accepts other patches when top plus half the current patch's height, plus 2, reaches
 * lastPosition.y; e.g. top 100, height 100 accepts y up to 152.
 */
package com.norsato.puzzle.patchedworld;

import android.support.annotation.Nullable;

class PatchTopFilter implements PatchFilter{

  final private  PatchView patchView;

  PatchTopFilter(PatchView patchView) {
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
    int top = p.getBoundary().top + patchView.patch.getHeight() / 2;
    return top + 2 >= patchView.lastPosition.y;
  }
}
