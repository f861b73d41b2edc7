// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: the holder of a
// child row.
package com.renvozo.puckerrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PuckerViewHolder<T> extends PuckerHolder<T> {
    public PuckerViewHolder(PuckerAdapter adapter, ViewGroup parent, View itemView) {
        super(adapter, itemView);
    }

    @Override
    final void dispatchBind(int position, T item, List<Object> payloads) {
        onBind(position, item, payloads);
    }

    public void onBind(int position, T data, List<Object> payloads) {
    }

    public PuckerAdapter getAdapter() {
        return adapter;
    }

    public T getData() {
        return data;
    }
}
