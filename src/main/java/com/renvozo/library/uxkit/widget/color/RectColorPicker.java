/*
 * Shows colour items as a horizontal strip of rectangles in a RecyclerView and marks the selected
 * one by scaling it by 1.2 and showing a selection overlay. Items and selectedPosition come from
 * BaseColorAdapter, and taps go through ItemClickListener, which reads this class's
 * package-private fields. A child drawing order callback rotates the order in which children are
 * drawn, using the position tag that each bound view carries.
 */
package com.renvozo.library.uxkit.widget.color;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.widget.MTLinearLayoutManager;
import com.niuniu.beautycam.R;

/**
 * 长条形的选色器控件
 */
public class RectColorPicker<T extends AbsColorBean> extends BaseColorAdapter<T>{
    /**
     * Scale for the selected item on both axes; a 40-pixel item is drawn 48 pixels wide.
     */
    private static final float SELECTED_SCALE = 1.2f;
    RecyclerView recyclerView;
    RectColorAdapter adapter;
    /**
     * Kept as a field because the drawing order callback and ItemClickListener both use it.
     */
    LinearLayoutManager layoutManager;

    public RectColorPicker(RecyclerView recyclerView, OnColorSelectedListener<T> listener) {
        super(listener);
        this.recyclerView = recyclerView;
        // Lets the scaled selected item draw past its own bounds instead of being cut off.
        this.recyclerView.setClipChildren(false);
        this.recyclerView.setFocusable(true);

        layoutManager = new MTLinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setItemViewCacheSize(1);
        this.recyclerView.setLayoutManager(layoutManager);
        adapter = new RectColorAdapter();
        this.recyclerView.setAdapter(adapter);
        // drawingOrderCallback and clickListener are field initializers, which run before this
        // constructor body, so both exist by the time they are installed.
        this.recyclerView.setChildDrawingOrderCallback(drawingOrderCallback);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    private class RectColorHolder extends RecyclerView.ViewHolder {
        private ImageView colorView;
        private ImageView selectedView;

        RectColorHolder(View itemView) {
            super(itemView);
            // 用统一的 listener， 减少创建
            itemView.setOnClickListener(clickListener);
        }
    }

    class RectColorAdapter extends RecyclerView.Adapter<RectColorHolder> {
        @NonNull
        @Override
        public RectColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = View.inflate(parent.getContext(), R.layout.uxkit_widget__rect_color_item, null);
            RectColorHolder viewHolder = new RectColorHolder(v);
            viewHolder.colorView = v.findViewById(R.id.iv_color);
            viewHolder.selectedView = v.findViewById(R.id.iv_color_selected);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RectColorHolder holder, int position) {
            float[] colorChannels = items.get(position).color;
            int color = Color.rgb((int) colorChannels[0], (int) colorChannels[1], (int) colorChannels[2]);

            // The tag holds the adapter position; the drawing order callback reads it from the
            // first visible view.
            holder.itemView.setTag(position);
            holder.colorView.setBackgroundColor(color);
            // Both branches set scale and overlay because holders are reused; a recycled holder
            // would otherwise keep the selected look.
            if (position == selectedPosition) {
                holder.itemView.setScaleX(SELECTED_SCALE);
                holder.itemView.setScaleY(SELECTED_SCALE);
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setScaleX(1);
                holder.itemView.setScaleY(1);
                holder.selectedView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private View.OnClickListener clickListener = new ItemClickListener(this);


    private RecyclerView.ChildDrawingOrderCallback drawingOrderCallback = new RecyclerView.ChildDrawingOrderCallback() {
        @Override
        public int onGetChildDrawingOrder(int childCount, int i) {
            int newIndex;
            int itemViewIndex = 0;

            // NO_POSITION when nothing is laid out, so findViewByPosition gives null and the
            // offset stays 0.
            int firstViewPos = layoutManager.findFirstVisibleItemPosition();
            View view = layoutManager.findViewByPosition(firstViewPos);
            if (view != null && view.getTag() instanceof Integer) {
                itemViewIndex = (int) view.getTag();
            }
            // A nonzero offset rotates every index by it, so each child is still drawn exactly once.
            boolean stayIndex = itemViewIndex % childCount == 0;
            if (stayIndex) {
                newIndex = i;
            } else {
                newIndex = (itemViewIndex + i) % childCount;
            }
            return newIndex;
        }
    };
}
