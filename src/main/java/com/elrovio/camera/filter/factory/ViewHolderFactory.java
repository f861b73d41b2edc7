package com.elrovio.camera.filter.factory;

import android.content.Context;
import android.view.ViewGroup;

import com.elrovio.camera.filter.holder.BaseFilterViewHolder;

/** Makes the cells of the filter list by view type. */
public interface ViewHolderFactory<T> {
    BaseFilterViewHolder<T> createViewHolder(Context context, int type, ViewGroup parent);

    /**
     * createViewHolder receives the values this method returns as its type.
     */
    int getItemViewType(T item);
}
