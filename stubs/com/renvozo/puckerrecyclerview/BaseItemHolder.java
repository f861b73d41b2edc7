// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: the holder of a plain
// top-level entry.
package com.renvozo.puckerrecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseItemHolder<T> extends PuckerHolder<T> {
    public BaseItemHolder(PuckerAdapter adapter, ViewGroup parent, View itemView) {
        super(adapter, itemView);
    }

    public static View inflate(Context context, ViewGroup parent, int layoutRes) {
        return ViewInflater.inflate(context, parent, layoutRes);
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
