package com.renvozo.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.expandablerecyclerview.model.FlatItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An expandable list adapter over groups (P) and their children (C), shown as one flat list (flatItems):
 * each group header followed, when the group is expanded, by its children. In flat mode every group is
 * expanded. A header tap toggles its group (unless the holder blocks it); a child tap selects the child
 * (onChildSelected), a long press goes to the OnChildClickListener. A group's children are read from its
 * list getter (getChildList, or the first public no-argument method returning a List).
 */
public abstract class FaceDataConverter<P, C, PVH extends ParentViewHolder<P, C>, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PARENT = Integer.MIN_VALUE;

    public interface OnChildClickListener<C> {
        void onChildClick(View view, int groupItemPos, int flatPosition, C child, boolean userChanged);
    }

    public List<FlatItem<P, C>> flatItems;
    protected final List<P> groupData;
    protected final Set<Integer> expandState = new HashSet<>();
    protected boolean flatMode;
    private OnChildClickListener<C> onChildClickListener;

    public FaceDataConverter(List<P> groups, boolean flatMode) {
        this.groupData = groups != null ? groups : new ArrayList<P>();
        this.flatMode = flatMode;
        this.flatItems = flatMode ? buildExpandedList(groupData, null) : buildCollapsedList(groupData);
    }

    public void setOnChildClickListener(OnChildClickListener<C> listener) {
        this.onChildClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    protected List<C> getChildList(P group) {
        if (group == null) return new ArrayList<>();
        Method chosen = null;
        for (Method m : group.getClass().getMethods()) {
            if (m.getParameterTypes().length != 0 || !List.class.isAssignableFrom(m.getReturnType())) continue;
            if (m.getName().equals("getChildList")) {
                chosen = m;
                break;
            }
            if (chosen == null) chosen = m;
        }
        try {
            List<C> list = chosen != null ? (List<C>) chosen.invoke(group) : null;
            return list != null ? list : new ArrayList<C>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** Headers with the children of the expanded groups (all groups when expandState is null). */
    protected List<FlatItem<P, C>> buildExpandedList(List<P> groups, Set<Integer> expandState) {
        List<FlatItem<P, C>> list = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            P group = groups.get(i);
            boolean expanded = expandState == null || expandState.contains(i);
            list.add(FlatItem.<P, C>ofGroup(group, expanded));
            if (expanded) {
                for (C child : getChildList(group)) list.add(new FlatItem<>(group, child, false));
            }
        }
        return list;
    }

    protected List<FlatItem<P, C>> buildCollapsedList(List<P> groups) {
        List<FlatItem<P, C>> list = new ArrayList<>();
        for (P group : groups) list.add(FlatItem.<P, C>ofGroup(group, false));
        return list;
    }

    public FlatItem<P, C> getFlatItem(int flatPosition) {
        if (flatItems == null || flatPosition < 0 || flatPosition >= flatItems.size()) return null;
        return flatItems.get(flatPosition);
    }

    /** The index in the groups of the group the row belongs to, -1 for none. */
    public int getParentPosition(int flatPosition) {
        FlatItem<P, C> item = getFlatItem(flatPosition);
        return item == null || item.getGroup() == null ? -1 : groupData.indexOf(item.getGroup());
    }

    /** Shows the group's children after its header. */
    public void expandParent(P group) {
        int index = groupData.indexOf(group);
        if (index < 0 || flatItems == null) return;
        expandState.add(index);
        for (int i = 0; i < flatItems.size(); i++) {
            FlatItem<P, C> item = flatItems.get(i);
            if (item.isGroup() && item.getGroup() == group) {
                if (item.isExpanded()) return;
                item.setExpanded(true);
                List<FlatItem<P, C>> children = new ArrayList<>();
                for (C child : getChildList(group)) children.add(new FlatItem<>(group, child, false));
                flatItems.addAll(i + 1, children);
                notifyItemChanged(i);
                notifyItemRangeInserted(i + 1, children.size());
                onGroupExpanded(index, i);
                return;
            }
        }
    }

    /** Hides the children of every expanded group. */
    public void collapseAllParents() {
        expandState.clear();
        if (flatItems == null) return;
        for (int i = 0; i < flatItems.size(); i++) {
            FlatItem<P, C> item = flatItems.get(i);
            if (!item.isGroup() || !item.isExpanded()) continue;
            item.setExpanded(false);
            int end = i + 1;
            while (end < flatItems.size() && !flatItems.get(end).isGroup() && flatItems.get(end).getGroup() == item.getGroup()) end++;
            flatItems.subList(i + 1, end).clear();
            notifyItemChanged(i);
            notifyItemRangeRemoved(i + 1, end - i - 1);
            onGroupCollapsed(groupData.indexOf(item.getGroup()));
        }
    }

    // Callers change the groups list in place and then bring the rows in step with these.

    /** Whether groups open and close (false in flat mode, where every group shows its children). */
    public boolean isExpandable() {
        return !flatMode;
    }

    /** Builds the rows again from the groups, keeping which groups are open; notify rebinds all rows. */
    public void rebuild(boolean notify) {
        List<P> open = new ArrayList<>();
        if (flatItems != null) {
            for (FlatItem<P, C> item : flatItems) {
                if (item.isGroup() && item.isExpanded()) open.add(item.getGroup());
            }
        }
        expandState.clear();
        for (int i = 0; i < groupData.size(); i++) {
            if (open.contains(groupData.get(i))) expandState.add(i);
        }
        flatItems = buildExpandedList(groupData, flatMode ? null : expandState);
        if (notify) notifyDataSetChanged();
    }

    /** The group's rows start..end (inclusive) show new content. */
    public void refreshGroupRange(P group, int start, int end) {
        rebuild(false);
        if (start >= 0 && end >= start) notifyItemRangeChanged(start, end - start + 1);
    }

    public void refreshGroup(P group) {
        rebuild(true);
    }

    /** count rows from start left the list (their data is already gone from the groups). */
    public void removeRange(int start, int count) {
        rebuild(false);
        if (start >= 0 && count > 0) notifyItemRangeRemoved(start, count);
    }

    /** count groups from index left the groups list. */
    public void removeGroups(int index, int count) {
        rebuild(true);
    }

    /** A group was added to the groups list, its rows going at flatPosition. */
    public void insertGroup(P group, int flatPosition) {
        rebuild(true);
    }

    /** count groups were added to groups from index start. */
    public void notifyGroupsInserted(List<P> groups, int start, int count) {
        rebuild(true);
    }

    private void toggle(int flatPosition) {
        FlatItem<P, C> item = getFlatItem(flatPosition);
        if (item == null || !item.isGroup()) return;
        if (item.isExpanded()) {
            collapseAllParents();
        } else {
            collapseAllParents();
            expandParent(item.getGroup());
        }
    }

    @Override
    public int getItemCount() {
        return flatItems == null ? 0 : flatItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        FlatItem<P, C> item = getFlatItem(position);
        if (item != null && item.isGroup()) return TYPE_PARENT;
        return getChildViewType(position, getParentPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FlatItem<P, C> item = getFlatItem(position);
        if (item == null) return;
        if (item.isGroup()) {
            final PVH parentHolder = (PVH) holder;
            parentHolder.bindParent(item.getGroup(), item.isExpanded());
            parentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parentHolder.isSelectionBlocked()) return;
                    int pos = parentHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    FlatItem<P, C> now = getFlatItem(pos);
                    toggle(pos);
                    parentHolder.setExpanded(now != null && now.isExpanded());
                    parentHolder.onSelectionChanged(parentHolder.isExpanded());
                }
            });
            onBindParentViewHolder(parentHolder, position, item.getGroup());
        } else {
            final CVH childHolder = (CVH) holder;
            childHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childHolder.isNetworkConnected()) return;
                    int pos = childHolder.getAdapterPosition();
                    FlatItem<P, C> now = getFlatItem(pos);
                    if (now != null) onChildSelected(getParentPosition(pos), pos, now.getChild(), true);
                }
            });
            childHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = childHolder.getAdapterPosition();
                    FlatItem<P, C> now = getFlatItem(pos);
                    if (now == null || onChildClickListener == null) return false;
                    onChildClickListener.onChildClick(v, getParentPosition(pos), pos, now.getChild(), true);
                    return true;
                }
            });
            onBindChildViewHolder(childHolder, position, getParentPosition(position), item.getChild());
        }
    }

    public abstract int getChildViewType(int flatPosition, int groupIndex);

    @NonNull
    public abstract PVH onCreateParentViewHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    public abstract CVH onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindParentViewHolder(@NonNull PVH holder, int flatPosition, @NonNull P group);

    public abstract void onBindChildViewHolder(@NonNull CVH holder, int flatPosition, int groupIndex, @NonNull C child);

    public void onGroupExpanded(int groupItemPos, int flatPosition) {
    }

    public void onGroupCollapsed(int groupItemPos) {
    }

    public void onChildSelected(int groupItemPos, int flatPosition, @NonNull C child, boolean userChanged) {
    }

    /** Flat mode switched on (all groups shown expanded) or off. */
    public void onExpandModeChanged(boolean expandAll) {
        flatMode = expandAll;
        flatItems = expandAll ? buildExpandedList(groupData, null) : buildCollapsedList(groupData);
        notifyDataSetChanged();
    }
}
