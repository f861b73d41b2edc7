/*
 * Runnable that, when run, stops any animation on the activity's bucketTipLayout and then sets
 * that view to GONE, taking it out of layout.
 */
package com.norsato.album;

import android.view.View;

// Referenced classes of package com.norsato.album:
//            AlbumActivity

class HideAnimatedViewRunnable
    implements Runnable
{

    HideAnimatedViewRunnable(AlbumActivity albumactivity)
    {
        super();
        activity = albumactivity;
    }

    public void run()
    {
        activity.bucketTipLayout.clearAnimation();
        activity.bucketTipLayout.setVisibility(View.GONE);
    }

    final AlbumActivity activity;
}
