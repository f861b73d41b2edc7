/*
 * Wraps Glide so that callers load a URL, resource id or file into an ImageView or a custom Target
 * with one call. Each loader gets a request manager from the Activity, Fragment or Context it is
 * given. It then applies the caller's RequestOptions or a fixed set, and catches any Throwable,
 * passing it to Debug.c so it never reaches the caller. Two shared option sets, rounded and
 * banner, are built on first request and reused; the rounded one takes its placeholder from
 * createRoundedDrawable. getCachedFile and preload use Glide's download-only path at original
 * size: getCachedFile waits for the file, preload does not.
 */
package com.norsato.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.io.File;

/**
 * <p>
 * 处理不同场景的图片加载，如果需要使用背景的配置加载图片，已经对各种情况进行封装相关的方法就ok
 */
public class ImageLoader {
    public static final String LOG_TAG = "ImageLoaderProxy";

    public static final String DRAWABLE_URI_PREFIX = "drawable://";

    public static final String ASSET_URI_PREFIX = "file:///android_asset/";

    /**
     * Created lazily by getInstance and then returned from every call.
     */
    private static ImageLoader instance = null;

    /**
     * 圆角
     */
    private RequestOptions roundedOptions = null;

    /**
     * Built once by getBannerOptions, so every caller receives this same instance.
     */
    private RequestOptions bannerOptions = null;

    private ImageLoader() {
    }

    /**
     * Turns a drawable resource into a rounded drawable with the aspect ratio of width by height.
     * It returns null if any step throws, for example when the resource is not a BitmapDrawable
     * and the cast fails.
     */
    private RoundedBitmapDrawable createRoundedDrawable(int width, int height, @DrawableRes int resoure) {
        try {
            BitmapDrawable drawable = (BitmapDrawable) BaseApplication.getApplication().getResources().getDrawable(resoure);
            Bitmap bitmap = drawable.getBitmap();
            // 按目标宽高比居中裁剪，再缩放到目标宽度并加圆角
            float ratio1 = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            float ratio2 = (width * 1.0f) / height;
            int w;
            int h;
            // Example: a 400x400 bitmap for a 300x150 target gives ratio1 1 and ratio2 2, so the
            // else branch keeps w at 400 and sets h to 400*150/300 = 200. The crop then starts at
            // (0, 100). A source wider than the target ratio instead keeps its full height and
            // trims the sides.
            if (ratio1 > ratio2) {
                h = bitmap.getHeight();
                w = (int) (h * width * 1.0f / height);
            } else {
                w = bitmap.getWidth();
                h = (int) (w * height * 1.0f / width);
            }
            int startX = (bitmap.getWidth() - w) / 2;
            int startY = (bitmap.getHeight() - h) / 2;
            bitmap = BitmapTools.cropBitmap(bitmap, startX, startY, w, h);
            // The factor comes from the cropped width: in the example, 300/400 = 0.75 turns
            // 400x200 into 300x150, so the width always ends at the requested width.
            bitmap = BitmapTools.scale(bitmap, (width * 1.0f) / bitmap.getWidth(), true);
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(BaseApplication.getApplication().getResources(), bitmap);
            // The 15dp radius is converted to pixels for the current screen density before it is
            // applied.
            rounded.setCornerRadius(ScreenDensityHelper.dip2fpx(15.0F));
            return rounded;
        } catch (Throwable tr) {
            Debug.c(tr);
        }
        return null;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }


