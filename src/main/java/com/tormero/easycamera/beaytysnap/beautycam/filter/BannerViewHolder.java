/*
 * Shows one operation banner in the list. The constructor finds the image and the two text views
 * and hands taps to an ItemClickRelay. The relay reads the row position from the item view's tag
 * and calls listener. bind loads the banner's icon through ImageLoader, also sets it directly, and
 * fills the title and description from the banner's string resources.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.util.ImageLoader;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.banner.OperationBanner;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;

    /**
     * Package-private so ItemClickRelay can read it at tap time; when it is null, taps are
     * ignored.
     */
    ItemSelectListener listener;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_content);
        titleView = itemView.findViewById(R.id.tv_title);
        contentView = itemView.findViewById(R.id.tv_content);
        itemView.setOnClickListener(new ItemClickRelay(this, itemView));
    }

    public void bind(Activity activity, OperationBanner bannerItem) { //显示banner的内容
        ImageLoader.getInstance()
                .loadResourceImage(activity, imageView, bannerItem.getIconRes(),
                        bannerItem.getImageRequest());
        // Setting the resource directly shows the icon at once, whatever the loader does
        // afterwards.
        imageView.setImageResource(bannerItem.getIconRes());
        titleView.setText(bannerItem.getTitleRes());
        contentView.setText(bannerItem.getDescRes());
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}
