/*
 * Lists aspect ratios as text labels and marks the selected one with the view's selected state and
 * a visible dot. Each bind stores the position as the item view's tag. The RatioClickListener
 * attached to each view holder reads that tag, updates selectedPosition, notifies the listener and
 * rebinds all items. The list, selection index and listener are package-visible so that the
 * listener class can change them directly.
 */
package com.norsato.puzzle.patchedworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.puzzle.patchedworld.poster.AspectRatio;
import com.niuniu.beautycam.R;

import java.util.List;

public class RatioAdapter extends RecyclerView.Adapter {

    private Context context;
    List<AspectRatio> ratios;
    /**
     * Defaults to 0, so the first ratio is marked selected before any tap.
     */
    int selectedPosition;
    OnRatioSelectedListener listener;

    public RatioAdapter(Context context, List<AspectRatio> ratios) {
        this.context = context;
        this.ratios = ratios;
    }

    @Override
    public int getItemCount() {
        return ratios == null ? 0 : ratios.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RatioViewHolder ratioViewHolder = (RatioViewHolder) holder;
        // RatioClickListener reads the position from this tag, so the tag must be set on every
        // bind.
        ratioViewHolder.itemView.setTag(position);
        if (ratios != null && !ratios.isEmpty()) {
            AspectRatio aspectRatio = ratios.get(position);
            if (aspectRatio != null) {
                ratioViewHolder.itemView.setSelected(selectedPosition == position);
                ratioViewHolder.setDotVisible(selectedPosition == position);
                ratioViewHolder.label.setText(aspectRatio.getRatio());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ratio_item, parent, false);
        return new RatioViewHolder(view);
    }

    class RatioViewHolder extends RecyclerView.ViewHolder {

        private TextView label;
        private ImageView dot;

        public RatioViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_ratio);
            dot = itemView.findViewById(R.id.iv_dot);
            RatioAdapter adapter = RatioAdapter.this;
            // Each holder gets its own listener, which holds both the holder and this adapter.
            itemView.setOnClickListener(new RatioClickListener(this, adapter));
        }

        public void setDotVisible(boolean isVisible) {
            dot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnRatioSelectedListener(OnRatioSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnRatioSelectedListener {
        /**
         * Called only when a tap picks a ratio other than the current one.
         */
        void onRatioSelected(AspectRatio aspectRatio);
    }
}
