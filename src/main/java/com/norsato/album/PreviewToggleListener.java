/*
 * Single-tap handler for a preview image that toggles the pager adapter's bars through the
 * fragment's initialPage field: at 2 a tap calls hideBars and sets 1, at 1 it calls showBars and
 * sets 2. Any other value changes nothing, and the early return keeps one tap from flipping twice.
 */
package com.norsato.album;

import android.view.MotionEvent;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

// Referenced classes of package com.norsato.album:
//            AlbumPreviewFragment

class PreviewToggleListener
    implements GestureImageView.SingleClickListener
{

    PreviewToggleListener(com.norsato.album.AlbumPreviewFragment.PreviewPagerAdapter previewpageradapter)
    {
        super();
        owner = previewpageradapter;
    }

    @Override
    public void onSingleClick(GestureImageView gestureimageview, MotionEvent motionevent)
    {
        if (owner.fragment.initialPage == 2)
        {
            owner.hideBars();
            owner.fragment.initialPage = 1;
            return;
        }
        if (owner.fragment.initialPage == 1)
        {
            owner.showBars();
            owner.fragment.initialPage = 2;
        }
    }

    final com.norsato.album.AlbumPreviewFragment.PreviewPagerAdapter owner;
}
