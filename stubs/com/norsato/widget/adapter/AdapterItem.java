// Stands in for the maker's multi-type adapter library class com.norsato.widget.adapter.AdapterItem
// (no source shipped): one list entry, its data, the holder class that shows it and its selection.
package com.norsato.widget.adapter;

public class AdapterItem<T> {
    private final T data;
    private final Class<? extends BaseViewHolder> holderClass;
    private final boolean selectable;
    private boolean selected;

    public AdapterItem(T data, Class<? extends BaseViewHolder> holderClass, boolean selectable) {
        this.data = data;
        this.holderClass = holderClass;
        this.selectable = selectable;
    }

    public T getData() { return data; }
    public Class<? extends BaseViewHolder> getHolderClass() { return holderClass; }
    public boolean isSelectable() { return selectable; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
