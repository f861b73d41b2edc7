package com.renvozo.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A group header's holder: knows its group and whether it is expanded. isSelectionBlocked() true keeps a
 * tap from toggling the group; onSelectionChanged hears the new expanded state.
 */
public class ParentViewHolder<P, C> extends RecyclerView.ViewHolder {
    private P parentData;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Package-private: only the adapter sets the group and state, at bind time and after a tap.
     */
    void bindParent(P parentData, boolean expanded) {
        this.parentData = parentData;
        this.expanded = expanded;
    }

    public P getParentData() {
        return parentData;
    }

    public boolean isExpanded() {
        return expanded;
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelectionBlocked() {
        return false;
    }

    /**
     * Gets the header's expanded state after the tap's toggle.
     */
    public void onSelectionChanged(boolean isSelected) {
    }
}
