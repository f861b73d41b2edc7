/*
 * Shows colour items as a horizontal row of fixed-size circles in a RecyclerView, each 40dp wide
 * with a 13dp gap after it. The adapter reads items and selectedPosition from BaseColorAdapter on
 * every bind. One shared click listener writes selectedPosition, redraws the row and reports the
 * tapped item to the listener. When shadeWhite is on, pure white items are drawn in light greys
 * with a hollow inner so they stay visible on a light background.
 */
package com.renvozo.library.uxkit.widget.color;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.util.device.DensityUtil;
import com.niuniu.beautycam.R;

public class CircleColorPicker<T extends AbsColorBean> extends BaseColorAdapter<T> {
    RecyclerView recyclerView;
    CircleColorAdapter adapter;
    /**
     * When true, a pure white item is drawn with the two greys from shadeColor and a hollow inner
     * instead of plain white.
     */
    boolean shadeWhite = true;

    CircleColorPicker(RecyclerView recyclerView, OnColorSelectedListener<T> listener, boolean shadeWhite) {
        super(listener);
        this.shadeWhite = shadeWhite;
        this.recyclerView = recyclerView;
        this.recyclerView.setFocusable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Keeps one off-screen item view ready for reuse.
        this.recyclerView.setItemViewCacheSize(1);
        this.recyclerView.setLayoutManager(layoutManager);
        adapter = new CircleColorAdapter();
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, the last one included, gets getSpacing() pixels on its right and
                // nothing on the other sides.
                outRect.right = getSpacing();
            }
        });
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected int getSpacing() {
        // 13dp converted to pixels for the screen density; a subclass may override this to change
        // the gap.
        return DensityUtil.dip2px(13);
    }

    protected int getItemSize() {
        // Width and height in pixels, applied to each circle view when its holder is created, so
        // an override affects only holders created after it.
        return DensityUtil.dip2px(40);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public CircleColorPicker(RecyclerView recyclerView, OnColorSelectedListener<T> listener) {
        this(recyclerView, listener, true);
    }

    protected boolean isHollowEnabled() {
        return true;
    }

    class CircleColorAdapter extends RecyclerView.Adapter<CircleColorHolder> {

        @NonNull
        @Override
        public CircleColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = View.inflate(parent.getContext(), R.layout.uxkit_widget__color_item, null);
            CircleColorHolder viewHolder = new CircleColorHolder(v);
            viewHolder.pickerView = v.findViewById(R.id.color_picker_view);

            ViewGroup.LayoutParams layoutParams = viewHolder.pickerView.getLayoutParams();
            layoutParams.width = getItemSize();
            layoutParams.height = getItemSize();
            viewHolder.pickerView.setLayoutParams(layoutParams);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull CircleColorHolder holder, int position) {
            float[] colorChannels = items.get(position).color;
            // Channels are truncated from float to int and the colour is fully opaque, so {255.0,
            // 255.0, 255.0} gives Color.WHITE and triggers the white shading below.
            int color = Color.rgb((int) colorChannels[0], (int) colorChannels[1], (int) colorChannels[2]);

            holder.itemView.setTag(position);

            holder.pickerView.setInnerHollow(shadeWhite && color == Color.WHITE);
            holder.pickerView.setColors(shadeColor(color, true), shadeColor(color, false));
            // The checked state comes from selectedPosition at bind time, which is why every
            // selection change calls notifyDataSetChanged.
            holder.pickerView.setChecked(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @ColorInt
    private int shadeColor(@ColorInt int color, boolean darker) {
        // For white with shading on, darker gives grey 187 and otherwise grey 235, so the view
        // gets two different greys; any other colour is returned unchanged for both calls.
        if (shadeWhite && color == android.graphics.Color.WHITE) {
            int deep = darker ? 187 : 235;
            return Color.rgb(deep, deep, deep);
        } else {
            return color;
        }
    }

    /**
     * Created once and set on every holder, so the item is found from the view's adapter position
     * rather than from captured state.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView recyclerView = getRecyclerView();
            int pos = recyclerView.getChildAdapterPosition(v);
            // NO_POSITION means the view is being removed or the data changed and has not been
            // laid out again; such taps are ignored.
            if (pos != RecyclerView.NO_POSITION) {
                T color = items.get(pos);
                selectedPosition = pos;
                // 重绘  selected 变大的view
                ViewGroup group = (ViewGroup) v.getParent();
                group.requestLayout();
                group.invalidate();
                // Unlike setSelectedPosition, this path does not scroll the list; the listener is
                // called after the redraw has been requested.
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(color, pos);
                }
            }
        }
    };

    private class CircleColorHolder extends RecyclerView.ViewHolder {
        private ColorPickerView pickerView;

        CircleColorHolder(View itemView) {
            super(itemView);
            // 用统一的 listener， 减少创建
            itemView.setOnClickListener(clickListener);
        }
    }
}
