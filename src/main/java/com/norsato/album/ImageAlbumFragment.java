/*
 * Shows a list of images as a three-column grid of square thumbnails and reports a tapped image to
 * the host activity. setImageList copies the given list into imageInfos, which the adapter reads
 * for its count and its thumbnail paths; while the fragment is not resumed, the refresh waits in
 * needsRefresh until onResume. Each item view's tag carries its bound position, which the shared
 * click listener passes to onItemClicked. That method resolves the image's Uri to a file path,
 * checks that the file exists and decodes as an image, and only then calls the listener; otherwise
 * it shows a message dialog.
 */
package com.norsato.album;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.CustomDialog;
import com.norsato.util.Dialogs;
import com.norsato.util.ImageLoader;
import com.norsato.util.PushDialogs;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.common.device.DensityUtil;
import com.renvozo.library.camera.filelog.FileUtils;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;

import app.config.SubscribeStore;

import java.util.ArrayList;
import java.util.List;

public class ImageAlbumFragment extends BaseFragment
{
  public static final String TAG = "ImageAlbumFragment";
  private ThumbnailAdapter adapter;
  private boolean adEnabled = true;
  private GridLayoutManager layoutManager;
  private Dialog loadingDialog;
  private ImageSelectListener listener;
  /**
   * Created in onCreate, so setImageList must not run before it; setImageList replaces the
   * contents, never the reference, so the adapter keeps reading the same list.
   */
  private List<ImageInfo> imageInfos;
  /**
   * Set when setImageList runs while the fragment is not resumed; onResume then notifies the
   * adapter once.
   */
  private boolean needsRefresh = false;
  /**
   * Pixel gap used as the top margin of every thumbnail and the left margin of every column but
   * the first.
   */
  protected int spacing;
  private int selectedPosition = 0;
  private RecyclerView recyclerView;
  private int spanCount = 0;
  /**
   * Side of each square thumbnail in pixels, the screen width divided by spanCount; set in
   * initViews.
   */
  private int itemSize;
  /**
   * Shared by every item view; the Integer tag is written in onBindViewHolder, so a recycled view
   * reports the position it was last bound to.
   */
  private View.OnClickListener itemClickListener =
      view -> onItemClicked((Integer)view.getTag());

  private void loadAd() {
    if (!SubscribeStore.isSubscriptionValid() && adEnabled) {
      // Only resolves the ad slot id; no ad request is made here.
      getString(R.string.ad_slot_album);
    }
  }

  public static ImageAlbumFragment newInstance()
  {
    return new ImageAlbumFragment();
  }

  private void onItemClicked(int position)
  {
    // A click before any list is set, or a position outside the list, is ignored with no message.
    if ((this.imageInfos == null) || (position < 0) || (position >= this.imageInfos.size())) {
      return;
    }
    Object imagePath = ((ImageInfo)this.imageInfos.get(position)).getImageUri();
    // The Uri is replaced by the file path resolved from it; the String casts below rely on this
    // replacement.
    imagePath = MediaStoreHelper.getPathFromUri(getActivity(), (Uri)imagePath);

    if (FileUtils.existsOnStorage((String)imagePath)) {
      // Decode only the bounds to check that the file is a readable image.
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile((String)imagePath, options);
      // BitmapFactory leaves outWidth and outHeight at -1 when the file cannot be decoded, so a -1
      // or 0 size, or a cancelled decode, counts as a damaged image and shows a message instead of
      // selecting.
      if ((!options.mCancel) && (options.outWidth != 0) && (options.outHeight != 0)
          && (options.outWidth != -1) && (options.outHeight != -1)) {

        this.selectedPosition = position;
        if (this.listener != null) {
          if ((this.imageInfos != null) &&
              (this.selectedPosition < this.imageInfos.size())) {
            this.listener.onImageSelected((ImageInfo)this.imageInfos.get(this.selectedPosition),
                this.selectedPosition);
          }
        }
      } else {
        showToast(getString(R.string.toast_image_damaged_please_choose_again));
      }
    } else {
      showToast(getString(R.string.toast_selected_image_not_exist));
    }
  }

  private void releaseResources() {
  }

  private void showToast(String message) {
    Dialogs.showMessage(getActivity(), message, (CustomDialog.DialogButtonListener) null);
  }

  public void scrollToTop()
  {
    this.recyclerView.smoothScrollToPosition(0);
  }

