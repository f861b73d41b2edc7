/*
 * Handles taps on RectColorPicker items: it finds the tapped adapter position, stores it as the
 * selection, redraws the row, calls the picker's listener and then scrolls the tapped item into
 * view with RecyclerScrollHelper. One instance is shared by all holders of a picker.
 */
package com.renvozo.library.uxkit.widget.color;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.widget.RecyclerScrollHelper;

class ItemClickListener implements View.OnClickListener {
    final RectColorPicker picker;

    ItemClickListener(RectColorPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        RecyclerView recyclerView = picker.recyclerView;
        int pos = recyclerView.getChildAdapterPosition(v);
        if (pos != RecyclerView.NO_POSITION) {
            // The cast is needed because the picker is held as a raw RectColorPicker, so its items
            // come back untyped.
            AbsColorBean color = (AbsColorBean) picker.items.get(pos);
            picker.selectedPosition = pos;
            // 重绘  selected 变大的view
            ViewGroup group = (ViewGroup) v.getParent();
            group.requestLayout();
            group.invalidate();
            picker.adapter.notifyDataSetChanged();

            if (picker.listener != null) {
                picker.listener.onItemSelected(color, pos);
            }
            RecyclerScrollHelper.scrollToPositionSmart(picker.layoutManager, recyclerView, pos);
        }
    }
}
