/*
 * Handles taps on a CardViewHolder's root view: it unboxes the Integer position tag set on that
 * view and passes it to the holder's itemListener, if one is set.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.view.View;

class CardClickListener implements View.OnClickListener {

    final CardViewHolder holder;
    final View rootView;

    CardClickListener(CardViewHolder holder, View rootView) {
        this.holder = holder;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View view) {
        int position = (int) rootView.getTag();
        if (null != holder.itemListener) {
            holder.itemListener.onItemSelected(position);
        }
    }
}
