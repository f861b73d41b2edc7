/*
 * Wraps the adapter's single shared header view and keeps the adapter reference; it binds no data.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    final FilterCenterAdapter adapter;

    HeaderViewHolder(FilterCenterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
