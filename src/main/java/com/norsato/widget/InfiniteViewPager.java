/*
 * Pager that shows a list as an endlessly swipeable ring of pages. When there are more than two
 * entries, the adapter reports Integer.MAX_VALUE pages and maps each position back to an entry by
 * modulo. setCurrentItem lands near the middle of that range, aligned so the page index modulo the
 * data size equals the entry. Auto-play posts InfiniteViewPagerAutoScroll on a Handler after 2000
 * ms. A touch down cancels it, a touch up reposts it when enabled, and destroy cancels it for
 * good.
 */
package com.norsato.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.util.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.RoundCornerTransformation;
import com.renvozo.library.common.device.DensityUtil;
import com.renvozo.template.bean.ArMaterialInAppEntity;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.List;

public class InfiniteViewPager extends ViewPager {

    /**
     * Remembers whether auto-play should resume after the finger lifts.
     */
    private boolean autoPlayEnabled;

    /**
     * new Handler() binds to the looper of the thread that builds the view, and the runnable it
     * posts is created here with a reference to this pager.
     */
    Handler autoPlayHandler = new Handler();
    Runnable autoPlayRunnable = new InfiniteViewPagerAutoScroll(this);
    /**
     * Set true by destroy, which also nulls the handler and runnable below.
     */
    boolean isDestroyed;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With start false, every pending callback and message is removed; with start true, one run of
     * autoPlayRunnable is posted after 2000 ms. Both do nothing once destroy has nulled the
     * handler.
     */
    private void setAutoPlay(boolean start) {
        if (!start && autoPlayHandler != null) {
            autoPlayHandler.removeCallbacksAndMessages(null);
        } else {
            if (autoPlayHandler != null) {
                autoPlayHandler.postDelayed(autoPlayRunnable, 2000);
            }
        }
    }

    public int getOffsetAmount() {
        if (getAdapter() == null)
            return 0;
        if (getAdapter().getCount() <= 2)
            return getAdapter().getCount();
        else {
            // half of Integer.MAX_VALUE, so the pager can be swiped far in both directions
            return 1073741823;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down event stops any pending auto scroll; an up event reposts it only when auto-play
        // is enabled. Every event still reaches the ViewPager.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setAutoPlay(false);
                break;
            case MotionEvent.ACTION_UP:
                if (autoPlayEnabled) {
                    setAutoPlay(true);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps without animation.
        setCurrentItem(item, false);
    }

    /**
     * Stores the flag and starts or stops auto-play at once.
     */
    public void setEnableAutoPlay(boolean autoPlay) {
        autoPlayEnabled = autoPlay;
        setAutoPlay(autoPlay);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (getAdapter() == null || getAdapter().getCount() == 0)
            return;
        // With two entries or fewer the count is the real size, so item wraps into 0..count-1.
        // Otherwise 5 entries and item 7 give index 1073741820 + 2, a multiple of the data size.
        if (getAdapter().getCount() <= 2)
            super.setCurrentItem(item % (getAdapter().getCount()), smoothScroll);
        else {
            int size = getAdapter().getCount();
            // For an adapter other than InfinitePagerAdapter, size stays the reported count and
            // the offset is not aligned.
            int offset = getOffsetAmount();
            if (getAdapter() instanceof InfinitePagerAdapter) {
                size = ((InfinitePagerAdapter) getAdapter()).getDataSize();
                offset -= offset % size;
            }
            super.setCurrentItem(offset + (item % size), smoothScroll);
        }
    }

    /**
     * After this call the handler and runnable are null, so setAutoPlay and touch events can no
     * longer post auto scrolls.
     */
    public void destroy() {
        isDestroyed = true;
        if (autoPlayHandler != null) {
            autoPlayHandler.removeCallbacksAndMessages(null);
        }
        autoPlayRunnable = null;
        autoPlayHandler = null;

    }

    //自定义PageTransformer
    public static class ScalePageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.90f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            //0.0左右未偏移，1.0右偏移1个身位
            if (position < -1 || position > 1) {
                //看不见的页面（position超出±1），大小为0.9
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else {
                //当前页(position=0)和两边的页面，大小为0.9到1
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        }
    }


    public static class InfinitePagerAdapter extends PagerAdapter {
        /**
         * Every view this adapter inflates is kept here for reuse and never removed.
         */
        private List<View> recycledViews = new ArrayList<>();
        private List<ArMaterialInAppEntity> entities;
        private RequestOptions imageOptions;

        /**
         * A kept view without a parent has been removed by destroyItem and can be reused; returns
         * null when all kept views are attached.
         */
        public View getRecycledView() {
            for (View recycledView : recycledViews) {
                if (recycledView != null && recycledView.getParent() == null) {
                    return recycledView;
                }
            }
            return null;
        }

        public InfinitePagerAdapter(List<ArMaterialInAppEntity> dataList) {
            this.entities = dataList;

            // Placeholder, error and fallback share one drawable; each image is fitted with
            // CenterInside and then given 5dp rounded corners, with all disk caching enabled.
            imageOptions = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ar_ip_purchase_dialog_default_cover_bg)
                    .error(R.drawable.ar_ip_purchase_dialog_default_cover_bg)
                    .fallback(R.drawable.ar_ip_purchase_dialog_default_cover_bg)
                    .transforms(new Transformation[]{

                            new CenterInside(),
                            new RoundCornerTransformation(DensityUtil.dip2px(5.0F))
                    });
        }

        public int getDataSize() {
            return entities.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object object) {
            viewGroup.removeView((View) object);
        }

        @Override
        public int getCount() {
            // With two entries or fewer the real size is reported, so those pages do not wrap;
            // with zero entries the count is 0 and the pager's setCurrentItem returns early.
            if (getDataSize() <= 2) {
                return getDataSize();
            }
            return Integer.MAX_VALUE;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup containerView, int position) {
            // Return the desired view for this position
            position = position % (getDataSize());
            View view = getRecycledView();
            if (view != null) {
                ImageView image = view.findViewById(R.id.iv_big_img);
                ImageLoader.getInstance().loadImage(containerView.getContext(), image, entities.get(position).getBigImgPath(), imageOptions);
            } else {
                view =LayoutInflater.from(containerView.getContext()).inflate(com.niuniu.beautycam.R.layout.infinite_page_item, containerView, false);
                recycledViews.add(view);
                ImageView image = view.findViewById(R.id.iv_big_img);
                ImageLoader.getInstance().loadImage(containerView.getContext(), image, entities.get(position).getBigImgPath(), imageOptions);
            }
            containerView.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are matched by identity, because instantiateItem returns the page view itself
            // as the key.
            return view == object;
        }
    }


}
