/*
 * Binds the single list row that leads into makeup. Its text colour and icon switch between an
 * enabled and a disabled look. The constructor inflates the row layout from the adapter's context.
 * onBind reads the MakeupAdapter stored as the adapter's extra on every bind.
 */
package com.elrovio.camera.makeup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;
import com.renvozo.puckerrecyclerview.BaseItem;
import com.renvozo.puckerrecyclerview.BaseItemHolder;
import com.renvozo.puckerrecyclerview.PuckerAdapter;

import java.util.List;

public class MakeupItemBinder extends BaseItemHolder<MakeupItemBinder.MakeupItemViewHolder> {

    public MakeupItemBinder(PuckerAdapter c, ViewGroup parent, View footer) {
        super(c, parent, BaseItemHolder.inflate(c.getContext(), parent,
                R.layout.makeup_item_binder));
    }

    @Override
    public void onBind(int i, MakeupItemViewHolder holder, List<Object> list) {
        super.onBind(i, holder, list);
        // The adapter's extra must be a MakeupAdapter, or this cast throws ClassCastException.
        MakeupAdapter adapter = (MakeupAdapter) getAdapter().getExtra();
        TextView nameView = itemView.findViewById(com.niuniu.beautycam.R.id.tv_name);
        // Opaque white text when enabled and a light grey when disabled; the icon below follows
        // the same flag.
        nameView.setTextColor(adapter.isEnabled() ? 0xffffffff : 0xffcccccc);
        ImageView iconView = itemView.findViewById(com.niuniu.beautycam.R.id.iv_icon);
        iconView.setImageResource(adapter.isEnabled() ? com.niuniu.beautycam.R.drawable.makeup_go_makeup_ic : com.niuniu.beautycam.R.drawable.makeup_go_makeup_disable_ic);
    }

    /**
     * Item model for this row: it reports no change payloads and a fixed view type of 3.
     */
    public static class MakeupItemViewHolder extends BaseItem<MakeupItemBinder> {

        @Override
        public List<Object> getChangePayloads(BaseItem holder) {
            return null;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }
}
