/*
 * Lists poster templates as tappable thumbnails and keeps one selected index. Each bind stores the
 * adapter position as the item view's tag. The click handler built in the view holder reads that
 * tag, updates selectedPosition, tells the listener with isByTouch true and rebinds every item, so
 * the chosen item loads its pressed thumbnail. selectItem does the same from code, with a range
 * check and isByTouch false. Thumbnails are loaded from the app's assets through Glide.
 */
package com.norsato.puzzle.patchedworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.norsato.puzzle.patchedworld.poster.PosterEntity;
import com.renvozo.library.utils.device.DensityUtil;
import com.niuniu.beautycam.R;

import java.util.List;

public class PuzzleItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PosterEntity> items;
    /**
     * Starts at 0, so the first item shows its pressed thumbnail until another selection is made.
     * setSelectedPosition changes it without rebinding or calling the listener.
     */
    private int selectedPosition;
    private OnPuzzleSelectedListener listener;
    /**
     * Default thumbnail is a 50 dp square converted to pixels, and the height copies this width
     * when the fields are initialized.
     */
    private int thumbnailWidth = DensityUtil.dpToPx(50f);
    private int thumbnailHeight = thumbnailWidth;

    public PuzzleItemAdapter(Context context, List<PosterEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PuzzleViewHolder puzzleHolder = (PuzzleViewHolder) holder;
        // The click handler reads the position from this tag, so it must be set on every bind,
        // including for recycled views.
        puzzleHolder.itemView.setTag(position);
        if (items != null && !items.isEmpty()) {
            PosterEntity entity = items.get(position);
            if (entity != null) {
                // The selected item gets its pressed-state image and the others get the normal
                // one, which is why selection changes call notifyDataSetChanged.
                puzzleHolder.loadThumbnail(selectedPosition == position ? entity.getThumbnailPressPath() : entity.getThumbnailPath());
                // The color badge appears only for editable posters.
                puzzleHolder.puzzleColor.setVisibility(entity.isEditable() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.puzzle_item, parent, false);
        return new PuzzleViewHolder(view);
    }

    /**
     * Sizes are applied in the view holder constructor, so only holders created after this call
     * use them, while existing holders keep the old size.
     */
    public void setThumbnailSize(int width, int height) {
        thumbnailWidth = width;
        thumbnailHeight = height;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Calls with an empty list or an out-of-range position return without changing anything.
     * Unlike a tap, a valid call notifies the listener and rebinds even when the position is
     * already selected.
     */
    public void selectItem(int position) {
        if (items != null && !items.isEmpty()) {
            if (position < 0 || position >= items.size()) {
                return;
            }
            PosterEntity entity = items.get(position);
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(entity, position, false);
            }
            notifyDataSetChanged();
        }
    }

    class PuzzleViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private ImageView puzzleColor;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            puzzleColor = itemView.findViewById(R.id.iv_puzzle_color);
            // The cast requires the thumbnail's parent in puzzle_item to be a RelativeLayout.
            RelativeLayout.LayoutParams thumbnailLayoutParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            thumbnailLayoutParams.width = thumbnailWidth;
            thumbnailLayoutParams.height = thumbnailHeight;
            thumbnail.setLayoutParams(thumbnailLayoutParams);
            itemView.setOnClickListener(v -> {
                int position = (int) v.getTag();
                // Tapping the item that is already selected does nothing.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    if (items != null && !items.isEmpty()) {
                        PosterEntity entity = items.get(position);
                        if (listener != null) {
                            listener.onItemSelected(entity, position, true);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        public void loadThumbnail(String path) {
            if (!TextUtils.isEmpty(path)) {
                // Paths are relative to the assets folder. A null or empty path leaves the image
                // view untouched, so a recycled view keeps its previous thumbnail.
                Glide.with(context)
                        .load("file:///android_asset/" + path)
                        .into(thumbnail);
            }
        }
    }

    public void setOnPuzzleSelectedListener(OnPuzzleSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPuzzleSelectedListener {
        /**
         * isByTouch is true for taps and false for selectItem.
         */
        void onItemSelected(PosterEntity entity, int position, boolean isByTouch);
    }
}
