/*
 * Binds one item in the makeup list. A full bind loads the thumbnail and name, or the "none" label
 * for the default entry, and a partial bind only refreshes selection state and badges. The default
 * entry swaps its own selected and unselected icon, while real items show a selection mask and a
 * circle. The badges show when an item still needs downloading or is asset-only.
 */
package com.norsato.beautymain.fragment.makeup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.ImageLoader;
import com.norsato.widget.adapter.AdapterItem;
import com.norsato.widget.adapter.BaseViewHolder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupUtils;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyMakeupItemBinding;

import java.util.List;

public class MakeupItemHolder extends BaseViewHolder<MakeupEntity> {

    private BeautyMakeupItemBinding binding;
    /**
     * Thumbnails are cached on disk and in memory, shown without animation, and use the default
     * icon while loading, on error and for a null URL.
     */
    private RequestOptions glideOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .skipMemoryCache(false)
            .dontAnimate()
            .placeholder(R.drawable.makeup_default_ic)
            .error(R.drawable.makeup_default_ic)
            .fallback(R.drawable.makeup_default_ic);

    public MakeupItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.beauty_makeup_item);
        binding = DataBindingUtil.a(itemView);
    }

    /**
     * The default entry hides the mask and circle and shows its selected or unselected icon; other
     * items show the circle and a mask only when selected.
     */
    private void bindState(AdapterItem<MakeupEntity> item) {
        if (MakeupUtils.getDefaultEntity().equals(item.getData())) {
            binding.ivSelectMask.setVisibility(View.GONE);
            binding.ivCircle.setVisibility(View.GONE);
            if (item.isSelected()) {
                binding.ivIcon.setImageResource(R.drawable.makeup_none_ic_select);
            } else {
                binding.ivIcon.setImageResource(R.drawable.makeup_none_ic);
            }
        } else {
            binding.ivSelectMask.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            binding.ivCircle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(int position, AdapterItem<MakeupEntity> item, List<Object> payload) {
        super.bind(position, item, payload);
        // A null payload marks a full bind; partial binds from notifyItemChangedByData skip
        // reloading the image and text.
        if (payload == null) {
            //首次绑定
            if (!MakeupUtils.getDefaultEntity().equals(item.getData())) {
                ImageLoader.getInstance().loadImage(context, binding.ivIcon, MakeupUtils.getThumbnailUrl(item.getData()), glideOptions);
                binding.tvName.setText(item.getData().getName());
            } else {
                binding.tvName.setText(R.string.none_effect);
            }
            bindState(item);
            bindBadges(item);
        } else {
            bindState(item);
            bindBadges(item);
        }
    }

    /**
     * The download badge marks selectable items (still to download) and the loading badge marks
     * asset-only ones, matching the cases where selectItem returns true.
     */
    private void bindBadges(AdapterItem<MakeupEntity> item) {
        binding.ivDownload.setVisibility(MakeupUtils.isSelectable(item.getData()) ? View.VISIBLE : View.GONE);
        binding.ivLoading.setVisibility(MakeupUtils.isAssetOnly(item.getData()) ? View.VISIBLE : View.GONE);
    }
}
