/*
 * Fragment that shows one feedback picture. The caller first stores the URL, cache choice and
 * close callback with setPictureInfo; onCreateView then inflates the layout and loads the image
 * through ImageLoader, using one drawable for the placeholder, error and fallback states. Taps on
 * the root layout go to a RootLayoutClickListener that receives this fragment.
 */
package com.renvozo.template.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsato.util.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.R;

public class FeedbackPictureShowFragment extends Fragment {
    public static final String TAG = "FeedbackPictureShowFragment";

    private ImageView imageView;
    private LinearLayout rootLayout;

    PictureCallback listener;

    private boolean useCache;
    private String imageUrl;

    public interface PictureCallback {
        public void onPictureClosed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.niuniu.beautycam.R.layout.feedback_picture_show, container, false);

        imageView = view.findViewById(com.niuniu.beautycam.R.id.img_show);

        rootLayout = view.findViewById(com.niuniu.beautycam.R.id.llayout_root);
        rootLayout.setOnClickListener(new RootLayoutClickListener(this));

        // With no URL set, nothing is loaded and the image view stays empty.
        if (!TextUtils.isEmpty(imageUrl)) {
            // With useCache the request is also resized through override(640) and goes to
            // loadImage2; the other branch keeps the source size and uses loadImage. Both branches
            // cache all disk variants and allow the memory cache.
            if (useCache) {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .placeholder(com.niuniu.beautycam.R.drawable.material_download_show_img)
                        .error(com.niuniu.beautycam.R.drawable.material_download_show_img)
                        .fallback(com.niuniu.beautycam.R.drawable.material_download_show_img)
                        .override(640);
                ImageLoader.getInstance().loadImage2(this, imageView, imageUrl, options);
            } else {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .placeholder(com.niuniu.beautycam.R.drawable.material_download_show_img)
                        .error(com.niuniu.beautycam.R.drawable.material_download_show_img)
                        .fallback(com.niuniu.beautycam.R.drawable.material_download_show_img);
                ImageLoader.getInstance().loadImage(this, imageView, imageUrl, options);
            }
        }

        return view;
    }

    /**
     * Only stores the values; it must run before onCreateView, because the URL and cache flag are
     * read only there.
     */
    public void setPictureInfo(String imgUrl, boolean needCache, PictureCallback listener) {
        this.imageUrl = imgUrl;
        this.useCache = needCache;
        this.listener = listener;
    }

}
