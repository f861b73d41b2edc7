/*
 * Feeds a RecyclerView with one row per PermissionBean: each row inflates permission_item_view,
 * and binding fills its icon, title and text from the bean at that position. The constructor
 * stores the caller's list as it is, without copying it, so the adapter always reads the current
 * contents of that list object.
 */
package com.tormero.easycamera.beaytysnap.beautycam.permission;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * 权限列表数据
     */
    private List<PermissionBean> beans;

    public PermissionAdapter(Context context, @NonNull List<PermissionBean> list) {
        this.context = context;
        this.beans = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, even though the constructor parameter is marked non-null.
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns PermissionViewHolder
        // instances.
        PermissionViewHolder viewHolder = (PermissionViewHolder) holder;
        // Tags the row view with its position; nothing in this class reads the tag back.
        viewHolder.itemView.setTag(position);

        // A position past the end of the list leaves the row's views as they were instead of
        // throwing.
        if (position < beans.size()) {
            PermissionBean bean = beans.get(position);
            viewHolder.iconView.setImageResource(bean.getIconResId());
            viewHolder.titleView.setText(bean.getTitle());
            viewHolder.contentView.setText(bean.getContent());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout_width and layout_height attributes of the item XML
        // are not turned into layout params, so the layout manager supplies its defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.permission_item_view, null);
        return new PermissionViewHolder(view);
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class PermissionViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView contentView;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_permission_icon);
            titleView = itemView.findViewById(R.id.tv_permission_title);
            contentView = itemView.findViewById(R.id.tv_permission_content);
        }
    }
}
