/*
 * Shows Giphy media as GIF rows followed by one trailing footer row. Media arrive through
 * replaceMedia or appendMedia. Each bound row loads its fixed-height GIF through ImageLoader with
 * a GiphyImageLoadListener, which reveals the image and makes the row clickable once loaded. Taps
 * on a row report the media id to the GiphyActionListener and the Media itself to the
 * MaterialActionListener. The footer's visibility comes from a flag set by setFooterVisible.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norsato.util.ImageLoader;
import com.norsato.util.common.ClickUtils;
import com.giphy.sdk.core.models.Media;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.util.ArrayList;
import java.util.List;

public class ArGiphyMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private Context context;
    /**
     * Never null; replaceMedia and appendMedia copy into this list rather than keeping the
     * caller's list.
     */
    private List<Media> mediaList;
    /**
     * Package-visible so GiphyImageLoadListener can report loaded GIFs through it.
     */
    GiphyActionListener listener;
    private MaterialActionListener selectListener;

    private boolean footerVisible = false;

    public ArGiphyMaterialAdapter(Context context) {
        this.context = context;
        this.mediaList = new ArrayList<>();
    }

    public void replaceMedia(List<Media> mediaList) {
        this.mediaList.clear();
        if (mediaList != null && !mediaList.isEmpty()) {
            this.mediaList.addAll(mediaList);
        }
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        // One extra row for the footer, so an empty list still has a count of 1.
        return mediaList.size() + 1;
    }


    @Override public int getItemViewType(int position) {
        // With 20 media, positions 0 to 19 are items and position 20 is the footer.
        return position >= mediaList.size() ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder allHolder, int position) {
        // With an empty list even the footer row is left unbound, keeping whatever visibility it
        // had.
        if (allHolder == null || mediaList.isEmpty()) {
            return;
        }
        if (position == getItemCount() - 1) {
            GiphyFooterViewHolder holder = (GiphyFooterViewHolder) allHolder;
            if (footerVisible) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            return;
        }

        GiphyItemViewHolder holder = (GiphyItemViewHolder) allHolder;
        // The adapter itself handles clicks and reads the position back from this tag.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        Media media = mediaList.get(position);
        if(media == null)return;
        // Until the GIF is ready, the spinner shows, the image is hidden and the row ignores taps;
        // GiphyImageLoadListener reverses all three.
        holder.loadingBar.setVisibility(View.VISIBLE);
        holder.gifImage.setVisibility(View.GONE);
        holder.itemView.setClickable(false);
        ImageLoader.getInstance().loadWithListener(context, holder.gifImage, media.getImages().getFixedHeight().getGifUrl(), new GiphyImageLoadListener(this, holder, media));
    }

    @Override public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == null) return;
        int position = (int) v.getTag();
        // Taps on positions past the media list, such as the footer, are ignored.
        if (position >= mediaList.size()) return;
        Media media = mediaList.get(position);
        if (listener != null) {
            listener.onKeywordClicked(media.getId());
        }
        if (selectListener != null) {
            selectListener.onGifSelected(media);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.ar_giphy_footer, parent, false);

            return new GiphyFooterViewHolder(view);
        } else {
            View rootView = LayoutInflater.from(context).inflate(R.layout.ar_giphy_material_item, parent, false);
            return new GiphyItemViewHolder(rootView);
        }

    }


    public void setListener(GiphyActionListener listener) {
        this.listener = listener;
    }

    public void setSelectListener(MaterialActionListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
        // Only the footer row is rebound, and its visibility is applied in onBindViewHolder.
        notifyItemChanged(getItemCount() - 1);
    }

    public void appendMedia(List<Media> mediaList) {
        // Captured before adding so the range starts at the first new item. For example, 20 items
        // plus 10 new notifies positions 20 to 29 as inserted, and the footer moves to 30.
        int size = this.mediaList.size();
        if (this.mediaList != null && mediaList != null && mediaList.size() > 0) {
            this.mediaList.addAll(mediaList);
            notifyItemRangeInserted(size, mediaList.size());
        }
    }

    public interface GiphyActionListener {
        void onKeywordClicked(String keyword);

        void onGifSelected(String id);
    }

    class GiphyItemViewHolder extends RecyclerView.ViewHolder {

        ImageView gifImage;
        ProgressBar loadingBar;

        GiphyItemViewHolder(View itemView) {
            super(itemView);
            gifImage = itemView.findViewById(R.id.ar_giphy_material_iv);
            loadingBar = itemView.findViewById(R.id.ar_giphy_item_loading);
        }
    }

    class GiphyFooterViewHolder extends RecyclerView.ViewHolder {

        public GiphyFooterViewHolder(View itemView) {
            super(itemView);
        }


    }
}
