/*
 * Forwards a tap on a banner row to the holder's listener, read at tap time, with the position
 * taken from the item view's Integer tag; when no listener is set the tap is ignored.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.view.View;

class ItemClickRelay implements View.OnClickListener {
    final BannerViewHolder holder;
    final View itemView;

    ItemClickRelay(BannerViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        int pos = (Integer) itemView.getTag();
        if (holder.listener != null) {
            holder.listener.onItemSelected(pos);
        }
    }
}
