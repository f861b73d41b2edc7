// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: the holder of a
// top-level row.
package com.renvozo.puckerrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseViewHolder<T> extends PuckerHolder<T> {
    public BaseViewHolder(AdapterHost host, ViewGroup parent, View itemView) {
        super((PuckerAdapter) host, itemView);
    }

    @Override
    final void dispatchBind(int position, T item, List<Object> payloads) {
        onBindViewHolder(position, item, payloads);
    }

    public void onBindViewHolder(int position, T data, List<Object> payloads) {
    }

    public AdapterHost getHost() {
        return adapter;
    }

    public T getItem() {
        return data;
    }
}
