/*
 * Holds one card row whose image, title and description come from a BannerItem's resources. bind
 * loads the active icon through ImageLoader with the banner request options and sets both texts.
 * Taps go through CardClickListener, which reads itemListener at tap time, so the listener can be
 * set or swapped after construction.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.util.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.banner.BannerItem;

public class CardViewHolder extends RecyclerView.ViewHolder {
    private ImageView coverImage;
    private TextView titleView;
    private TextView contentView;
    /**
     * Package-private so CardClickListener can read it; while null, taps are ignored.
     */
    ItemSelectListener itemListener;

    public CardViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_content);
        titleView = itemView.findViewById(R.id.tv_title);
        contentView = itemView.findViewById(R.id.tv_content);
        itemView.setOnClickListener(new CardClickListener(this, itemView));
    }

    public void bind(Activity activity, BannerItem bannerItem) {
        RequestOptions options = ImageLoader.getInstance().getBannerOptions();
        ImageLoader.getInstance().loadResourceImage((Context) activity, coverImage, bannerItem.getActiveIconRes(), options);
        titleView.setText(bannerItem.getTitleRes());
        contentView.setText(bannerItem.getDescRes());
    }

    public void setItemListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }
}
