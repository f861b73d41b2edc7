package com.elrovio.camera.filter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A cell of the filter list: bind fills it from its entry, then the current state listener (if
 * any) adjusts it.
 */
public abstract class BaseFilterViewHolder<T> extends RecyclerView.ViewHolder {
    private BindListener<T> bindListener;
    private T item;

    public BaseFilterViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bind(Context context, T item);

    /** Binds the entry and applies the state listener. */
    public void onBind(Context context, T item) {
        // The item is stored before binding, so a listener set later can be applied to it.
        this.item = item;
        bind(context, item);
        // The listener runs after bind, so its state wins over the plain entry.
        if (bindListener != null) {
            bindListener.onBind(context, item);
        }
    }

    /** Sets the state listener and applies it to the bound entry at once. */
    public void setBindListener(BindListener<T> listener) {
        this.bindListener = listener;
        // Before the first onBind there is no item, and the listener waits for that bind.
        if (listener != null && item != null) {
            listener.onBind(itemView.getContext(), item);
        }
    }

    public T getItem() {
        return item;
    }
}
