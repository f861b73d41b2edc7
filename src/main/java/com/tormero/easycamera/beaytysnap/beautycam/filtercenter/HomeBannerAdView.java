/*
 * A RelativeLayout whose only addition is clearAds, which removes every child view; the three
 * constructors just forward to the superclass.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HomeBannerAdView extends RelativeLayout {

    public HomeBannerAdView(Context context) {
        super(context);
    }

    public HomeBannerAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearAds(){
        removeAllViews();
    }
}
