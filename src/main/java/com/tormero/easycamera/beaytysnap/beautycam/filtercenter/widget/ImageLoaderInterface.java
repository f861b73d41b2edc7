package com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Makes the view of one Banner page and loads a picture (a url, path or resource) into it.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    /**
     * This is called once for each page the pager builds; the returned view is then passed to
     * displayImage.
     */
    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
