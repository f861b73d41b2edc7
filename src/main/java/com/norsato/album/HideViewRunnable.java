package com.norsato.album;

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

    /**
     * 8 is View.GONE, so the selector also stops taking layout space.
     */
    public void run()
    {
        activity.albumSelector.setVisibility(8);
    }

    final AlbumActivity activity;
}
