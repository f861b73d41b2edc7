// Stands in for the maker's multi-type adapter library class com.norsato.widget.adapter.ItemGroupBuilder:
// builds the AdapterItems of a list.
package com.norsato.widget.adapter;

import java.util.ArrayList;
import java.util.List;

public class ItemGroupBuilder {
    private final List<AdapterItem<?>> items = new ArrayList<>();

    public static ItemGroupBuilder create() {
        return new ItemGroupBuilder();
    }

    public <T> ItemGroupBuilder addItems(List<T> data, Class<? extends BaseViewHolder<T>> holderClass) {
        if (data != null) for (T d : data) items.add(new AdapterItem<>(d, holderClass, false));
        return this;
    }

    public <T> ItemGroupBuilder addSelectableItems(List<T> data, Class<? extends BaseViewHolder<T>> holderClass) {
        if (data != null) for (T d : data) items.add(new AdapterItem<>(d, holderClass, true));
        return this;
    }

    public List<AdapterItem<?>> getItems() {
        return items;
    }
}
