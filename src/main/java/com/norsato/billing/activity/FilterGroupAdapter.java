/*
 * Shows purchasable filter groups in a RecyclerView, one row per group, all rows using one layout.
 * setGroups swaps in a new list and redraws every row, and getItemCount and onBindViewHolder read
 * that same list, treating null as empty. Each bind picks an icon from the group's number and
 * fills the title and description. It then sets the price text, which the purchased string
 * replaces when the group's isPaid value is 2. The constructor's context is used only to look up
 * that string.
 */
package com.norsato.billing.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.widget.PressTextView;
import com.renvozo.template.bean.FilterGroup;
import com.niuniu.beautycam.R;

import java.util.List;

public class FilterGroupAdapter extends RecyclerView.Adapter {


    private Context context;

    private List<FilterGroup> groups;

    public FilterGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear only after another call
     * here or another notify.
     */
    public void setGroups(List<FilterGroup> groups) {
        this.groups = groups;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // Covers a bind for a position past the end of the list, or one that arrives before any
        // list is set; the row is then left as it was.
        if (groups == null || i >= groups.size())
            return;

        // The cast holds because onCreateViewHolder only ever makes GoodsViewHolder.
        GoodsViewHolder holder1 = (GoodsViewHolder) holder;
        FilterGroup group = groups.get(i);
        // Only numbers 6002, 6009 and 10000 get an icon, and any other number leaves the icon view
        // as the layout or an earlier bind left it. 10000 is the number FilterGroupsLoadTask gives
        // to the group it builds itself.
        switch (group.getNumber()) {
            case 6002:
                holder1.icon.setImageResource(R.drawable.iap_element_ic);
                break;
            case 6009:
                holder1.icon.setImageResource(R.drawable.iap_pulse_ic);
                break;
            case 10000:
                holder1.icon.setImageResource(R.drawable.iap_reshape_ic);
            default:
                break;
        }
        holder1.title.setText(group.getTitle());
        holder1.content.setText(group.getDescription());
        // An empty money string leaves the price text unchanged.
        if (!TextUtils.isEmpty(group.getMoney()))
            holder1.price.setText(group.getMoney());
        // Runs after the money text so that, for isPaid 2, the purchased label replaces any price.
        if (group.getIsPaid() == 2)
            holder1.price.setText(context.getString(R.string.purchased));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The viewType argument is ignored, since every row uses the same layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.iap_goods_item, null);
        return new GoodsViewHolder(view);
    }

    /**
     * Finds the four row views once per inflated row, so binds do not search the view tree again.
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView content;
        private PressTextView price;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_goods_header);

            title = itemView.findViewById(R.id.tv_goods_title);

            content = itemView.findViewById(R.id.tv_goods_content);

            price = itemView.findViewById(R.id.piv_goods_price);

        }
    }
}
