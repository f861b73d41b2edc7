// Stands in for the maker's multi-type adapter library class com.norsato.widget.adapter.BaseViewHolder:
// a holder that inflates its layout and is bound to one AdapterItem.
package com.norsato.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected final Context context;
    protected AdapterItem<T> item;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.context = context;
    }

    /** Shows item; payload is null for a full bind. */
    public void bind(int position, AdapterItem<T> item, List<Object> payload) {
        this.item = item;
    }

    public AdapterItem<T> getItem() { return item; }
}
