/*
 * Shows the images of one album in a swipeable pager that is driven by AlbumPreviewViewModel.
 * setSource or onViewCreated asks the view model to start loading, and its LiveData streams push
 * the image list, the selected index, the empty state and the share or edit replies back into the
 * pager and the host's PreviewListener. currentPosition is the shared cursor: the page listener
 * and the index observer write it, and the counter, edit, share and reload calls read it. Page
 * views are recycled through a pool and tagged with their position, so the pages next to the
 * current one can be found to reset their zoom.
 */
package com.norsato.album;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.LifecycleObserver;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.album.provider.ImageInfo;
import com.norsato.album.viewmodel.AlbumPreviewViewModel;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.util.Dialogs;
import com.norsato.util.ImageLoader;
import com.norsato.widget.ShareDialog2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActivityAlbumPreviewBinding;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;

import app.config.PictureSettings;

import java.util.LinkedList;
import java.util.List;

/**
 * 相册预览功能
 *
 */
public class AlbumPreviewFragment extends BaseFragment implements LifecycleObserver, View.OnClickListener {

    public static final String TAG = "AlbumPreviewFragment";

    ActivityAlbumPreviewBinding binding;
    private PreviewPagerAdapter adapter;
    /**
     * Host callbacks; every use is null-checked, so events that arrive before setListener are
     * dropped.
     */
    private PreviewListener listener;

    /**
     * Together with albumPath, this selects the album; both must be non-empty for onViewCreated to
     * start loading, and loadPhotos reuses it.
     */
    String bucketId;
    private String albumPath;
    AlbumPreviewViewModel viewModel;
    private RequestOptions requestOptions;
    private static final int DEFAULT_MODE = 2;
    private static final int ALT_MODE = 1;

