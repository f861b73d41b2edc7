/*
 * Stacks a rounded background image under a plain ImageView, both centered horizontally in a
 * RelativeLayout, and keeps a gif-stopped flag that callers set and read. Both children start with
 * zero-based sizes, so callers size them through the getters. Every constructor runs the same
 * setup.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.widget.CircleImageView;
import com.renvozo.library.common.screen.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class HomeBannerImage extends RelativeLayout {

    private CircleImageView background;
    private ImageView imageView;
    private boolean gifStopped = false;

    public HomeBannerImage(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        // Both sizes are converted from dp to pixels, so they scale with screen density.
        int bgHeight = DensityUtil.dpToPx(context,5.0f);
        //padding
        int paddingLeftRight = DensityUtil.dpToPx(context,2.0f);

        background = new CircleImageView(context);
        // The 15 dp corner radius is converted without the context that was used for the other
        // sizes.
        background.setRoundRadius(DensityUtil.dpToPxWithoutContext(15.0f));
        // Width and height start at 0, so the background ends up exactly twice the side padding
        // wide and bgHeight tall, e.g. about 4 and 5 px at density 1.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
        lp.width +=  paddingLeftRight * 2;
        lp.height += bgHeight;
        lp.addRule(CENTER_HORIZONTAL);
        // Added before the ImageView, so the background is drawn beneath it.
        addView(background,lp);
        background.setImageResource(R.drawable.top_banner_bk);

        imageView = new ImageView(context);
        // The image starts 0 by 0, so nothing shows until a caller resizes it.
        LayoutParams ivlp = new LayoutParams(0,0);
        ivlp.addRule(CENTER_HORIZONTAL);
        addView(imageView,ivlp);
    }

    public ImageView getBackGround() {
        return background;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isGifStopped() {
        return gifStopped;
    }

    public void setGifStop(boolean gifStop) {
        this.gifStopped = gifStop;
    }

    public HomeBannerImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeBannerImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeBannerImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
