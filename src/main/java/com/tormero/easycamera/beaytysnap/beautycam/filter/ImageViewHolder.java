/*
 * Holds an image-only banner row; bind loads the BannerItem's active icon resource through
 * ImageLoader with the banner request options.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norsato.util.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.banner.BannerItem;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    private ImageView coverImage;
    private ItemSelectListener itemListener;


    public ImageViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_content);
        // On tap, the row position is read from the Integer tag the adapter put on itemView and
        // passed to itemListener. A missing tag throws on unboxing, and a null listener makes the
        // tap do nothing.
        itemView.setOnClickListener(v -> {
            int position = (int) itemView.getTag();
            if (null != itemListener) {
                itemListener.onItemSelected(position);
            }
        });
    }

    public void bind(Activity activity, BannerItem bannerItem) {
        RequestOptions options = ImageLoader.getInstance().getBannerOptions();
        ImageLoader.getInstance().loadResourceImage((Context) activity, coverImage, bannerItem.getActiveIconRes(), options);
    }

    public void setItemListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }
}
