package com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture carousel: one page per image, drawn by its ImageLoaderInterface, turning by itself
 * every delay when auto play is on (and, with loop, starting over after the last page). A tap on a
 * page tells the banner listener its position.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerClickListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay = true;
    private boolean loop = true;
    private boolean playing;
    /**
     * 2000 ms between pages unless setDelayTime or setInterval changes it.
     */
    private int delayTime = 2000;
    /**
     * -1 means no cap, so every image gets a page. A cap larger than the list is clamped in
     * getCount.
     */
    private int imageCount = -1;
    private int indicatorMode;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            // This also ends the chain when playing was cleared after the task was posted. With
            // zero or one page there is nothing to turn to.
            if (!playing || count <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= count) {
                if (!loop) {
                    // Without loop the carousel stays on the last page until resume or
                    // startAutoPlay starts it again.
                    playing = false;
                    return;
                }
                next = 0;
            }
            // Wrapping back to page 0 jumps without animation, so the pager does not sweep back
            // across every page.
            viewPager.setCurrentItem(next, next != 0);
            // The task posts itself again, so only one chain runs, provided startAutoPlay removes
            // the old one first.
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id lets the ViewPager save and restore its state, and keeps two banners in
        // one screen from sharing an id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    public Banner setData(List<String> imageList, List<String> titleList) {
        setImages(imageList);
        titles.clear();
        if (titleList != null) {
            titles.addAll(titleList);
        }
        return this;
    }

    public List<String> getTitles() {
        return titles;
    }

    public Banner setImageCount(int count) {
        this.imageCount = count;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Milliseconds between two pages. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Seconds between two pages. */
    public Banner setInterval(int seconds) {
        // For example, 3 seconds gives 3000 ms. Values above 2147483 seconds overflow int.
        return setDelayTime(seconds * 1000);
    }

    public Banner setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public Banner setIndicatorMode(int mode) {
        this.indicatorMode = mode;
        return this;
    }

    public int getIndicatorMode() {
        return indicatorMode;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one outside listener is kept; the previous one is detached so it stops getting
        // callbacks.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerClickListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        return setOnBannerListener(listener);
    }

    /** Builds the pages from the images given so far and starts turning them if auto play is on. */
    public Banner start() {
        // A fresh adapter is made on each start so it uses the current images and cap. Changing
        // them later needs start again.
        viewPager.setAdapter(new PageAdapter());
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        // Any pending turn is removed first, so repeated calls never run two chains at double
        // speed.
        handler.removeCallbacks(turnTask);
        playing = true;
        handler.postDelayed(turnTask, delayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(turnTask);
    }

    public void pause() {
        stopAutoPlay();
    }

    public void resume() {
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public void release() {
        stopAutoPlay();
        // Dropping the adapter makes the pager destroy its pages.
        viewPager.setAdapter(null);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private int getCount() {
        // For example, a cap of 3 with 5 images gives 3 pages, and a cap of 8 with 5 images gives
        // 5.
        return imageCount >= 0 ? Math.min(imageCount, images.size()) : images.size();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached banner stops posting turns. It does not restart on reattach unless resume or
        // startAutoPlay is called.
        stopAutoPlay();
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Banner.this.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is its own key, so a view matches only the object it was returned as.
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // With no loader each page is a blank View, so the pager still gets one view per page.
            View page = imageLoader != null ? imageLoader.createImageView(getContext()) : new View(getContext());
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), page);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onBannerClick(position);
                    }
                }
            });
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
