package com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget;

/**
 * Told which Banner page (0-based, in the order of the images given) the user tapped.
 */
public interface OnBannerClickListener {

    /**
     * position is always below the page count, which setImageCount may cap.
     */
    void onBannerClick(int position);
}
