package com.norsato.beautymain.activity;

import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.magic.MyPaintImageView;

/**
 * A pen in the list was tapped: it becomes the current pen of its list (type 0 live, 1 fantasy,
 * 2 brush) and is applied to the pen view.
 */
class PenItemClickListener implements View.OnClickListener {
    final MagicActivity activity;

    PenItemClickListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps on other views, or while a mode panel is still animating, are ignored, so the pen
        // indexes never change mid-transition.
        if (!(v instanceof MyPaintImageView) || activity.animating) {
            return;
        }
        MyPaintImageView item = (MyPaintImageView) v;
        int position = item.getImageResPosition();
        // Any type other than 1 or 2 counts as the live list.
        switch (item.getImageArrayType()) {
            case 1:
                activity.fantasyIndex = position;
                break;
            case 2:
                activity.brushIndex = position;
                break;
            default:
                activity.liveIndex = position;
                break;
        }
        activity.currentIndex = position;
        activity.currentPenId = item.getPenId();
        // The adapter may not exist yet; the indexes are still set and the pen is applied.
        if (activity.penAdapter != null) {
            activity.penAdapter.setSelectedPosition(position);
            activity.penAdapter.notifyDataSetChanged();
        }
        activity.applyPenAt(position);
    }
}
