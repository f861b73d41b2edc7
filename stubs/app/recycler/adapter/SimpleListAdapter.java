// Stands in for the app's one-layout list adapter app.recycler.adapter.SimpleListAdapter (not in
// the sources): every item uses the same layout and is bound by bindItem.
package app.recycler.adapter;

import android.content.Context;

import java.util.List;

import app.adapter.HeaderFooterAdapter;
import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ViewHelper;

public abstract class SimpleListAdapter<T> extends HeaderFooterAdapter<T> {

    public SimpleListAdapter(Context context, final int layoutId, List<T> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHelper holder, T item, int position) {
                bindItem(holder, item, position);
            }
        });
    }

    protected abstract void bindItem(ViewHelper holder, T item, int position);
}
