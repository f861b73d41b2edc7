/*
 * Click listener for one adjust item row. Choosing a new item clears the old selection, marks the
 * bean, tells the fragment and highlights this row's thumbnail and name.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

import com.norsato.beautymain.data.AdjustItemBean;

class AdjustItemClickListener implements View.OnClickListener {
    final AdjustFragment.AdjustViewHolder holder;
    final AdjustItemBean bean;

    AdjustItemClickListener(final AdjustFragment.AdjustViewHolder holder, final AdjustItemBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(final View view) {
        // A click on the item whose type already matches the current one does nothing.
        if (this.bean.getType() == this.holder.fragment.currentItem.getType()) {
            return;
        }
        this.holder.refreshItem(this.holder.fragment.currentItem);
        this.bean.markSelected();
        AdjustFragment.callSelectItem(holder.fragment, this.bean);
        this.holder.thumbnailView.setSelected(true);
        this.holder.nameView.setSelected(true);
    }
}
