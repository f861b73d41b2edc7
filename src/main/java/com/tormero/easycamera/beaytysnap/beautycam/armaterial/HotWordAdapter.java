/*
 * Lists hot search words with the item_ar_hot_word layout, showing each word with a leading '#'.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.content.Context;

import com.tormero.easycamera.beaytysnap.beautycam.R;

import app.adapter.delegate.ViewHelper;
import app.recycler.adapter.SimpleListAdapter;

import java.util.List;

/**
 * 热词adapter
 */

public class HotWordAdapter extends SimpleListAdapter<String> {

    public HotWordAdapter(Context context, List<String> data) {
        super(context, R.layout.item_ar_hot_word, data);
    }

    /**
     * 绑定每个元素的内容
     * @param holder RecyclerView.ViewHolder
     * @param s 元素
     * @param position 位置
     */
    @Override protected void bindItem(ViewHelper holder, String s, int position) {
        // For example, "cat" is shown as "#cat".
        holder.setText(R.id.tv_ar_hot, "#" + s);
    }
}
