/*
 * RecyclerView adapter that shows a thumbnail for each CAImageInfo in a list supplied by its owner
 * and forwards delete taps. The list is held by reference, so the owner changes it and calls
 * notifyDataSetChanged. A delete tap only reports the item through OnPuzzleDeleteListener and
 * leaves the removal to the listener.
 */
package com.norsato.mypage.puzzle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.niuniu.beautycam.R;

import java.util.List;

public class PuzzleSelectAdapter extends RecyclerView.Adapter {
    private List<CAImageInfo> images;
    private Context context;
    /**
     * Shared by every bind: thumbnails are centre-cropped to a 100 dp square, and the transformed
     * result is kept in Glide's disk cache.
     */
    private com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .skipMemoryCache(false)
            .centerCrop()
            .override(ScreenDensityHelper.dip2px(100.0F));

    private OnPuzzleDeleteListener deleteListener;

    public PuzzleSelectAdapter(Context context, List<CAImageInfo> images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.puzzle_select_item, parent, false);
        return new PuzzleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return images == null ? 0 : images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PuzzleViewHolder puzzleViewHolder = (PuzzleViewHolder) holder;

        if (images != null && !images.isEmpty()) {
            CAImageInfo item = images.get(position);
            puzzleViewHolder.loadThumb(context, item);
        }
    }

    class PuzzleViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;
        public ImageView deleteView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.iv_puzzle);
            deleteView = itemView.findViewById(R.id.pv_puzzle_delete);
            // The position is read at click time rather than bind time, so the item reported is
            // the one now at that row.
            deleteView.setOnClickListener(v -> {
                if (images == null || images.isEmpty()) {
                    return;
                }

                // getAdapterPosition returns NO_POSITION (-1) while the row has no place in the
                // data, for example while it is being removed, so such taps are ignored.
                if (getAdapterPosition() < 0) {
                    return;
                }

                CAImageInfo item = images.get(getAdapterPosition());
                if (deleteListener != null) {
                    deleteListener.onDelete(item);
                }
            });
        }

        private void loadThumb(Context context, CAImageInfo caImageInfo) {
            if (caImageInfo == null) {
                return;
            }

            // With a null context nothing is loaded, and the image view keeps whatever it showed
            // before.
            if (context != null) {
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(caImageInfo.getImagePath())
                        .apply(options)
                        .into(thumbView);
            }
        }
    }

    public interface OnPuzzleDeleteListener {
        void onDelete(CAImageInfo imageInfo);
    }

    public void setOnDeleteListener(OnPuzzleDeleteListener listener) {
        this.deleteListener = listener;
    }
}