  protected void enableAd() {
    this.adEnabled = true;
  }

  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.imageInfos = new ArrayList<ImageInfo>();
    this.loadingDialog = PushDialogs.createProgressDialog(getActivity(), getString(R.string.toast_please_later), true);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_image_album, container, false);
    initViews(view);
    return view;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    // Dismisses the progress dialog built in onCreate.
    this.loadingDialog.dismiss();
    releaseResources();
  }

  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
    // Hiding releases resources and skips the ad step; showing again runs loadAd.
    if (hidden) {
      releaseResources();
      return;
    }
    loadAd();
  }

  public void onResume()
  {
    super.onResume();
    TraceLog.log("进入相册页");
    // A hidden fragment can still be resumed, so loadAd runs here only while it is shown.
    if (!isHidden()) {
      loadAd();
    }
    // Applies a list change made while not resumed; the flag is cleared either way so the next
    // resume does no extra refresh.
    if (this.needsRefresh) {
      this.adapter.notifyDataSetChanged();
    }
    this.needsRefresh = false;
  }

  public void onStop()
  {
    super.onStop();
  }

  private void initViews(View rootView)
  {
    this.adapter = new ThumbnailAdapter();
    this.spacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
    // With a 1080-pixel-wide screen, itemSize becomes 1080 / 3 = 360.
    this.spanCount = 3;
    this.itemSize = (DensityUtil.getScreenWidth() / this.spanCount);

    rootView.findViewById(R.id.nav_ad_container);
    this.recyclerView = ((RecyclerView)rootView.findViewById(R.id.rv_album));
    // The third argument 1 is the vertical orientation, so the grid scrolls vertically.
    this.layoutManager = new GridLayoutManager(this.activity, this.spanCount, 1, false);
    this.adapter = new ThumbnailAdapter();
    this.layoutManager.setSpanSizeLookup(new SingleSpanLookup(this));
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.setAdapter(this.adapter);
  }

  public void setImageList(List<ImageInfo> imageList)
  {
    this.imageInfos.clear();
    // A null or empty list leaves the grid empty, since the old contents were already cleared.
    if ((imageList != null) && (!imageList.isEmpty())) {
      this.imageInfos.addAll(imageList);
    }
    // When the fragment is not resumed, the change is signalled in onResume.
    if (isResumed()) {
      this.adapter.notifyDataSetChanged();
    } else {
      this.needsRefresh = true;
    }
  }

  @Override
  public void attachActivity(Context context)
  {
    super.attachActivity(context);
    try {
      // Only a host that implements ImageSelectListener receives selections; any other host leaves
      // the listener null, and valid clicks then only update selectedPosition.
      this.listener = ((ImageSelectListener)context);
    } catch (ClassCastException e) {
      this.listener = null;
    }
  }
  public static abstract interface ImageSelectListener {
    public abstract void onImageSelected(ImageInfo imageInfo, int pos);
  }

  class ThumbnailAdapter extends RecyclerView.Adapter {
    private RequestOptions requestOptions;
    ThumbnailAdapter() {
      // Thumbnails are requested at one third of the display width; override with one value sets
      // both width and height, so each request is square.
      int imageSize = (int)(DensityUtil.getDisplayWidth(ImageAlbumFragment.this.getActivity()) / 3.0F);
      // Disk and memory caching are both off, so each bind loads the image again; one loading
      // drawable serves while loading, on error and for a null path.
      this.requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.ic_showpic_loading).error(R.drawable.ic_showpic_loading).fallback(R.drawable.ic_showpic_loading).override(imageSize);
    }
    private void applyThumbnailLayout(ThumbnailHolder holder, int position) {
      RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)holder.thumbnail.getLayoutParams();
      params.width = ImageAlbumFragment.this.itemSize;
      params.height = ImageAlbumFragment.this.itemSize;
      params.topMargin = ImageAlbumFragment.this.spacing;
      // Positions that are multiples of spanCount start a row and get no left margin: with
      // spanCount 3, position 3 gets 0 and position 4 gets spacing.
      if (position % ImageAlbumFragment.this.spanCount == 0) {
        params.leftMargin = 0;
      } else {
        params.leftMargin = ImageAlbumFragment.this.spacing;
      }
      holder.thumbnail.setLayoutParams(params);
    }
    public int getItemCount() {
      return ImageAlbumFragment.this.imageInfos.size();
    }
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ThumbnailHolder holder = (ThumbnailHolder)viewHolder;
      applyThumbnailLayout(holder, position);
      holder.itemView.setTag(Integer.valueOf(position));
      // Skips the image load when the list has shrunk below this position.
      if (position < ImageAlbumFragment.this.imageInfos.size()) {
          ImageLoader.getInstance().loadImage(ImageAlbumFragment.this, holder.thumbnail, ((ImageInfo)ImageAlbumFragment.this.imageInfos.get(position)).getImagePath(), requestOptions);
      }
    }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(ImageAlbumFragment.this.activity).inflate(R.layout.item_album_thumb, parent, false);
      return new ThumbnailHolder(itemView);
    }
  }
  class ThumbnailHolder extends RecyclerView.ViewHolder {
    ImageView thumbnail;
    public ThumbnailHolder(View view) {
      super(view);
      // A null view leaves thumbnail unset and attaches no click listener.
      if (view == null) {
        return;
      }
      this.thumbnail = ((ImageView)view.findViewById(R.id.album_thumb));
      view.setOnClickListener(ImageAlbumFragment.this.itemClickListener);
    }
  }
}
