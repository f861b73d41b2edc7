/*
 * Shows CAImageInfo thumbnails in a RecyclerView and, in select mode, tracks up to ten checked
 * images keyed by image path. setImages copies each incoming list and sorts it so images found in
 * baseImages come first. When the list really changes, it drops selections that are no longer
 * present and publishes the count through selectedCount. In select mode the current image is drawn
 * with a fixed marker instead of a check box, and it cannot be toggled. Outside select mode a tap
 * moves the attached CustomRecyclerView's current selection. setCurrentImage must run before
 * setSelectMode, which adds the current image to a fresh selection and scrolls to its position.
 */
package com.norsato.mypage;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.ImageLoader;
import com.norsato.widget.CustomRecyclerView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.helper.display.DisplayUtils;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageViewHolder>{

    /**
     * Caps the size of selectedImages, and the current image added by setSelectMode counts toward
     * it; once ten entries are held, toggleSelection runs maxSelectCallback instead of adding.
     */
    private static final int MAX_SELECT_COUNT = 10;
    private Activity activity;
    private List<CAImageInfo> images;
    private RequestOptions requestOptions;
    private boolean selectMode;
    private CustomRecyclerView recyclerView;
    private Runnable maxSelectCallback;
    private CAImageInfo currentImage;
    /**
     * Keyed by image path, so two CAImageInfo objects with the same path occupy a single selection
     * slot.
     */
    private Map<String, CAImageInfo> selectedImages = new HashMap<>(16);
    /**
     * Updated with setValue, which LiveData allows only on the main thread; it changes after each
     * toggle and after setImages prunes the selection in select mode.
     */
    private MutableLiveData<Integer> selectedCount = new MutableLiveData<>();
    /**
     * Reference ordering: only membership in this list matters to sortByBaseImages, because images
     * it contains sort ahead of images it lacks.
     */
    private List<CAImageInfo> baseImages;
    /**
     * Index of currentImage in images, or -1 when absent; it is recomputed only by setCurrentImage
     * and setBaseImages, not by setImages.
     */
    private int currentPosition;

    public ImageSelectAdapter(Activity activity){
        super();
        this.activity = activity;
        // Worked example: if dip2px(59) = 118, dip2px(63) = 126 and dip2px(2) = 4, height is 118
        // and width is (int) 96.39 - 4 = 92.
        int height= DisplayUtils.dip2px(59f);
        int width = (int) (DisplayUtils.dip2px(63f)*0.765f) - DisplayUtils.dip2px(2f);
        // Thumbnails are kept in the disk cache as decoded resources and resized to width by
        // height; the loading drawable stands in while loading, on error and for a null path.
        this.requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)
                .placeholder(R.drawable.ic_showpic_loading)
                .error(R.drawable.ic_showpic_loading)
                .fallback(R.drawable.ic_showpic_loading)
                .override(width,height);
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast throws ClassCastException when the adapter is attached to a plain RecyclerView;
        // setSelectMode and taps outside select mode depend on this reference.
        this.recyclerView = (CustomRecyclerView) recyclerView;
    }

    /**
     * A null argument empties the adapter; any other list is copied, so later changes to the
     * caller's list do not reach the adapter.
     */
    public void setImages(List<CAImageInfo> images){
        if(images != null){
            List<CAImageInfo> newData = new ArrayList<>(images);
            if(this.baseImages != null){
                sortByBaseImages(newData, this.baseImages);
            }
            // An unchanged list returns before notifyDataSetChanged, so no rebind happens and the
            // selection is not pruned.
            if(CAImageInfo.isSame(this.images, newData)){
                return;
            }
            // Reassigning the parameter makes the assignment below store the sorted copy rather
            // than the caller's list.
            images = newData;
        }
        this.images = images;
        if(this.selectMode && images != null){
            // An explicit iterator lets entries be removed during the walk without a
            // ConcurrentModificationException; contains relies on CAImageInfo.equals, so even the
            // current image is dropped if it left the list.
            Iterator<Map.Entry<String, CAImageInfo>> iterator =
                    selectedImages.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, CAImageInfo> entry = iterator.next();
                if(!this.images.contains(entry.getValue())){
                    iterator.remove();
                }
            }
            selectedCount.setValue(selectedImages.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts the existing images list in place, so images must already be set; currentPosition is
     * recomputed because the sort can move the current image.
     */
    public void setBaseImages(List<CAImageInfo> baseImages){
        this.baseImages = baseImages;
        sortByBaseImages(images, baseImages);
        currentPosition = images.indexOf(currentImage);
        notifyDataSetChanged();
    }

    public MutableLiveData<Integer> getSelectedCount(){
        return selectedCount;
    }

    public int getCurrentPosition(){
        return currentPosition;
    }

    /**
     * Returns a new list in HashMap iteration order, which need not match the display order.
     */
    public List<CAImageInfo> getSelectedImages(){
        List<CAImageInfo> selectedImages = new LinkedList<>();
        for(Map.Entry<String, CAImageInfo> entry : this.selectedImages.entrySet()){
            selectedImages.add(entry.getValue());
        }
        return selectedImages;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the item the parent's layout
        // params without adding it twice.
        View itemView = LayoutInflater.from(activity).inflate(com.niuniu.beautycam.R.layout.item_image_select, viewGroup, false);
        return new ImageViewHolder(itemView);
    }

    public List<CAImageInfo> getBaseImages(){
        return baseImages;
    }

    /**
     * Example: A dated 5 and present in baseImages sorts before B dated 9 and absent; two images
     * both present sort by date, newest first, whatever their base indexes.
     */
    private void sortByBaseImages(List<CAImageInfo> newData, List<CAImageInfo> baseImages) {
        Collections.sort(newData, (o1, o2) -> {
            int o1BaseIndex, o2BaseIndex;
            o1BaseIndex = baseImages == null ? -1 :baseImages.indexOf(o1);
            o2BaseIndex = baseImages == null ? -1 :baseImages.indexOf(o2);
            // images missing from the base list go after the ones it contains
            if(o1BaseIndex == -1 ^ o2BaseIndex == -1){
                return o1BaseIndex == -1 ? 1 : -1;
            }
            // Equal dates fall back to the reversed path comparison, so "b.jpg" comes before
            // "a.jpg".
            if (o1.getImageDate() == o2.getImageDate()) {
                return -o1.getImagePath().compareTo(o2.getImagePath());
            } else {
                return o1.getImageDate() > o2.getImageDate() ? -1 : 1;
            }
        });
    }

    public List<CAImageInfo> getImages() {
        return images;
    }

    public void setMaxSelectCallback(Runnable maxSelectCallback){
        this.maxSelectCallback = maxSelectCallback;
    }

    /**
     * images must be non-null; the rebind runs only in select mode because only there does the
     * current image draw differently.
     */
    public void setCurrentImage(CAImageInfo image){
        this.currentImage = image;
        this.currentPosition = images.indexOf(image);
        if(this.selectMode){
            notifyDataSetChanged();
        }
    }

    /**
     * The selection is cleared and seeded with the current image whether the mode is being turned
     * on or off, so currentImage must be set first.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        this.selectedImages.clear();
        this.selectedImages.put(currentImage.getImagePath(), currentImage);
        this.recyclerView.scrollToPosition(currentPosition);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSelectAdapter.ImageViewHolder imageViewHolder, int i) {
        CAImageInfo image = images.get(i);
        // The position is stored on the item view so the click listener can read it when a tap
        // happens.
        imageViewHolder.itemView.setTag(i);
        // No image load is started for an activity that is finishing.
        if(this.activity != null && !this.activity.isFinishing()){
            ImageLoader.getInstance().loadImage(this.activity,
                    imageViewHolder.thumbView, image.getImagePath(), requestOptions);
        }
        if(selectMode && image.equals(this.currentImage)){
            imageViewHolder.defaultSelectView.setVisibility(View.VISIBLE);
            imageViewHolder.checkBox.setVisibility(View.GONE);
        }else{
            imageViewHolder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            // Recycled holders keep their old check state, so every bind sets it again from
            // selectedImages.
            imageViewHolder.checkBox.setChecked(selectedImages.get(image.getImagePath()) != null);
            imageViewHolder.defaultSelectView.setVisibility(View.GONE);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        CheckBox checkBox;
        ImageView defaultSelectView;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.iv_thumb);
            this.checkBox = itemView.findViewById(R.id.cb_select);
            this.defaultSelectView = itemView.findViewById(R.id.iv_default_select);
            // The tag is read at tap time, so the tap uses the position from the holder's most
            // recent bind.
            this.thumbView.setOnClickListener(v -> toggleSelection((Integer)itemView.getTag()));
        }

        private void toggleSelection(int position) {
            // Ignores a tap whose stored position is past the end of a list that has since shrunk.
            if(images == null || images.size() <= position){
                return;
            }
            if(selectMode){
                CAImageInfo image = images.get(position);
                if(image.equals(currentImage)){
                    return;
                }
                if(selectedImages.get(image.getImagePath()) == null){
                    // Example: with the current image plus nine picks held (ten entries), an
                    // eleventh tap leaves the map unchanged and runs maxSelectCallback.
                    if(selectedImages.size() < MAX_SELECT_COUNT){
                        selectedImages.put(image.getImagePath(), image);
                        // The check box is updated directly instead of rebinding the item.
                        checkBox.setChecked(true);
                    }else{
                        if(maxSelectCallback != null){
                            maxSelectCallback.run();
                        }
                    }
                }else{
                    selectedImages.remove(image.getImagePath());
                    checkBox.setChecked(false);
                }
                // Published even when the cap blocked the add, in which case the value is
                // unchanged.
                selectedCount.setValue(selectedImages.size());
            }else{
                if(recyclerView != null){
                    recyclerView.setCurrentSelect(position, true);
                }
            }
        }
    }
}
