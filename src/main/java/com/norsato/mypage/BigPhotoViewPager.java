/*
 * Full-screen pager of album images, where each page is a zoomable filter image view. Touch
 * interception gives way to the image view when more than one finger is down, when scrolling is
 * disabled, or while a zoomed image has not reached its edge; otherwise the pager takes only
 * mostly horizontal drags past a small slop. The inner adapter reuses page views and tags each one
 * with its position, and the page listener and helpers use findViewWithTag to reach the current
 * and neighbouring pages. When original data is set, each page loads both the original and the
 * edited bitmap so showOri can switch between them.
 */
package com.norsato.mypage;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.device.display.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import app.config.PictureSettings;

import java.util.LinkedList;
import java.util.List;

public class BigPhotoViewPager extends ViewPager {

    private PhotoPagerAdapter mAdapter;
    private List<CAImageInfo> data;
    /**
     * Optional list parallel to data, indexed by the same position; when non-null, pages load both
     * versions.
     */
    private List<CAImageInfo> oriData;
    /**
     * Cleared for the rest of a gesture once multi-touch, disabled scrolling or the edge check
     * hands the gesture to the image; set again on every down and up.
     */
    private boolean canIntercept = true;
    /**
     * X of the previous unclaimed move, used by the edge check to tell drag direction between
     * successive events.
     */
    private float lastX;

    /**
     * Assigned by the adapter's constructor; used to inflate pages and as the image-loading
     * context.
     */
    private Activity activity;

    /**
     * Kept so that pages selected later show the same version as the current one.
     */
    private boolean showOri;

    private boolean disableScroll = false;
    /**
     * Anchor for the slop and direction test in shouldIntercept, moved forward each time the pager
     * claims a move.
     */
    private float startY;
    private float startX;
    private GestureImageView.MatrixChangeListener matrixChangeListener;
    // Squared minimum drag distance before the pager takes over a move
    private int touchSlop = DensityUtil.dp2px(4.0f) * DensityUtil.dp2px(4.0f);

    public BigPhotoViewPager(@NonNull Context context) {
        this(context,null);
    }

