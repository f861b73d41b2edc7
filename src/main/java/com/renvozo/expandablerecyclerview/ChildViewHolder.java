package com.renvozo.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A child row's holder. isNetworkConnected() true blocks the row's click (e.g. while a download runs). */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Blocks only the tap; a long press still reaches the OnChildClickListener.
     */
    public boolean isNetworkConnected() {
        return false;
    }
}
