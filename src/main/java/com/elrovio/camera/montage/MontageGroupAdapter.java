/*
 * Binds montage groups into icon cells, each with an icon, a selection indicator and an optional
 * red dot. The adapter keeps its own copy of the group list. setItems replaces that copy,
 * updateSelection marks only the matching entry as selected, and both redraw every row. Each view
 * holder loads its icon once per URL into a MontageItemImageTarget, which shows a placeholder on
 * failure. Clicks go out through OnGroupClickListener with the group key and the adapter position.
 */
package com.elrovio.camera.montage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.util.ImageLoader;
import com.norsato.widget.GrayImageView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.facebook.R;

import java.util.ArrayList;
import java.util.List;

public class MontageGroupAdapter extends RecyclerView.Adapter<MontageGroupAdapter.MontageGroupViewHolder> {

    private List<MontageGroup> items;
    private OnGroupClickListener listener;
    private RequestOptions requestOptions;
    /**
     * Set on attach from the layout manager type. initView reads it, so holders created inside a
     * grid stretch to fill their cell.
     */
    private boolean gridLayout;

    MontageGroupAdapter() {
        items = new ArrayList<>();
        // Glide options: the memory cache is allowed, only the source data is cached on disk, and
        // there is no animation on display.
        requestOptions = new RequestOptions().skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate();
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        gridLayout = recyclerView.getLayoutManager() instanceof GridLayoutManager;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until the next call.
     */
    void setItems(List<MontageGroup> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MontageGroupViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MontageGroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.montage_group_view_holder, viewGroup, false));
    }

    /**
     * A position outside the list, such as -1, leaves every entry unselected.
     */
    void updateSelection(int position) {
        for(int i=0;i<items.size();i++){
            items.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MontageGroupViewHolder holder, int i) {
        // The index argument is ignored; both calls read the item through the holder's
        // getAdapterPosition(), and bindData runs first.
        holder.bindData(holder.itemView.getContext());
        holder.updateIndicator();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are the row position itself, so an item's id changes if the list is
        // reordered.
        return position;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    class MontageGroupViewHolder extends RecyclerView.ViewHolder {
        GrayImageView icon;
        private ImageViewTarget<Drawable> target;
        private ImageView redDot;
        private ArLongIdFormatter config;
        private View indicator;

        MontageGroupViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        void initView(View itemView) {
            // gridLayout must already be set by onAttachedToRecyclerView when holders are created,
            // or the cell keeps its inflated size.
            if(gridLayout){
                itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns -1 while the holder is detached or its data is
                    // pending, so this range check drops such clicks.
                    if (position >= 0 && position < items.size()) {
                        listener.onGroupClick(items.get(position).getGroupKey(), position);
                    }
                }
            });
            config = ArLongIdFormatter.getInstance();
            redDot = itemView.findViewById(com.niuniu.beautycam.R.id.montage_group_red_dot);
            indicator = itemView.findViewById(com.niuniu.beautycam.R.id.group_indicator);
            icon = itemView.findViewById(com.niuniu.beautycam.R.id.montage_group_icon);
            // Starts in state 1, the state updateIndicator uses for unselected items, until the
            // holder is bound.
            icon.setState(1);
            target = new MontageItemImageTarget(this, icon);
        }

        void updateIndicator(){
            // Selected items get state 0 and a visible indicator; the others get state 1, and
            // their indicator is removed from layout with GONE.
            if (items.get(getAdapterPosition()).isSelected()) {
                icon.setState(0);
                indicator.setVisibility(View.VISIBLE);
            } else {
                icon.setState(1);
                indicator.setVisibility(View.GONE);
            }
        }

        void bindData(Context context) {
            // The view tag holds the last bound icon URL, so binding the same group again skips
            // the image load. updateSelection redraws every row but starts no new loads.
            String tag = (String) itemView.getTag();
            if (tag == null || !tag.equals(items.get(getAdapterPosition()).getIconUrl())) {
                itemView.setTag(items.get(getAdapterPosition()).getIconUrl());
                if(items.get(getAdapterPosition()).isSpecialIcon()){
                    icon.setImageResource(com.niuniu.beautycam.R.drawable.montage_nose);
                }else{
                    ImageLoader.getInstance().load(context,items.get(getAdapterPosition()).getIconUrl() , requestOptions, target);
                }
            }
            // The formatter's red dot mode picks which of the item's two flags counts. Mode 1 uses
            // getRedDotA, any other mode uses getRedDotB, and the dot shows only when that flag
            // equals 1.
            int redMode = config.getRedDotMode();
            if (redMode == 1) {
                redDot.setVisibility(items.get(getAdapterPosition()).getRedDotA() != 1 ? View.GONE : View.VISIBLE);
            } else {
                redDot.setVisibility(items.get(getAdapterPosition()).getRedDotB() != 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    public interface OnGroupClickListener {
        void onGroupClick(String key, int position);
    }
}
