// Stands in for the maker's multi-type adapter library class com.norsato.widget.adapter.MultiTypeAdapter:
// a RecyclerView adapter over AdapterItems, each shown by its own holder class, with single selection
// and click listeners per data class (a listener returning false lets the tapped item be selected).
package com.norsato.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemListener<T> {
        /** Returns true when the tap is handled and the selection must not change. */
        boolean onItemClick(View view, T data);
    }

    private final Context context;
    private final List<AdapterItem<?>> items = new ArrayList<>();
    private final List<Class<? extends BaseViewHolder>> viewTypes = new ArrayList<>();
    private final Map<Class<?>, ItemListener<?>> listeners = new HashMap<>();

    public MultiTypeAdapter(Context context) {
        this.context = context;
    }

    public <T> void registerItemListener(ItemListener<T> listener, Class<T> dataClass) {
        listeners.put(dataClass, listener);
    }

    public void setItems(List<AdapterItem<?>> newItems, boolean keepSelection) {
        Object selected = keepSelection ? getSelectedData() : null;
        items.clear();
        if (newItems != null) items.addAll(newItems);
        if (selected != null) selectData(selected);
        notifyDataSetChanged();
    }

    public <T> void addItems(List<T> data, Class<? extends BaseViewHolder<T>> holderClass, boolean selectable) {
        if (data == null) return;
        for (T d : data) items.add(new AdapterItem<>(d, holderClass, selectable));
        notifyDataSetChanged();
    }

    public Object getSelectedData() {
        for (AdapterItem<?> item : items) if (item.isSelected()) return item.getData();
        return null;
    }

    /** Selects the item holding data (and clears the others); nothing changes when no item holds it. */
    public void selectData(Object data) {
        int index = indexOf(data);
        if (index < 0) return;
        for (int i = 0; i < items.size(); i++) {
            AdapterItem<?> item = items.get(i);
            boolean select = i == index;
            if (item.isSelected() != select) {
                item.setSelected(select);
                notifyItemChanged(i);
            }
        }
    }

    public void notifyItemChangedByData(Object data) {
        int index = indexOf(data);
        if (index >= 0) notifyItemChanged(index);
    }

    private int indexOf(Object data) {
        for (int i = 0; i < items.size(); i++) {
            Object d = items.get(i).getData();
            if (d == null ? data == null : d.equals(data)) return i;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends BaseViewHolder> holderClass = items.get(position).getHolderClass();
        int type = viewTypes.indexOf(holderClass);
        if (type < 0) {
            viewTypes.add(holderClass);
            type = viewTypes.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return viewTypes.get(viewType).getConstructor(Context.class, ViewGroup.class).newInstance(context, parent);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create holder " + viewTypes.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindViewHolder(holder, position, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, List<Object> payloads) {
        final AdapterItem item = items.get(position);
        holder.bind(position, item, payloads == null || payloads.isEmpty() ? null : payloads);
        holder.itemView.setOnClickListener(v -> {
            Object data = item.getData();
            ItemListener listener = data == null ? null : listeners.get(data.getClass());
            boolean handled = listener != null && listener.onItemClick(v, data);
            if (!handled && item.isSelectable()) selectData(data);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
