/*
 * Gives every item side spacing and spacing below, plus spacing above for the first five.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private int spacing;
  private int sideSpacing;

  public SpacingItemDecoration(int spacing,  int sideSpacing) {
    this.spacing = spacing;
    this.sideSpacing = sideSpacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.bottom = spacing;
    // Positions 0 to 4 get spacing on top and bottom; from position 5 on only the bottom, so
    // stacked items are parted by a single gap.
    if (parent.getChildLayoutPosition(view) < 5) {
      outRect.top = spacing;
    } else {
      outRect.top = 0;
    }
    outRect.left = sideSpacing;
    outRect.right = sideSpacing;
  }
}
