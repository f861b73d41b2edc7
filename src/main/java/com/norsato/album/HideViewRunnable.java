/*
 * Runnable that, whenever run, sets the albumSelector view of the held AlbumActivity to GONE,
 * taking it out of layout.
 */
package com.norsato.album;

import android.view.View;

// Referenced classes of package com.norsato.album:
//            AlbumActivity

class HideViewRunnable
    implements Runnable
{

    HideViewRunnable(AlbumActivity albumactivity)
    {
        super();
        activity = albumactivity;
    }

    public void run()
    {
        activity.albumSelector.setVisibility(View.GONE);
    }

    final AlbumActivity activity;
}