    /**
     * 从指定的url加载资源到ImageView
     *
     * @param activityOrFragment fragment或者activity，可以根据页面的生命周期来调整是否暂停加载，参考@see {@link #pauseLoading()}
     * @param imageView          需要渲染资源的目标对象
     * @param url                资源加载的url，资源可能是本地的资源uri，或者是网络的资源
     * @param option             资源加载过程的配置，如果需要根据调试和加载的过程，可以在配置中添加listener等
     */
    public void loadImage2(Fragment activityOrFragment, final ImageView imageView, String url, RequestOptions option) {
        // asBitmap makes Glide decode to a Bitmap, so an animated GIF shows as a still frame here;
        // the request follows the Fragment's lifecycle.
        try {
            Glide.with(activityOrFragment).asBitmap().load(url).apply(option).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public RequestOptions getRoundedOptions() {
        // Built once; later calls return this object even when the drawable lookup failed on the
        // first call.
        if (roundedOptions == null) {
            BaseApplication.getApplication();
            // DATA keeps only the original fetched data on disk, so the center crop and corner
            // rounding run again on each decode from that cache.
            RequestOptions defaultOption = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.home_banner_loading_bg);

            BaseApplication.getApplication();
            RoundedBitmapDrawable rounded = createRoundedDrawable(0, 0, R.drawable.home_default);
            // createRoundedDrawable returns null on any failure inside it. That null picks this
            // branch, which uses the plain resource as the error and fallback image instead of a
            // pre-rounded drawable.
            if (rounded == null) {
                defaultOption = defaultOption.error(R.drawable.home_default)
                        .fallback(R.drawable.home_default)
                        .transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenDensityHelper.dip2px(15.0F))})
                        .override(0, 0);
            } else {
                // The rounded drawable replaces the loading placeholder and also serves as the
                // error image. No fallback is set in this branch, so Glide shows the error
                // drawable for a null URL as well.
                defaultOption = defaultOption
                        .placeholder(rounded)
                        .error(rounded)
                        .transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenDensityHelper.dip2px(15.0F))})
                        .override(0, 0);
            }
            roundedOptions = defaultOption;
        }
        return roundedOptions;
    }

    /**
     * 从指定的url加载资源到ImageView
     *
     * @param activityOrFragment fragment或者activity，可以根据页面的生命周期来调整是否暂停加载，参考@see {@link #pauseLoading()}
     * @param imageView          需要渲染资源的目标对象
     * @param url                资源加载的url，资源可能是本地的资源uri，或者是网络的资源
     * @param option             资源加载过程的配置，如果需要根据调试和加载的过程，可以在配置中添加listener等
     */
    public void loadImage2(Activity activityOrFragment, final ImageView imageView, String url, RequestOptions option) {
        try {
            // Glide refuses to start a load for an Activity that is already destroyed; that
            // failure lands in the catch like any other.
            Glide.with(activityOrFragment).asBitmap().load(url).apply(option).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    /**
     * 加载图片到ImageView
     *
     * @param activityOrFragment fragment或者activity，可以根据页面的生命周期来调整是否暂停加载，参考@see {@link #pauseLoading()}
     * @param imageView          需要渲染资源的目标对象
     * @param url                资源加载的url，资源可能是本地的资源uri，或者是网络的资源
     * @param option             资源加载过程的配置，如果需要根据调试和加载的过程，可以在配置中添加listener等
     */
    public void loadImage3(Activity activityOrFragment, final ImageView imageView, String url, RequestOptions option) {
        try {
            // Builds the same bitmap request as the Activity overload of loadImage2.
            Glide.with(activityOrFragment).asBitmap().load(url).apply(option).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    /**
     * 从指定的url加载资源到ImageView
     *
     * @param activityOrFragment Service or Activity or Application 的Context即可
     * @param imageView          需要渲染资源的目标对象
     * @param url                资源加载的url，资源可能是本地的资源uri，或者是网络的资源
     * @param option             资源加载过程的配置，如果需要根据调试和加载的过程，可以在配置中添加listener等
     */
    public void loadImage2(Context activityOrFragment, final ImageView imageView, String url, RequestOptions option) {
        try {
            // For a plain Context, Glide follows the lifecycle when the context is an Activity,
            // and uses the application-wide manager otherwise.
            Glide.with(activityOrFragment).asBitmap().load(url).apply(option).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }


    public void loadBitmap2(Context context, String url, RequestOptions option, Target<Bitmap> listener) {
        try {
            // Decoded bitmaps and load failures reach only the caller's Target callbacks; no view
            // is touched here.
            Glide.with(context).asBitmap().load(url).apply(option).into(listener);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImage2(Context context, ImageView imageView, String url) {
        try {
            // Options are fixed and the caller cannot add any: memory cache allowed, no transition
            // animation, and only the source data cached on disk.
            Glide.with(context).load(url)
                    .apply(new RequestOptions().skipMemoryCache(false).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadBitmap(Activity activity, String url, RequestOptions option, Target listener) {
        try {
            // Without asBitmap, the Target receives a Drawable, which may be an animated
            // GifDrawable.
            Glide.with(activity).load(url).apply(option).into(listener);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    /**
     * 加载资源到指定的target
     *
     * @param context  依然需要一个context
     * @param url      资源加载的url，资源可能是本地的资源uri，或者是网络的资源
     * @param option   资源加载过程的配置，如果需要根据调试和加载的过程，可以在配置中添加listener等
     * @param listener 接收加载结果的target
     */
    public void loadBitmap(Context context, String url, RequestOptions option, Target listener) {
        try {
            Glide.with(context)
                    .load(url).apply(option).into(listener);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    /**
     * 获取一个缓存的file到特定的option，如果加载不成功会产生ui线程的阻塞到加载完成
     *
     * @param url    资源的url
     * @param option 加载阶段，可能影响策略的option配置
     */
    public File getCachedFile(String url, RequestOptions option) {
        File target = null;
        try {
            // Integer.MIN_VALUE for both sides is Glide's original-size marker. get() waits until
            // the file is in the disk cache. Any exception, including an interrupted wait, leaves
            // the result null.
            target = (File) Glide.with(BaseApplication.getApplication()).downloadOnly()
                    .load(url).apply(option).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            Debug.c(e);
        }
        return target;
    }

    public void loadImage(Activity activityOrFragment, final ImageView imageView, String url, RequestOptions option) {
        try {
            Glide.with(activityOrFragment).load(url).apply(option).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    /**
     * 加载图片到ImageView,{@link ImageView} 支持动画加载
     *
     * @param activityOrFragment fragment或者activity，可以根据页面的生命周期来调整是否暂停加载，参考@see {@link #pauseLoading()}
     * @param imageView          需要渲染资源的目标对象
     * @param resourceId         图片资源id
     * @param option             资源加载过程的配置，如果需要根据调试和加载的过程，可以在配置中添加listener等
     */
    public void loadResourceImage(Activity activityOrFragment, final ImageView imageView, @DrawableRes int resourceId, RequestOptions option) {
        try {
            // The view animation runs when the result is set. Glide skips it for results served
            // from the memory cache, so a repeat load appears without the fade.
            Glide.with(activityOrFragment)
                    .load(resourceId).apply(option).transition(GenericTransitionOptions.with(R.anim.home_banner_alpha_in)).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImageWithAnimation(Activity activityOrFragment, final ImageView imageView, String url, RequestOptions option) {
        try {
            Glide.with(activityOrFragment).load(url).apply(option).transition(GenericTransitionOptions.with(R.anim.home_banner_alpha_in)).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public RequestOptions getBannerOptions() {
        if (bannerOptions == null) {
            // No placeholder is set, so the view keeps its current content while loading. A failed
            // load and a null URL both show the banner loading background.
            bannerOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.home_banner_loading_bg)
                    .fallback(R.drawable.home_banner_loading_bg);
        }
        return bannerOptions;
    }

    public void loadImage(Activity activityOrFragment, final ImageView imageView, String url, RequestOptions option, RequestListener listener) {
        try {
            // The listener sees success or failure before the ImageView is updated; if the
            // listener returns true, Glide does not set the result on the view.
            Glide.with(activityOrFragment).load(url).apply(option).listener(listener).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImage(Fragment fragment, final ImageView imageView, String url, RequestOptions option) {
        try {
            Glide.with(fragment).load(url).apply(option).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImage(Context context, final ImageView imageView, String url, RequestOptions option) {
        try {
            Glide.with(context).load(url).apply(option).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadResourceImage(Context context, final ImageView imageView, int resourceId, RequestOptions option) {
        try {
            Glide.with(context).load(resourceId).apply(option).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImage(Fragment fragment, final ImageView imageView, String url) {
        try {
            // No RequestOptions are applied, so only the request manager's default options govern
            // placeholder, errors and caching.
            Glide.with(fragment).load(url).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImage(Activity activityOrFragment, final ImageView imageView, String url) {
        try {
            Glide.with(activityOrFragment).load(url).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImage(Activity activityOrFragment, final ImageView imageView, String url, RequestListener<Drawable> listener) {
        try {
            Glide.with(activityOrFragment).load(url).listener(listener).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadResourceImage(Activity activityOrFragment, final ImageView imageView, int resourceId) {
        try {
            Glide.with(activityOrFragment).load(resourceId).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadResourceImage(Context activityOrFragment, final ImageView imageView, int resourceId) {
        try {
            Glide.with(activityOrFragment).load(resourceId).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImage(Context context, final ImageView imageView, String url) {
        try {
            Glide.with(context)
                    .load(url).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImage(Context context, final ImageView imageView, String url, int emptyRes) {
        try {
            // fallback shows emptyRes only when url is null. No error image is set, so a URL that
            // fails to load leaves the view empty.
            Glide.with(context)
                    .load(url).fallback(emptyRes).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImage(Context context, final ImageView imageView, File file) {
        try {
            Glide.with(context)
                    .load(file).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadThumbnailImage(Activity activityOrFragment, final ImageView imageView, String url, RequestOptions option, RequestOptions thumbnailOptions) {
        try {
            // The thumbnail request loads the same URL under thumbnailOptions. Its result shows
            // until the main request completes, and it is cancelled if the main one finishes
            // first.
            Glide.with(activityOrFragment).asBitmap().load(url).apply(option)
                    .thumbnail(Glide.with(activityOrFragment).asBitmap().load(url).apply(thumbnailOptions))
                    .into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadIntoTarget(Activity activityOrFragment, Target<Bitmap> target, String url, RequestOptions option) {
        try {
            Glide.with(activityOrFragment).asBitmap().load(url).apply(option).into(target);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }


    /**
     * Resizes to an 80dp square, then rounds the corners, with memory cache allowed and only
     * source data cached on disk. The caller's listener is told the outcome.
     */
    public void loadImage(Context context, final ImageView imageView, String url, RequestListener<Drawable> listener) {
        try {
            // The 10 is passed to x unconverted, while the radius overload below first passes its
            // value through ScreenDensityHelper.b.
            Glide.with(context).load(url).listener(listener)
                    .apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(ScreenDensityHelper.dip2px(80.0F))
                    .transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10)})).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadImage(Context context, final ImageView imageView, String url, int radius, RequestListener<Drawable> listener) {
        try {
            // Same request as the overload above, except the caller's radius is taken in dp and
            // converted to pixels, so radius 8 gives 8dp corners at any screen density.
            Glide.with(context).load(url).listener(listener)
                    .apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(ScreenDensityHelper.dip2px(80.0F))
                    .transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenDensityHelper.dip2px((float) radius))})).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    /**
     * 获取一个缓存的file到特定的option，如果加载不成功会产生ui线程的阻塞到加载完成
     */
    public File getCachedFile(Context context, String url) {
        File target = null;
        try {
            // Unlike the variant above, this catches Throwable and applies no options, so Glide's
            // defaults decide the caching. Any failure still yields null.
            target = (File) Glide.with(context).downloadOnly().load(url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Throwable tr) {
            Debug.c(tr);
        }
        return target;
    }

    public void preload(String url, RequestOptions option) {
        // Does nothing while the application object is null. submit() starts the download without
        // waiting and the returned future is dropped, so the caller never sees a result or an
        // error.
        if (BaseApplication.getApplication() != null) {
            try {
                Glide.with(BaseApplication.getApplication()).downloadOnly()
                        .load(url).apply(option).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            } catch (Exception e) {
                Debug.c(e);
            }
        }
    }

    public void pauseLoading() {
        if (BaseApplication.getApplication() != null) {
            // Pauses only the requests of the manager Glide keeps for the application context;
            // loads started through an Activity or Fragment belong to their own managers and keep
            // running.
            Glide.with(BaseApplication.getApplication()).pauseRequests();
        }
    }

    public void load(Fragment fragment, final ImageView imageView, String url) {
        loadImage(fragment, imageView, url);
    }

    public void load(Context context, String url, RequestOptions option, Target target) {
        try {
            Glide.with(context).load(url).apply(option).into(target);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void loadWithListener(Context context, final ImageView imageView, String url, RequestListener<Drawable> listener) {
        try {
            Glide.with(context).load(url).listener(listener).into(imageView);
        } catch (Throwable tr) {
            Debug.c(tr);
        }
    }

    public void stopDrawableAnimation(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // Only animated GIF drawables are affected: playback stops and the drawable is marked
            // invisible. A null view or any other drawable type is left as it is.
            if (drawable != null && drawable instanceof GifDrawable) {
                GifDrawable animatedDrawable2 = (GifDrawable) drawable;
                animatedDrawable2.stop();
                animatedDrawable2.setVisible(false, false);
            }
        }
    }
}
