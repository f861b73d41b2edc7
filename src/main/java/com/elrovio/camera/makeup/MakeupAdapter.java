/*
 * Builds the grouped data model for the horizontal makeup picker. Each makeup type that has
 * entities becomes a group holding a leading 'none' item plus one item per entity, and one extra
 * entity is appended after all groups. Selection is kept single within each group, and
 * SELECT_STATE payload refreshes are sent only for items of expanded groups. Expanding a group
 * adjusts the ScrollLeftLayoutManager's scroll offset; that manager is looked up lazily from the
 * attached RecyclerView.
 */
package com.elrovio.camera.makeup;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.norsato.util.ThreadUtils;
import com.renvozo.library.common.device.DensityUtil;
import com.renvozo.puckerrecyclerview.GroupDataModel;
import com.renvozo.puckerrecyclerview.GroupEntity;

import java.util.LinkedList;
import java.util.List;

public class MakeupAdapter extends GroupDataModel<MakeupItemViewHolder.MakeupItemData, MakeupItemHolder.MakeupItem> {

    public static final String FULL_SCREEN_PAYLOAD = "FULL_SCREEN_STATE";

    private ScrollLeftLayoutManager layoutManager;
    /**
     * Read by item holders to grey out names and switched by the fragment's updateResetButton; the
     * adapter's own methods never consult it.
     */
    private boolean enabled = true;
    /**
     * Pixel offset used when scrolling to any header except the first; 40dp converted once at
     * construction.
     */
    private int scrollOffset;

    public MakeupAdapter(SparseArray<List<MakeupEntity>> entitiesSparseArray) {
        // Groups follow the order of MAKEUP_TYPES rather than the sparse array's key order, and a
        // type with no list in the array gets no group.
        for (int i = 0; i < MakeupUtils.MAKEUP_TYPES.length; i++) {
            int makeupType = MakeupUtils.MAKEUP_TYPES[i];
            if (entitiesSparseArray.get(makeupType) == null) {
                continue;
            }
            MakeupItemViewHolder.MakeupItemData data = new MakeupItemViewHolder.MakeupItemData(makeupType);
            List<MakeupItemHolder.MakeupItem> items = buildItems(data, entitiesSparseArray.get(makeupType));
            addGroup(data, items);
        }
        // Added after every group, so this entity always follows the last group.
        addEntity(new MakeupItemBinder.MakeupItemViewHolder());
        scrollOffset = DensityUtil.dip2px(40.0F);
    }

