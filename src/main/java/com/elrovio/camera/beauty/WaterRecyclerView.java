/*
 * Horizontal picker of watermark entities. The adapter binds thumbnails from the app's assets and
 * shows a mark on the selected row. A click sets the current entity, tells the listener, refreshes
 * the new and old rows, and scrolls to the clicked row. setData replaces the list, and
 * setCurrentSelectEntity selects from outside without calling the listener, then scrolls to the
 * entity.
 */
package com.elrovio.camera.beauty;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.beautymain.utils.FastLinearLayoutManager;
import com.norsato.comic.entity.WaterEntity;
import com.norsato.util.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norsato.widget.RecyclerScrollHelper;
import com.niuniu.beautycam.R;

import java.util.List;

public class WaterRecyclerView extends RecyclerView implements View.OnClickListener {
    private List<WaterEntity> entities;
    private WaterEntity currentEntity;
    private Context context;
    private WaterAdapter adapter;
    private OnWaterClickListener listener;
    public WaterRecyclerView(Context context) {
        this(context,null);
    }

    public WaterRecyclerView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Returns the index of the first entity WaterEntity.isSame matches, or 0 for null input or no
     * match, so an unknown entity scrolls to the first row.
     */
    private int findPosition(WaterEntity entity) {
        if (entity == null || entities == null) {
            return 0;
        }

        for (int i = 0;i < entities.size(); i++) {
            WaterEntity e = entities.get(i);
            boolean isSame = WaterEntity.isSame(e,entity);
            if (isSame) {
                return i;
            }
        }
        return 0;
    }

    private void init(Context context) {
        this.context = context;
        adapter = new WaterAdapter();
        setAdapter(adapter);
        // With no item animator, notifyItemChanged redraws rows without change animations.
        setItemAnimator(null);
        setLayoutManager(new FastLinearLayoutManager(context,HORIZONTAL,false));
    }

    @Override
    public void onClick(View v) {
        // The tag holds the adapter position set in onBindViewHolder; an untagged view has never
        // been bound.
        if (v.getTag() == null || entities == null) {
            return;
        }
        int position = (int) v.getTag();
        WaterEntity oldEntity = currentEntity;
        currentEntity = entities.get(position);
        // The listener is called even when the already selected entity is clicked again.
        if (listener != null && currentEntity != null) {
            listener.onWaterSelected(currentEntity);
        }
        adapter.notifyItemChanged(position);
        // The previous row is refreshed too, so its selection mark is hidden.
        if (oldEntity != null) {
            int index = entities.indexOf(oldEntity);
            adapter.notifyItemChanged(index);
        }
        RecyclerScrollHelper.scrollToPositionSmart((LinearLayoutManager) getLayoutManager(),this,position);
    }

    public void setCurrentSelectEntity(WaterEntity entity) {
        currentEntity = entity;
        adapter.notifyDataSetChanged();
        // post defers the scroll to a later main-thread message, after the refresh requested
        // above.
        post(() -> scrollToPosition(findPosition(entity)));
    }

    public void setData(List<WaterEntity> entities) {
        this.entities = entities;
        adapter.notifyDataSetChanged();
    }

    public void setOnWaterClickListener(OnWaterClickListener listener) {
        this.listener = listener;
    }

    class WaterAdapter extends RecyclerView.Adapter<WaterViewHolder> {

        /**
         * Thumbnails may stay in the memory cache and are cached on disk as decoded resources.
         */
        private RequestOptions glideOptions =
            new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        WaterAdapter() {

        }

        @Override
        public void onBindViewHolder(WaterViewHolder holder, int position) {
            // The tag records which position's thumbnail is loaded. Rebinding the same position
            // with the same entity skips a new image load and only refreshes the selection mark.
            if (holder.itemView.getTag() == null || (int)holder.itemView.getTag() != position
                    || holder.boundEntity != entities.get(position)) {
                holder.itemView.setTag(position);
                WaterEntity entity = entities.get(position);
                holder.boundEntity = entity;
                if (entity != null) {
                    String path = "file:///android_asset/water_mark/" + entity.getThumb();
                    ImageLoader.getInstance().loadImage(context,holder.icon,path,glideOptions);
                }
            }

            // Selection is checked by reference equality, while findPosition uses
            // WaterEntity.isSame.
            if (entities.get(position) == currentEntity) {
                holder.selectedMark.setVisibility(VISIBLE);
            } else {
                holder.selectedMark.setVisibility(GONE);
            }
        }

        @Override
        public int getItemCount() {
            return entities == null ? 0 : entities.size();
        }

        @Override
        public WaterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.water_mark_item,
                parent, false);
            // The first row, which getItemViewType gives type 0, is 95dp wide, and every other row
            // is 115dp wide.
            if (viewType == 0) {
                v.getLayoutParams().width = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(95.0f);
            } else {
                v.getLayoutParams().width = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(115.0f);
            }
            return new WaterViewHolder(v);
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }
    }


    class WaterViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private ImageView selectedMark;
        private WaterEntity boundEntity;

        public WaterViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            selectedMark = itemView.findViewById(R.id.iv_selected);
            // Every row click goes to the outer view's onClick, which reads the position from the
            // row's tag.
            itemView.setOnClickListener(WaterRecyclerView.this::onClick);
        }
    }

    public interface OnWaterClickListener {

        void onWaterSelected(WaterEntity waterEntity);
    }
}
