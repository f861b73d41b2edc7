package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovio.camera.ardata.ArDiyMaterialGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of DIY groups above the DIY pager (ArDiyGroupFragment): one tab per group, the tab of
 * the selected group id highlighted; a tap reports the tab's group id.
 */
public class ArDiyGroupAdapter extends RecyclerView.Adapter<ArDiyGroupAdapter.TabHolder> {

    public interface OnGroupClickListener {
        void onGroupClick(int groupId);
    }

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final List<ArDiyMaterialGroup> groups = new ArrayList<>();
    private OnGroupClickListener listener;
    /**
     * The selected id starts at 0, so before setSelectedId a group with id 0 shows as selected.
     */
    private int selectedId;

    public ArDiyGroupAdapter(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the strip. Nothing is redrawn here, so the caller must notify the
     * adapter.
     */
    public void setGroups(List<ArDiyMaterialGroup> list) {
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
    }

    /**
     * Only the id is stored. The highlight changes on the next bind, and the tab comes into view
     * through onGroupSwitched.
     */
    public void setSelectedId(int id) {
        selectedId = id;
    }

    /** Another group became current: bring its tab into view. */
    public void onGroupSwitched() {
        // The strip scrolls to the first tab with the selected id. If no group has that id, it
        // does not scroll.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId() == selectedId) {
                if (layoutManager != null && recyclerView != null) {
                    recyclerView.smoothScrollToPosition(i);
                }
                break;
            }
        }
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tab = new TextView(parent.getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(24, 12, 24, 12);
        return new TabHolder(tab);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        ArDiyMaterialGroup group = groups.get(position);
        // A group without a name shows its id instead.
        holder.tab.setText(group.getName() != null ? group.getName() : String.valueOf(group.getId()));
        // The highlight follows the group id rather than the position, so it stays on the right
        // tab when the groups are reordered.
        holder.tab.setTextColor(group.getId() == selectedId ? Color.parseColor("#FB5986") : Color.DKGRAY);
        holder.tab.setOnClickListener(v -> {
            // The position is read at tap time, so a moved or recycled holder reports its current
            // group, and a removed one reports nothing.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && listener != null) {
                listener.onGroupClick((int) groups.get(index).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView tab;

        TabHolder(TextView tab) {
            super(tab);
            this.tab = tab;
        }
    }
}
