/*
 * Renders one makeup category tile: the item's position field holds a makeup type code (3, 4, 22,
 * 10 or 14) that picks the icon glyph and name, and the adapter's enabled flag picks normal or
 * greyed colours. An expanded item swaps the glyph for a back icon on a grey background.
 * MakeupItemData is the list model; its equality by code and the payload it returns when only the
 * expand state differs feed the list's item diff.
 */
package com.elrovio.camera.makeup;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.camera.res.ResourceUtils;
import com.renvozo.puckerrecyclerview.AdapterHost;
import com.renvozo.puckerrecyclerview.BaseItem;
import com.renvozo.puckerrecyclerview.BaseViewHolder;
import com.renvozo.puckerrecyclerview.DiffItem;
import com.renvozo.puckerrecyclerview.ViewInflater;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ItemMakeupGroupBinding;

import java.util.ArrayList;
import java.util.List;

public class MakeupItemViewHolder extends BaseViewHolder<MakeupItemViewHolder.MakeupItemData> {

    private ItemMakeupGroupBinding binding;

    public MakeupItemViewHolder(AdapterHost mainAdapter, ViewGroup parent, View itemView) {
        // The binding is attached to the item_makeup_group layout inflated here.
        super(mainAdapter, parent, ViewInflater.inflate(mainAdapter.getContext(),parent, R.layout.item_makeup_group));

        binding = DataBindingUtil.bind(this.itemView);
    }

    @Override
    public void onBindViewHolder(int position, MakeupItemData data, List<Object> payloads) {
        super.onBindViewHolder(position, data, payloads);

        // The host adapter is cast to MakeupAdapter, so this holder works only inside that
        // adapter; its enabled flag drives every colour choice below.
        MakeupAdapter adapter = (MakeupAdapter) getHost().getAdapter();
        boolean isEnabled = adapter.isEnabled();

        // Opaque black for an enabled icon; a disabled adapter uses makeup_item_text_disabled
        // instead.
        int textColor = 0xff000000;
        // Switches on the type code, not a list index; a code outside these five cases leaves icon
        // text, background and colour as they were before this bind.
        switch (getItem().getPosition()) {
            case 3:
                binding.iconFront.setText(R.string.if_makeup_lipstick);
                binding.iconFront.setBackground(ResourceUtils.getDrawable(R.drawable.radius_25_white));
                binding.iconFront.setTextColor(isEnabled?textColor: ResourceUtils.getColor(R.color.makeup_item_text_disabled));
                binding.nameView.setText(R.string.lip_stick);
                break;
            case 4:
                binding.iconFront.setText(R.string.if_makeup_eye_brown);
                binding.iconFront.setBackground(ResourceUtils.getDrawable(R.drawable.radius_25_white));
                binding.iconFront.setTextColor(isEnabled?textColor: ResourceUtils.getColor(R.color.makeup_item_text_disabled));
                binding.nameView.setText(R.string.eye_brow);
                break;
            case 22:
                binding.iconFront.setText(R.string.if_makeup_eye_shadow);
                binding.iconFront.setBackground(ResourceUtils.getDrawable(R.drawable.radius_25_white));
                binding.iconFront.setTextColor(isEnabled?textColor: ResourceUtils.getColor(R.color.makeup_item_text_disabled));
                binding.nameView.setText(R.string.eye_shadow);
                break;
            case 10:
                binding.iconFront.setText(R.string.if_makeup_brush);
                binding.iconFront.setBackground(ResourceUtils.getDrawable(R.drawable.radius_25_white));
                binding.iconFront.setTextColor(isEnabled?textColor: ResourceUtils.getColor(R.color.makeup_item_text_disabled));
                binding.nameView.setText(R.string.blush);
                break;
            case 14:
                binding.iconFront.setText(R.string.if_makeup_hair);
                binding.iconFront.setBackground(ResourceUtils.getDrawable(R.drawable.radius_25_white));
                binding.iconFront.setTextColor(isEnabled?textColor: ResourceUtils.getColor(R.color.makeup_item_text_disabled));
                binding.nameView.setText(R.string.hair_dye);
                break;
        }
        // Runs after the switch so the expanded look overrides the per-type icon, colour and
        // background, while the name text keeps its per-type value.
        if(getItem().isExpanded()){
            binding.iconFront.setText(R.string.if_makeup_back);
            binding.iconFront.setTextColor(Color.WHITE);
            binding.iconFront.setBackground(ResourceUtils.getDrawable(R.drawable.radius_25_gray));
        }

        // Set on every bind: white when the adapter is enabled, light grey when not.
        binding.nameView.setTextColor(adapter.isEnabled()?Color.WHITE:Color.LTGRAY);
    }

    /**
     * One tile's model: position stores the makeup type code, and items with the same code count
     * as the same tile.
     */
    public static class MakeupItemData extends BaseItem<MakeupItemViewHolder> {
        private int position;

        public MakeupItemData(int position) {
            this.position = position;
        }

        public static final String EXPAND_STATE_KEY = "EXPAND_STATE";

        /**
         * When the new item's expand state differs from this one's, returns a one-element list
         * holding EXPAND_STATE_KEY; otherwise defers to BaseItem. Example: a collapsed and an
         * expanded item with code 3 give [EXPAND_STATE_KEY].
         */
        @Override
        public List<Object> getChangePayload(DiffItem newItem) {
            if(newItem instanceof MakeupItemData){
                MakeupItemData data = (MakeupItemData) newItem;
                if(data.isExpanded() != isExpanded()){
                    List<Object> payloads = new ArrayList<>();
                    payloads.add(EXPAND_STATE_KEY);
                    return payloads;
                }
            }
            return super.getChangePayload(newItem);
        }

        public int getPosition() {
            return position;
        }

        /**
         * Equal when type codes match, regardless of expand state, so toggling expansion shows up
         * as a change to the same item rather than a new one.
         */
        @Override
        public boolean equals(Object other) {
            if(other instanceof MakeupItemData){
                MakeupItemData data = (MakeupItemData) other;
                return data.position == position;
            }else{
                return super.equals(other);
            }
        }

        /**
         * Hashes the decimal string of the code, so equal codes give equal hashes, as equals
         * requires.
         */
        @Override
        public int hashCode() {
            return String.valueOf(position).hashCode();
        }
    }
}
