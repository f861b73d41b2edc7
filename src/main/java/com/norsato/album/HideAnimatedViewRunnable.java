package com.norsato.album;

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

    /**
     * The animation is cleared first, then the tip layout is set to View.GONE (8).
     */
    public void run()
    {
        activity.bucketTipLayout.clearAnimation();
        activity.bucketTipLayout.setVisibility(8);
    }

    final AlbumActivity activity;
}