    /**
     * Makes item the only selected child of its group and returns false only when it was already
     * selected. The previous selection is found before item is marked, so the scan can't match
     * item itself. Both refreshes use the SELECT_STATE payload and happen only while the group is
     * expanded, so a collapsed group changes state without a redraw.
     */
    public boolean selectItem(MakeupItemHolder.MakeupItem item) {
        if (!item.isSelected()) {
            List<MakeupItemHolder.MakeupItem> items = (List) getChildMap().get(item.getParent());
            if (items != null) {
                MakeupItemHolder.MakeupItem selected = null;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        selected = items.get(i);
                        break;
                    }
                }
                item.setSelected(true);
                if (selected != null) {
                    selected.setSelected(false);
                    if (item.getParent().isExpanded()) {
                        getAdapter().notifyItemChanged(getItems().indexOf(selected), MakeupItemHolder.MakeupItem.SELECT_STATE_PAYLOAD);
                    }
                }
                if (item.getParent().isExpanded()) {
                    getAdapter().notifyItemChanged(getItems().indexOf(item), MakeupItemHolder.MakeupItem.SELECT_STATE_PAYLOAD);
                }

                return true;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Selects the group's first child, which buildItems makes the null-material 'none' item; an
     * unknown or empty group is ignored.
     */
    public void selectFirstOf(MakeupItemViewHolder.MakeupItemData parent) {
        List<MakeupItemHolder.MakeupItem> items = (List) getChildMap().get(parent);
        if (items != null && !items.isEmpty()) {
            selectItem(items.get(0));
        }
    }

    /**
     * Returns every group to the state buildItems creates, with only the null-material item
     * selected, and uses a full data change because any visible item may flip.
     */
    public void resetDefaults() {
        List<MakeupItemViewHolder.MakeupItemData> datas = getGroups();
        for (MakeupItemViewHolder.MakeupItemData data : datas) {
            List<MakeupItemHolder.MakeupItem> items = (List) getChildMap().get(data);
            if (items != null) {
                for (MakeupItemHolder.MakeupItem item : items) {
                    item.setSelected(item.getMaterial() == null);
                }
            }
        }
        notifyDataChanged();
    }

    /**
     * Cached on first call; the RecyclerView must already be attached and use a
     * ScrollLeftLayoutManager, or the cast throws.
     */
    public ScrollLeftLayoutManager getLayoutManager() {
        if (layoutManager == null) {
            layoutManager = (ScrollLeftLayoutManager) getAdapter().getRecyclerView().getLayoutManager();
        }
        return layoutManager;
    }

    /**
     * Looks in the current group only and gives null when no group is current.
     */
    public MakeupItemHolder.MakeupItem getSelectedItem() {
        MakeupItemViewHolder.MakeupItemData data = (MakeupItemViewHolder.MakeupItemData) getCurrentGroup();
        return data != null ? getSelectedItemIn(data) : null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Linear search over all groups using the material's equals; the first match wins, so a
     * material present in two groups resolves to the earlier one.
     */
    private MakeupItemHolder.MakeupItem findItemByMaterial(MakeupEntity material) {
        if (getGroups() == null) {
            return null;
        }
        for (MakeupItemViewHolder.MakeupItemData data : getGroups()) {
            List<MakeupItemHolder.MakeupItem> items = (List) getChildMap().get(data);
            if (items == null) {
                continue;
            }

            for (MakeupItemHolder.MakeupItem item : items) {
                if (material.equals(item.getMaterial())) {
                    return item;
                }
            }
        }
        return null;
    }

    private List<MakeupItemHolder.MakeupItem> buildItems(MakeupItemViewHolder.MakeupItemData data, @NonNull List<MakeupEntity> entities) {
        List<MakeupItemHolder.MakeupItem> items = new LinkedList<>();
        // Every group starts with this null-material item selected, the state that resetDefaults
        // and selectFirstOf return to.
        MakeupItemHolder.MakeupItem noneItem = new MakeupItemHolder.MakeupItem(data, null);
        noneItem.setSelected(true);
        items.add(noneItem);
        for (MakeupEntity entity : entities) {
            items.add(new MakeupItemHolder.MakeupItem(data, entity));
        }

        return items;
    }

    @Override
    public void onGroupExpandChanged(GroupEntity header, boolean isScrollTo) {
        if (isScrollTo) {
            if (getItems().indexOf(header) == 0) {
                getLayoutManager().setScrollOffset(-1, 0);
            } else {
                getLayoutManager().setScrollOffset(-1, scrollOffset);
            }
        } else {
            getLayoutManager().setScrollOffset(0, 0);
            ThreadUtils.postDelayed(() -> {
                if (getAdapter() != null && getAdapter().getRecyclerView() != null) {
                    getAdapter().getRecyclerView().smoothScrollToPosition(getItems().indexOf(header));
                }
            }, 300L);
        }
        super.onGroupExpandChanged(header, isScrollTo);
    }

    /**
     * Returns the first selected child of data, or null if none is selected; data must have an
     * entry in the child map.
     */
    public MakeupItemHolder.MakeupItem getSelectedItemIn(MakeupItemViewHolder.MakeupItemData data) {
        List<MakeupItemHolder.MakeupItem> items = (List) getChildMap().get(data);
        for (MakeupItemHolder.MakeupItem item : items) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Called when the manager's selected entity changes; refreshes only the selection state of the
     * matching item, and skips it when that item isn't in the current item list (index -1).
     */
    public void refreshMaterial(MakeupEntity material) {
        MakeupItemHolder.MakeupItem item = findItemByMaterial(material);
        if (item != null) {
            int index = getItems().indexOf(item);
            if (index > -1) {
                getAdapter().notifyItemChanged(index, MakeupItemHolder.MakeupItem.SELECT_STATE_PAYLOAD);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