    int initialPage = DEFAULT_MODE;
    /**
     * Stays -1 until setMode is called; the code only compares it with 3.
     */
    private int mode = -1;
    /**
     * Zero-based index of the visible page.
     */
    int currentPosition = 0;
    /**
     * Size of the last bound list, used only as the denominator of the counter.
     */
    private int itemCount = 0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_album_preview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && mode == 3) {
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && mode == 3) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.viewModel = ViewModelProviders.of(this).get(AlbumPreviewViewModel.class);
        viewModel.getImageList().observe(this, this::bindImages);
        // Jumps without smooth scrolling, then refreshes the counter and the share button for the
        // new index.
        viewModel.getCurrentIndex().observe(this, position -> {
            currentPosition = position;
            binding.vpPhoto.setCurrentItem(currentPosition, false);
            updateCounter();
        });
        // An empty album closes the preview through the same onBack path as the back button.
        viewModel.getEmptyState().observe(this, emptyState -> {
            //empty state
            if (listener != null) {
                listener.onBack();
            }
        });
        // The boolean this stream carries is forwarded to the host as its loading state.
        viewModel.getCanDelete().observe(this, loading -> {
            if (listener != null) {
                listener.onLoadingChanged(loading);
            }
        });

        // Reply to shareCurrent: the path posted for the current index opens the share dialog.
        viewModel.getCurrentImagePathLiveData().observe(this, path -> showDialog(path));
        // Reply to requestEdit; a GIF image is never passed to onCurrentImage.
        viewModel.getCurrentImage().observe(this, imageInfo -> {
            if (isGif(imageInfo)) return;
            if (listener != null){
                listener.onCurrentImage(imageInfo);
            }
        });
        binding.pvEdit.setOnClickListener(this::onClick);
        binding.pvBack.setOnClickListener(this::onClick);
        binding.pvCamera.setOnClickListener(this::onClick);
        binding.pvShare.setOnClickListener(this);
        binding.pvDelete.setOnClickListener(this::onClick);

        // Loads here only when setSource ran before the view model existed; otherwise setSource
        // starts the load itself.
        if (!TextUtils.isEmpty(bucketId) && !TextUtils.isEmpty(albumPath)) {
            viewModel.startInitCurrentImageInfo(bucketId, albumPath);
        }

    }

    /**
     * Does nothing before onViewCreated; afterwards it reloads the bucket and passes the current
     * index along.
     */
    public void loadPhotos() {
        if (viewModel != null) {
            viewModel.reloadImages(bucketId, currentPosition);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void bindImages(List<ImageInfo> images) {
        if (images == null) return;
        this.itemCount = images.size();
        // The first non-null list creates the adapter and attaches the page listener once; later
        // lists only swap the data, and since getItemPosition returns POSITION_NONE,
        // notifyDataSetChanged rebuilds every page.
        if (adapter == null) {
            adapter = new PreviewPagerAdapter();
            adapter.setImages(images);
            binding.vpPhoto.setAdapter(adapter);
            binding.vpPhoto.addOnPageChangeListener(new PreviewPageChangeListener());
        } else {
            adapter.setImages(images);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateCounter() {
        // The counter is one-based: position 0 in a 5-image list reads 1/5.
        binding.tvNum.setText(currentPosition + 1 + "/" + itemCount);
        boolean isGif = isGif(viewModel.getImageInfo(currentPosition));
        // Share is disabled and dimmed to half opacity while the current image is a GIF.
        binding.pvShare.setEnabled(!isGif);
        binding.pvShare.setAlpha(isGif ? 0.5f : 1f);
    }

    private boolean isGif(ImageInfo imageInfo) {
        // The suffix test is case-sensitive, so a.gif counts but a.GIF does not; a null image or
        // an empty path is not a GIF.
        return imageInfo != null && !TextUtils.isEmpty(imageInfo.getImagePath()) && imageInfo.getImagePath().endsWith(".gif");
    }


    class PreviewPagerAdapter extends PagerAdapter {
        final AlbumPreviewFragment fragment = AlbumPreviewFragment.this;
        private List<ImageInfo> images;
        /**
         * Pool of detached page views; instantiateItem inflates a new page only when the pool is
         * empty.
         */
        private LinkedList<View> views = new LinkedList<>();

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                View root = (View) object;
                container.removeView(root);
                views.add(root);
            }
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View root;
            if (views.isEmpty()) {
                root = LayoutInflater.from(activity).inflate(R.layout.picture_viewer_layout, container, false);
            } else {
                root = views.remove();
            }

            GestureImageView ivPhoto = root.findViewById(R.id.iv_photo);
            ivPhoto.setOnSingleClickListener(new PreviewToggleListener(this));
            // Tagging with the position lets findViewWithTag locate this page for zoom resets; a
            // recycled view is retagged with its new position.
            root.setTag(position);
            container.addView(root);
            if (images != null && !images.isEmpty()) {
                ImageLoader.getInstance().loadImage(activity, ivPhoto, images.get(position).getImagePath(), getRequestOptions());
            }
            return root;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {

            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, so a changed list never leaves old images at old positions.
            return POSITION_NONE;
        }

        private RequestOptions getRequestOptions() {
            // Built once and cached in the fragment field so that all pages share it: resource
            // disk caching, the loading drawable for placeholder, error and null path, no
            // transformation, and a size cap from PictureSettings.getMaxImageSize().
            if (requestOptions == null) {
                requestOptions = new RequestOptions().
                        diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                        skipMemoryCache(false).
                        placeholder(R.drawable.ic_showpic_loading).
                        error(R.drawable.ic_showpic_loading).
                        fallback(R.drawable.ic_showpic_loading).
                        dontTransform().override(PictureSettings.getMaxImageSize());
            }
            return requestOptions;
        }

        private void setImages(List<ImageInfo> images) {
            this.images = images;
        }

        /**
         * showBars and hideBars toggle both toolbars together and switch the root background to
         * white or black.
         */
        final void showBars() {
            binding.rlTopBar.setVisibility(View.VISIBLE);
            binding.rlBottomBar.setVisibility(View.VISIBLE);
            binding.getRoot().setBackgroundColor(Color.WHITE);
        }

        final void hideBars() {
            binding.rlTopBar.setVisibility(View.GONE);
            binding.rlBottomBar.setVisibility(View.GONE);
            binding.getRoot().setBackgroundColor(Color.BLACK);
        }


    }

    class PreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * Finds a page by its position tag; a position with no attached page, such as -1 beside
         * the first image, is skipped.
         */
        public void resetZoomAt(int tag) {
            View root = binding.vpPhoto.findViewWithTag(tag);
            if (root != null) {
                GestureImageView ivPhoto = root.findViewById(R.id.iv_photo);
                ivPhoto.resetScale();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                logEvent("moviealbum_swipe");
            }

            // When a swipe settles, both neighbours of the current page are unzoomed, so swiping
            // back shows them at normal scale.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int currentPosition = AlbumPreviewFragment.this.currentPosition;
                //滑动结束，重置两边的缩放
                resetZoomAt(currentPosition + 1);
                resetZoomAt(currentPosition - 1);
            }
        }

        @Override
        public void onPageSelected(int position) {
            //切换页面之后
            currentPosition = position;
            // Keeps the counter, edit, share and reload acting on the page the user swiped to.
            updateCounter();
        }

    }

    @Override
    public void onClick(View v) {
        // Back and camera go straight to the listener; edit and share go through the view model
        // and finish in the observers set in onViewCreated; delete asks for confirmation first.
        switch (v.getId()) {
            case R.id.pv_back: {
                notifyBack();
            }
            break;
            case R.id.pv_camera: {
                notifyCamera();
            }
            break;
            case R.id.pv_edit: {
                requestEdit();
            }
            break;
            case R.id.pv_delete: {
                confirmDelete();
            }
            break;
            case R.id.pv_shara: {
                logEvent("moviealbum_share_click");
                    shareCurrent();
            }
            break;
        }
    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    private void notifyBack() {
        if (listener != null) {
            listener.onBack();
        }
    }

    private void notifyCamera() {
        if (listener != null) {
            listener.onCamera();
        }
    }

    private void requestEdit() {
        if (viewModel != null) {
            // Posts the index; the image comes back through the getCurrentImage observer.
            viewModel.postCurrentImage(currentPosition);
        }
    }

    private void shareCurrent() {
        viewModel.postCurrentImagePath(currentPosition);
    }

    private void showDialog(String path) {
        ShareDialog2 dialog = new ShareDialog2(activity);
        dialog.setShareContent(0, path);
        dialog.setSourceType(2);
        dialog.show();

    }

    private void confirmDelete() {
        // Shows a confirmation dialog with the delete_photo, ok and cancel strings;
        // PreviewRefreshCallback, given this fragment, handles the outcome.
        Dialogs.showConfirmDialog(activity, activity.getString(R.string.delete_photo),
                activity.getString(R.string.ok),
                activity.getString(R.string.cancel), new PreviewRefreshCallback(this));
    }

    private void logEvent(String action) {
        if (mode == 3) {
        }
    }

    /**
     * Works in either order relative to onViewCreated: if the view model exists, loading starts
     * now; otherwise onViewCreated starts it from the stored values.
     */
    public void setSource(String bucketId, String albumPath) {
        this.bucketId = bucketId;
        this.albumPath = albumPath;
        if (this.viewModel != null) {
            viewModel.startInitCurrentImageInfo(bucketId, albumPath);
        }
    }

    public interface PreviewListener {
        void onBack();
        void onCamera();
        void onCurrentImage(ImageInfo imageInfo);
        void onLoadingChanged(boolean loading);
    }
}
