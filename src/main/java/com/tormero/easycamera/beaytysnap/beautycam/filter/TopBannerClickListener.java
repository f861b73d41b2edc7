/*
 * Handles taps on a TopBannerViewHolder's root view: it unboxes the Integer position tag set on
 * that view and passes it to the holder's itemListener, if one is set.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.view.View;

class TopBannerClickListener implements View.OnClickListener {

    final TopBannerViewHolder holder;
    final View rootView;

    TopBannerClickListener(TopBannerViewHolder holder, View rootView) {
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
