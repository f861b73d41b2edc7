/*
 * RecyclerView adapter for the subscription banner: for each position it loads a drawable resource
 * ID from the list into the item's image view.
 */
package com.norsato.billing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.ImageLoader;
import com.niuniu.beautycam.R;

import java.util.List;

class SubscribeBannerAdapter extends RecyclerView.Adapter
{
    final SubscribeActivity activity;
    final List items;

    SubscribeBannerAdapter( SubscribeActivity subscribeActivity, List list )
    {
        super();
        activity = subscribeActivity;
        items = list;
    }

    public int getItemCount()
    {
        // The count comes from the activity's bannerCount rather than the list size, so the list
        // must hold at least bannerCount entries or the get in onBindViewHolder throws
        // IndexOutOfBoundsException.
        return activity.bannerCount;
    }

    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position )
    {
        ImageLoader.getInstance().loadResourceImage( activity, ( (SubscribeActivity.BannerViewHolder) viewHolder ).bannerImage, ( (Integer) items.get( position ) ).intValue() );
    }

    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType )
    {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from( activity ).inflate( R.layout.subscribe_banner_item_layout, viewGroup, false );
        return new SubscribeActivity.BannerViewHolder( view );
    }
}
