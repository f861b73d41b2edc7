/*
 * Shows a picture ad banner. bind tints the background shape with the ad's colour and loads the
 * resized picture with an animation. Depending on the view type, it also fills the title, subtitle
 * and content from the ad's DataTestB block. Taps reach itemListener through
 * TopBannerClickListener.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.backend.bean.TopBannerAd;
import com.norsato.util.ImageLoader;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.banner.PictureAdBanner;

public class TopBannerViewHolder extends RecyclerView.ViewHolder {
    private ImageView coverImage;
    private TextView titleView;
    private TextView subtitleView;
    private TextView contentView;
    private View backgroundView;
    ItemSelectListener itemListener;

    public TopBannerViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_content);
        titleView = itemView.findViewById(R.id.tv_title);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);
        contentView = itemView.findViewById(R.id.tv_content);
        backgroundView = itemView.findViewById(R.id.v_content_bg);
        itemView.setOnClickListener(new TopBannerClickListener(this, itemView));
    }

    public void bind(Activity activity, PictureAdBanner bannerItem) {
        // The background of v_content_bg must be a GradientDrawable, or this cast throws.
        GradientDrawable shape = (GradientDrawable)  backgroundView.getBackground();
        shape.setColor(bannerItem.getAd().getBgColor());
        ImageLoader.getInstance().loadImageWithAnimation(activity, coverImage, bannerItem.getResizedPictureUrl(), bannerItem.getImageRequest());
        int adType = bannerItem.getViewType();
        // Types 9 and 10 skip all texts, as does a null DataTestB; the views then keep whatever an
        // earlier bind set on this recycled holder.
        if (adType != 9 && adType != 10) {
            TopBannerAd.TopBannerTestB testB = bannerItem.getAd().DataTestB;
            if (testB != null) {
                // Only types 5 and 6 touch the title. An empty title1 makes it INVISIBLE, which
                // keeps its space in the layout; otherwise the text is set and the title shown.
                if (adType == 5 || adType == 6) {
                    if (TextUtils.isEmpty(testB.title1)) {
                        titleView.setVisibility(View.INVISIBLE);
                    } else {
                        titleView.setText(testB.title1);
                        titleView.setVisibility(View.VISIBLE);
                    }
                }
                subtitleView.setText(testB.title2);
                contentView.setText(testB.content);
            }
        }
    }

    public void setItemListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }
}
