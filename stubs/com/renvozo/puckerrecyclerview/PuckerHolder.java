// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: the common base of
// the row holders: binds a row and forwards its click to the adapter.
package com.renvozo.puckerrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class PuckerHolder<T> extends RecyclerView.ViewHolder {
    final PuckerAdapter adapter;
    T data;

    PuckerHolder(PuckerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    @SuppressWarnings("unchecked")
    void bind(int position, Object item, List<Object> payloads) {
        data = (T) item;
        dispatchBind(position, data, payloads);
    }

    abstract void dispatchBind(int position, T item, List<Object> payloads);

    protected void onItemClick() {
        int pos = getAdapterPosition();
        if (pos != RecyclerView.NO_POSITION) adapter.onRowClick(pos);
    }
}
