package com.elrovio.camera.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elrovio.camera.filter.bean.FilterGroupNode;
import com.elrovio.camera.filter.factory.ViewHolderFactory;
import com.elrovio.camera.filter.holder.BaseFilterViewHolder;
import com.elrovio.camera.filter.listener.FilterSelectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat RecyclerView list made of group nodes (FilterGroupNode): the entries of every visible group,
 * in group order. It keeps the selected entry, builds cells through a ViewHolderFactory and
 * reports taps to the select callback.
 */
public abstract class BaseFilterAdapter<T> extends RecyclerView.Adapter<BaseFilterViewHolder<T>> {
    protected final Context context;
    /** The shown entries (all visible groups' children, flattened). */
    protected List<T> dataList = new ArrayList<>();
    protected T currentItem;
    private final List<FilterGroupNode<T>> groups = new ArrayList<>();
    private final List<Integer> itemGroupNumbers = new ArrayList<>();
    private ViewHolderFactory<T> viewHolderFactory;
    private FilterSelectCallback<T> selectCallback;

    public BaseFilterAdapter(Context context) {
        this.context = context;
    }

    public void setViewHolderFactory(ViewHolderFactory<T> factory) {
        this.viewHolderFactory = factory;
    }

    public void setSelectCallback(FilterSelectCallback<T> callback) {
        this.selectCallback = callback;
    }

    /** The groups to show and the entry to select first. */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends FilterGroupNode<? extends T>> nodes, FilterGroupNode<? extends T> selectedGroup) {
        groups.clear();
        if (nodes != null) {
            // The nodes' entries are read as T (their supertype); they are not written through here.
            for (FilterGroupNode<? extends T> node : nodes) {
                groups.add((FilterGroupNode<T>) node);
            }
        }
        rebuild();
        if (selectedGroup != null && !selectedGroup.getChildren().isEmpty()) {
            currentItem = selectedGroup.getChildren().get(0);
        }
        notifyDataSetChanged();
    }

    /** Replaces the shown entries by a single ungrouped list (null clears it). */
    public void setItems(List<T> items) {
        groups.clear();
        if (items != null) {
            groups.add(new FilterGroupNode<>(0, items));
        }
        rebuild();
        notifyDataSetChanged();
    }

    private void rebuild() {
        dataList = new ArrayList<>();
        itemGroupNumbers.clear();
        for (FilterGroupNode<T> node : groups) {
            if (!node.isVisible()) {
                continue;
            }
            for (T child : node.getChildren()) {
                dataList.add(child);
                itemGroupNumbers.add(node.getNumber());
            }
        }
    }

    public int getGroupCount() {
        return groups.size();
    }

    public boolean containsGroup(int number) {
        return findGroupNode(number) != null;
    }

    public FilterGroupNode<T> findGroupNode(int number) {
        for (FilterGroupNode<T> node : groups) {
            if (node.getNumber() == number) {
                return node;
            }
        }
        return null;
    }

    /** The group node of that number (same as findGroupNode). */
    public FilterGroupNode<T> getFilterById(int number) {
        return findGroupNode(number);
    }

    /** Adapter position of the selected entry, RecyclerView.NO_POSITION when none is shown. */
    public int getSelectedPosition() {
        int position = currentItem == null ? -1 : dataList.indexOf(currentItem);
        return position < 0 ? RecyclerView.NO_POSITION : position;
    }

    /** x = first and y = last adapter position of the node's rows; y is -1 when they are not shown. */
    public Point getFilterPosition(FilterGroupNode<T> node) {
        Point point = new Point(-1, -1);
        if (node == null) {
            return point;
        }
        for (int i = 0; i < itemGroupNumbers.size(); i++) {
            if (itemGroupNumbers.get(i) == node.getNumber()) {
                if (point.x < 0) {
                    point.x = i;
                }
                point.y = i;
            }
        }
        return point;
    }

    public void insertGroupNode(int index, FilterGroupNode<T> node) {
        if (node == null) {
            return;
        }
        groups.add(Math.max(0, Math.min(index, groups.size())), node);
        rebuild();
        notifyDataSetChanged();
    }

    /**
     * Replaces the node with the same number (or re-reads a changed node). May run off the main
     * thread: the caller posts the redraw.
     */
    public void updateGroupNode(FilterGroupNode<T> node) {
        if (node == null) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getNumber() == node.getNumber()) {
                groups.set(i, node);
                break;
            }
        }
        rebuild();
    }

    /** Redraws the group's entries. */
    public void updateGroup(int number) {
        FilterGroupNode<T> node = findGroupNode(number);
        if (node != null) {
            updateGroupNode(node);
            notifyDataSetChanged();
        }
    }

    /** Re-reads the group's entries and redraws them. */
    public void reloadGroup(int number) {
        updateGroup(number);
    }

    /** Redraws the group's entries with a payload (e.g. download progress). */
    public void notifyGroupPayload(int number, String payload) {
        for (int i = 0; i < itemGroupNumbers.size(); i++) {
            if (itemGroupNumbers.get(i) == number) {
                notifyItemChanged(i, payload);
            }
        }
    }

    /** A group's download failed: its entries are redrawn in their normal state. */
    public void markGroupFailed(int number) {
        for (int i = 0; i < itemGroupNumbers.size(); i++) {
            if (itemGroupNumbers.get(i) == number) {
                notifyItemChanged(i);
            }
        }
    }

    public T getItemAt(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public boolean isSelected(T item) {
        return item != null && item.equals(currentItem);
    }

    /** Selects the entry and redraws the old and new selection. */
    public void selectItem(T item) {
        int old = dataList.indexOf(currentItem);
        currentItem = item;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        int now = dataList.indexOf(item);
        if (now >= 0) {
            notifyItemChanged(now);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewHolderFactory == null ? 0 : viewHolderFactory.getItemViewType(dataList.get(position));
    }

    @NonNull
    @Override
    public BaseFilterViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewHolderFactory == null) {
            throw new IllegalStateException("setViewHolderFactory was not called");
        }
        return viewHolderFactory.createViewHolder(context, viewType, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseFilterViewHolder<T> holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseFilterViewHolder<T> holder, int position, @NonNull List<Object> payloads) {
        T item = dataList.get(position);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (selectCallback != null && pos >= 0 && pos < dataList.size()) {
                selectCallback.onItemClick(dataList.get(pos), v, pos);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (selectCallback != null && pos >= 0 && pos < dataList.size()) {
                selectCallback.onItemLongClick(dataList.get(pos), v, pos);
                return true;
            }
            return false;
        });
        onBindItem(holder, position, item, payloads);
    }

    /** Binds one entry; a full bind when there are no payloads. */
    protected void onBindItem(BaseFilterViewHolder<T> holder, int position, T item, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            holder.onBind(context, item);
        }
    }
}
