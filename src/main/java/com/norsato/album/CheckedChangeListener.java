/*
 * Forwards each checked-state change of a compound button to the held AlbumActivity's
 * onAlbumTitleToggled, passing the new state unchanged.
 */
package com.norsato.album;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final AlbumActivity activity;

    CheckedChangeListener(AlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.onAlbumTitleToggled(isChecked);
    }
}