    /**
     * The context is cast to Activity for the adapter, so this view has to be created with an
     * Activity context.
     */
    public BigPhotoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PhotoPageChangeListener());
        mAdapter = new PhotoPagerAdapter((Activity) context);
        setAdapter(mAdapter);
    }

    /**
     * Returns 0 until setData supplies a non-null list.
     */
    public int getCount(){
        return mAdapter.getCount();
    }

    public List<CAImageInfo> getData() {
        return data;
    }

    /**
     * Down and up reset the anchors and turn interception back on for a new gesture. After that,
     * multi-touch, the disable flag or an earlier refusal keep the whole gesture with the children
     * and send the base pager a cancel so it drops any drag it began. Otherwise the pager
     * intercepts when the base logic wants to (never on up) or when shouldIntercept sees a clear
     * horizontal drag. Any exception is logged and counts as no interception.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
                lastX = ev.getX();
                startX = ev.getX();
                startY = ev.getY();
                canIntercept = true;
            }
            if (ev.getPointerCount() > 1 || !canIntercept || disableScroll) {
                canIntercept = false;
                cancelEvent(ev);
                return false;
            } else {
                if (checkEdgeScroll(ev)) {
                    cancelEvent(ev);
                    return false;
                } else {
                    return (super.onInterceptTouchEvent(ev) && ev.getAction()!=MotionEvent.ACTION_UP) || shouldIntercept(ev);
                }
            }
        } catch (Exception e) {
            Debug.logException(e);
            return false;
        }
    }

    /**
     * Exceptions from the base pager's touch handling are logged, and the event is reported as
     * unhandled instead of being thrown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Debug.logException(e);
            return false;
        }

    }

    /**
     * Keeps the list by reference; because getItemPosition returns POSITION_NONE, the refresh
     * rebuilds every existing page.
     */
    public void setData(List<CAImageInfo> data) {
        this.data = data;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * While true, onInterceptTouchEvent returns false for every event, leaving gestures to the
     * page's image view.
     */
    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    /**
     * Called as each page starts loading: gif is true only for paths ending in .gif, and in
     * original-data mode the original's path is passed with gif false.
     */
    public interface ImageShowListener{
        void onShowImage(String path, boolean gif);
    }

    private ImageShowListener imageShowListener;

    public void setImageShowListener(ImageShowListener imageShowListener) {
        this.imageShowListener = imageShowListener;
    }

    public void setMatrixChangeListener(GestureImageView.MatrixChangeListener matrixChangeListener) {
        this.matrixChangeListener = matrixChangeListener;
    }

    /**
     * No adapter refresh follows, so only pages instantiated after this call load both versions.
     */
    public void setOriData(List<CAImageInfo> oriData) {
        this.oriData = oriData;
    }

    /**
     * Applies the flag to the current page right away, finding it by its position tag; if that
     * page is not attached, only the stored flag changes.
     */
    public void setShowOri(boolean showOri) {
        this.showOri = showOri;
        View v = findViewWithTag(getCurrentItem());
        if (v == null)
            return;
        RealtimeFilterImageView imageView = v.findViewById(R.id.iv_photo);
        imageView.setShowOriginalBitmap(showOri);
    }

    private GestureImageView.SingleClickListener singleClickListener;
    public void setSingleClickListener(GestureImageView.SingleClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    /**
     * Destroyed page views are queued and reused before new ones are inflated; only freshly
     * inflated views get the matrix listener here, and page selection and reset attach or clear it
     * on existing views.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private LinkedList<View> recycledViews = new LinkedList<View>();
        private RequestOptions gifOptions;
        private RequestOptions imageOptions;

        /**
         * Also fills the outer activity field. Both option sets cache decoded resources on disk
         * and use the loading drawable as placeholder, error and fallback; the gif options skip
         * transformation and cap the size at PictureSettings' maximum, while the image options
         * override the size to 120 dp.
         */
        public PhotoPagerAdapter(Activity activity) {
            BigPhotoViewPager.this.activity = activity;
            gifOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_showpic_loading)
                    .error(R.drawable.ic_showpic_loading)
                    .fallback(R.drawable.ic_showpic_loading)
                    .dontTransform()
                    .override(PictureSettings.getMaxImageSize());
            imageOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_showpic_loading)
                    .error(R.drawable.ic_showpic_loading)
                    .fallback(R.drawable.ic_showpic_loading)
                    .override(DensityUtil.dp2px(120.0f));
        }

        /**
         * Removed views go to the reuse queue and keep their listeners and images until
         * instantiateItem rebinds them.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
                recycledViews.add(view);
            }
        }

        @Override
        public int getCount() {
            return BigPhotoViewPager.this.data == null ? 0 : BigPhotoViewPager.this.data.size();
        }

        /**
         * Each page is tagged with its position before it is added, which is what findViewWithTag
         * and the bitmap targets rely on. Without original data, a .gif path is loaded as it is,
         * any other non-empty path goes through the thumbnail loader, and an empty path loads
         * nothing. With original data, the page is cleared and two asynchronous loads start: one
         * for the original and one for the edited image at the same position.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            if (recycledViews.isEmpty()) {
                view = LayoutInflater.from(activity).inflate(R.layout.view_big_photo, container, false);
                RealtimeFilterImageView photo = view.findViewById(R.id.iv_photo);
                photo.setMatrixChangeListener(matrixChangeListener);
            } else {
                view = recycledViews.remove();
            }
            view.setTag(position);
            container.addView(view);
            RealtimeFilterImageView imageView = view.findViewById(R.id.iv_photo);
            imageView.setOnSingleClickListener(singleClickListener);
            if (oriData == null) {
                imageView.setShowOriginalBitmap(true);
                String path = data.get(position).getImagePath();
                try {
                    if (!TextUtils.isEmpty(path)) {
                        if (path.endsWith(".gif")) {
                            ImageLoader.getInstance().loadImage(activity, imageView, path, gifOptions);
                            if (imageShowListener != null) {
                                imageShowListener.onShowImage(path, true);
                            }
                        } else {
                            if (imageShowListener != null) {
                                imageShowListener.onShowImage(path, false);
                            }
                            ImageLoader.getInstance().loadThumbnailImage(activity, imageView, data.get(position).getImagePath(), gifOptions, imageOptions);
                        }
                    }
                } catch (Exception e) {
                    Debug.printThrowable(e);
                }
            } else {
                // Clearing the filter and bitmap first keeps a reused view from showing another
                // position's images while the loads run.
                imageView.replaceFilter(null, false);
                imageView.setImageBitmap(null);
                imageView.setShowOriginalBitmap(false);
                ImageLoader.getInstance().loadIntoTarget(activity, new BitmapTagTarget(this, view, position, imageView), oriData.get(position).getImagePath(), gifOptions);
                // This target hands the edited bitmap to replaceFilter only if the view's tag
                // still equals this position when the load finishes.
                ImageLoader.getInstance().loadIntoTarget(activity, new TagCheckedBitmapTarget(this, view, position, imageView), data.get(position).getImagePath(), gifOptions);
                if (imageShowListener != null) {
                    imageShowListener.onShowImage(oriData.get(position).getImagePath(), false);
                }
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes each notifyDataSetChanged destroy and re-instantiate all current
         * pages, so a new list is always reloaded.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }


    /**
     * The action is switched to cancel only for the base pager's call and is then restored,
     * because the same event object is still passed on to the child views.
     */
    private void cancelEvent(MotionEvent ev) {
        int action = ev.getAction();
        ev.setAction(MotionEvent.ACTION_CANCEL);
        super.onInterceptTouchEvent(ev);
        ev.setAction(action);
    }

    // Lets the zoomed image scroll itself until its edge reaches the view border
    private boolean checkEdgeScroll(MotionEvent ev) {
        // Only moves are checked. A rightward move while the image's left edge is still left of
        // the view, or a leftward move while its right edge is still past the view's width (each
        // with a 0.0001 tolerance), belongs to the image, and interception stays off for the rest
        // of the gesture. For example, with bounds -200..1280 in a 1080-wide view the image keeps
        // both directions; with bounds 0..1480 it keeps only leftward drags, and a rightward drag
        // can turn the page.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            View view = findViewWithTag(getCurrentItem());
            GestureImageView photo = view.findViewById(R.id.iv_photo);
            if (photo == null)
                return false;
            RectF rect = photo.getCurrentImageBounds();
            if (ev.getX() - lastX > 0 && rect.left - 0 < -0.0001f) {
                canIntercept = false;
                return true;
            } else if (ev.getX() - lastX < 0 && rect.right - photo.getWidth() > 0.0001f) {
                canIntercept = false;
                return true;
            }
            // Advances only on moves the image did not claim, so direction is measured from the
            // last move the pager handled.
            lastX = ev.getX();
        }
        return false;
    }

    /**
     * Compares the squared distance with the squared slop, so no square root is needed. Past the
     * slop, the vertical travel must be no more than half the horizontal. With a threshold of 64
     * (4 dp being 8 px), a move from (100,100) to (120,105) gives 425, and 5 is not more than 10,
     * so the pager intercepts and re-anchors at (120,105); a move to (110,110) gives 200, but 10 >
     * 5, so it does not.
     */
    private boolean shouldIntercept(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float distance = Math.abs(ev.getX() - startX) * Math.abs(ev.getX() - startX) + Math.abs(ev.getY() - startY) * Math.abs(ev.getY() - startY);
            if (distance < touchSlop) {
                return false;
            }
            if (Math.abs(ev.getY() - startY) > Math.abs(ev.getX() - startX)/2) {
                return false;
            } else {
                startX = ev.getX();
                startY = ev.getY();
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the current page's image layout, detaches its matrix listener and, in original-data
     * mode, turns off its original-bitmap display; if the current page view is not found, nothing
     * happens.
     */
    public void releaseCurrentPhoto() {
        View currentView = findViewWithTag(getCurrentItem());
        if (currentView != null) {
            RealtimeFilterImageView currentPhoto = currentView.findViewById(R.id.iv_photo);
            currentPhoto.relayoutImage();
            currentPhoto.setMatrixChangeListener(null);
            if (oriData != null) {
                currentPhoto.setShowOriginalBitmap(false);
            }
        }

    }

    /**
     * Run on page selection: attaches the matrix listener to the new current page and, in
     * original-data mode, applies the stored showOri flag.
     */
    private void applyCurrentPage() {
        View currentView = findViewWithTag(getCurrentItem());
        if (currentView != null) {
            RealtimeFilterImageView imageView = currentView.findViewById(R.id.iv_photo);
            imageView.setMatrixChangeListener(matrixChangeListener);
            if (oriData != null) {
                imageView.setShowOriginalBitmap(showOri);
            }
        }
    }

    /**
     * The index may be -1 or past the last page; no view carries such a tag, so the lookup returns
     * null and nothing is done.
     */
    private void resetPage(int index) {
        View view = findViewWithTag(index);
        if (view != null) {
            RealtimeFilterImageView view1 = view.findViewById(R.id.iv_photo);
            view1.relayoutImage();
            view1.setMatrixChangeListener(null);
            if (oriData != null) {
                view1.setShowOriginalBitmap(false);
            }
        }
    }

    /**
     * A selected page gets the listener and the show-original flag, and once scrolling settles the
     * pages on either side are reset so they come back unzoomed.
     */
    class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Waiting for idle means a neighbour is not reset while it is still visible mid-swipe.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = getCurrentItem();
                resetPage(position - 1);
                resetPage(position + 1);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            applyCurrentPage();
        }
    }

}
