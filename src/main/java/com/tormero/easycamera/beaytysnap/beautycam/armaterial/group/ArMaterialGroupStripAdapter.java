package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.template.bean.ArMaterialGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of AR material groups above the material pager (ArMaterialGroupFragment): one tab per
 * group, the selected one highlighted; a tap reports the tab's position.
 */
public class ArMaterialGroupStripAdapter extends RecyclerView.Adapter<ArMaterialGroupStripAdapter.TabHolder> {

    public interface OnGroupClickListener {
        void onGroupClick(int index);
    }

    private final Context context;
    private final List<ArMaterialGroup> groups = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private OnGroupClickListener listener;
    /**
     * This is a position in the strip, not a group number. It starts at 0, the first tab.
     */
    private int selectedGroup;

    public ArMaterialGroupStripAdapter(Context context) {
        this.context = context;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike setSelectedGroup callers, this redraws the tabs itself. A null list empties the
     * strip.
     */
    public void setGroups(List<ArMaterialGroup> list) {
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getSelectedGroup() {
        return selectedGroup;
    }

    public void setSelectedGroup(int position) {
        selectedGroup = position;
        updateSelection();
    }

    /** Redraws the tabs and brings the selected one into view. */
    public void updateSelection() {
        notifyDataSetChanged();
        // The tabs are always redrawn, but the strip only scrolls for an in-range position.
        if (layoutManager != null && recyclerView != null && selectedGroup >= 0 && selectedGroup < groups.size()) {
            recyclerView.smoothScrollToPosition(selectedGroup);
        }
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(24, 12, 24, 12);
        return new TabHolder(tab);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        ArMaterialGroup group = groups.get(position);
        // A group without a title shows its number instead.
        holder.tab.setText(group.getTitle() != null ? group.getTitle() : String.valueOf(group.getNumber()));
        // The highlight follows the position, so after setGroups with a new order it stays on the
        // same slot, not on the same group.
        holder.tab.setTextColor(position == selectedGroup ? Color.parseColor("#FB5986") : Color.DKGRAY);
        holder.tab.setOnClickListener(v -> {
            // The position is read at tap time, so a moved or recycled holder reports its current
            // index, and a removed one reports nothing.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && listener != null) {
                listener.onGroupClick(index);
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
