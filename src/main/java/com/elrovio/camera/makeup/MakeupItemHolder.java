/*
 * Binds one makeup child item in the picker: a thumbnail loaded with Glide options, a name, a
 * selection mask, and indicators for downloadable or locked materials. MakeupItem is the data
 * behind the view, pairing a nullable material with a selected flag under a parent group. A null
 * material stands for the 'none' choice and has its own icons. A full bind reloads the thumbnail,
 * name and colours, while a SELECT_STATE payload refreshes only the selection and indicators.
 */
package com.elrovio.camera.makeup;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.ImageLoader;
import com.norsato.widget.RecyclerScrollHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.puckerrecyclerview.ChildEntity;
import com.renvozo.puckerrecyclerview.PuckerAdapter;
import com.renvozo.puckerrecyclerview.PuckerViewHolder;
import com.renvozo.puckerrecyclerview.ViewInflater;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ItemMakeupItemBinding;

import java.util.List;

public class MakeupItemHolder extends PuckerViewHolder<MakeupItemHolder.MakeupItem> {

    /**
     * Adapter position from the latest bind, used to scroll this item into view on click.
     */
    private int position;

    private RequestOptions requestOptions;
    private ItemMakeupItemBinding binding;

    public MakeupItemHolder(PuckerAdapter adapter, ViewGroup parent, View view) {
        super(adapter, parent, ViewInflater.inflate(adapter.getContext(), parent, R.layout.item_makeup_item));

        // Caches the original data on disk and shows the default icon while loading, on error and
        // for a null URL.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)

                .skipMemoryCache(false)
                .centerCrop()
                .placeholder(R.drawable.makeup_default_ic)
                .error(R.drawable.makeup_default_ic)

                .fallback(R.drawable.makeup_default_ic);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * The 'none' item swaps its icon and hides its background when selected, with no mask.
     * Material items show the mask when selected and always keep their background.
     */
    private void updateStateViews() {
        MakeupEntity entity = getData().getMaterial();
        if (entity == null) {
            binding.selectedMask.setVisibility(View.GONE);

            if (getData().isSelected()) {
                binding.thumbnail.setImageResource(R.drawable.makeup_none_ic_select);
                binding.itemBackground.setVisibility(View.GONE);
            } else {
                binding.thumbnail.setImageResource(R.drawable.makeup_none_ic);
                binding.itemBackground.setVisibility(View.VISIBLE);
            }
        } else {
            binding.selectedMask.setVisibility(getData().isSelected() ? View.VISIBLE : View.GONE);
            binding.itemBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onItemClick() {
        // Clears any offset that onGroupExpandChanged set, then scrolls to this item before the
        // base class handles the click.
        ScrollLeftLayoutManager layoutManager = ((MakeupAdapter) getAdapter().getGroupData()).getLayoutManager();
        layoutManager.setScrollOffset(0, 0);
        RecyclerScrollHelper.scrollToPositionSmart(layoutManager, getAdapter().getRecyclerView(), position);
        super.onItemClick();
    }

    @Override
    public void onBind(int position, MakeupItem data, List<Object> payloads) {
        super.onBind(position, data, payloads);
        this.position = position;

        // A null payload list means a full bind; a non-null list without SELECT_STATE leaves the
        // views untouched.
        if (payloads == null) {
            if (getData().getMaterial() != null) {
                ImageLoader.getInstance().loadImage(getAdapter().getContext(), binding.thumbnail, MakeupUtils.getThumbnailUrl(getData().getMaterial()), requestOptions);
                binding.nameText.setText(data.getMaterial().getName());
            } else {
                binding.nameText.setText(R.string.none_effect);
            }
            updateStateViews();
            updateIndicators(data);
            MakeupAdapter adapter = (MakeupAdapter) getAdapter().getGroupData();
            // Names turn grey while the adapter is disabled; only a full bind re-applies this,
            // which is why updateResetButton calls notifyDataSetChanged.
            binding.nameText.setTextColor(adapter.isEnabled() ? Color.WHITE : Color.LTGRAY);
        } else if (payloads.contains(MakeupItem.SELECT_STATE_PAYLOAD)) {
            updateStateViews();
            updateIndicators(data);
        }
    }

    private void updateIndicators(MakeupItem data) {
        binding.downloadIcon.setVisibility(data.isSelectable() ? View.VISIBLE : View.GONE);
        binding.lockIcon.setVisibility(data.isNeedUnlock() ? View.VISIBLE : View.GONE);
    }

    public static class MakeupItem extends ChildEntity<MakeupItemHolder> {

        public static final String SELECT_STATE_PAYLOAD = "SELECT_STATE";

        private MakeupEntity material;
        private boolean selected;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * True for a material that is not downloaded, not internal and not an asset; it drives the
         * download icon and the fragment's network check.
         */
        public boolean isSelectable() {
            return material != null && !material.isDownloaded() && !material.isInternal() && !material.isAsset();
        }

        public MakeupEntity getMaterial() {
            return material;
        }

        /**
         * True for an asset that is not downloaded or internal; it can never be true together with
         * isSelectable, since one requires isAsset and the other excludes it.
         */
        public boolean isNeedUnlock() {
            return material != null && material.isAsset() && !material.isDownloaded() && !material.isInternal();
        }

        public boolean isSelected() {
            return selected;
        }

        public MakeupItem(MakeupItemViewHolder.MakeupItemData parent, MakeupEntity material) {
            super(parent);
            this.material = material;
        }

        public void setMaterial(MakeupEntity material) {
            this.material = material;
        }
    }
}
