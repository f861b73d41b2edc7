/*
 * Binds one category tab whose data is the category id. A full bind sets the label for ids 3, 10,
 * 4, 22 and 14, and every bind refreshes the selection colour and indicator.
 */
package com.norsato.beautymain.fragment.makeup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.widget.adapter.AdapterItem;
import com.norsato.widget.adapter.BaseViewHolder;
import com.facebook.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.BeautyMakeupTabItemBinding;

import java.util.List;

public class CategoryTabHolder extends BaseViewHolder<Integer> {

    private BeautyMakeupTabItemBinding binding;

    public CategoryTabHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.beauty_makeup_tab_item);
        binding = DataBindingUtil.a(itemView);
    }

    @Override
    public void bind(int position, AdapterItem<Integer> item, List<Object> payload) {
        super.bind(position, item, payload);
        // A null payload marks a full bind; an id with no case keeps whatever label the reused
        // view already showed.
        if (payload == null) {
            switch (item.getData()) {
                case 3:
                    binding.tvTabName.setText(com.niuniu.beautycam.R.string.lip_stick);
                    break;
                case 10:
                    binding.tvTabName.setText(com.niuniu.beautycam.R.string.blush);
                    break;
                case 4:
                    binding.tvTabName.setText(com.niuniu.beautycam.R.string.eye_brow);
                    break;
                case 22:
                    binding.tvTabName.setText(com.niuniu.beautycam.R.string.eye_shadow);
                    break;
                case 14:
                    binding.tvTabName.setText(com.niuniu.beautycam.R.string.hair_dye);
                    break;
            }
        }
        // Selected tabs get a highlight colour and a visible indicator; others turn black and hide
        // the indicator.
        binding.tvTabName.setTextColor(item.isSelected() ? 0xFFFB5986 : 0xFF000000);
        binding.tabIndicator.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
}
