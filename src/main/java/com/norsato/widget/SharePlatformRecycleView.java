/*
 * Shows share targets from ShareUtil as a horizontal list; each item has an icon and title, and a
 * tap passes its target to a listener. The default listener sends the share link to the system
 * chooser for the "More" entry, or to ShareUtil for a named platform, and records that a named
 * platform was used. The adapter reads this view's fields directly, so the link and the AR flag
 * must be set before a tap or the next bind for them to apply.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.util.ShareUtil;
import com.facebook.R;
import com.renvozo.library.util.device.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;

import java.util.ArrayList;

/**
 * 分享平台列表
 */

public class SharePlatformRecycleView extends RecyclerView{
    /**
     * Filled once during construction; the adapter binds straight from it.
     */
    protected ArrayList<BaseShareFragment.ShareTarget> shareItems = new ArrayList<>();
    private Context shareContext;
    private boolean isArDialog = false;
    private String shareUrl;
    //是否调用触发三方分享
    private boolean shareTriggered = false;

    public SharePlatformRecycleView(Context context) {
        super(context);
        initView(context);
    }

    public SharePlatformRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SharePlatformRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Clears the current list and then points shareItems at the list ShareUtil returns.
     */
    private void updateShareItems(){
        if (shareItems == null) {
            shareItems = new ArrayList<>();
        }
        if (shareItems.size() > 0) {
            shareItems.clear();
        }
        shareItems = ShareUtil.getShareTargets();
    }

    public void setIsArDialog(boolean value){
        isArDialog = value;
    }

    public void setShareUrl(String url){
        this.shareUrl = url;
    }

    /**
     * True only after a named platform was chosen; the "More" chooser leaves it false.
     */
    public boolean hasShared(){
        return shareTriggered;
    }

    /**
     * Run by every constructor. The items are loaded before the adapter is set, so its first count
     * sees them.
     */
    private void initView(Context context){
        shareContext = context;
        updateShareItems();
        setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(shareContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        PlatformAdapter platformAdapter = new PlatformAdapter();
        platformAdapter.setListener(new DefaultShareListener());
        setAdapter(platformAdapter);

    }
    private class PlatformAdapter extends Adapter {

        private OnPlatformSelectedListener listener;

        @Override
        public int getItemCount() {
            // An AR dialog shows only the first three targets; binding then reads positions 0 to
            // 2, so the list needs at least three entries.
            return isArDialog ? 3 : shareItems.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PlatformViewHolder platformViewHolder = (PlatformViewHolder) holder;
            platformViewHolder.iconView.setImageResource(shareItems.get(position).getIconRes());
            platformViewHolder.labelView.setText(shareItems.get(position).getTitle());
            // The lambda captures the position passed to this bind.
            platformViewHolder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPlatformSelected(shareItems.get(position));
                }
            });
            platformViewHolder.updateItemWidth();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.niuniu.beautycam.R.layout.share_platform_item, null);
            return new PlatformViewHolder(view);
        }

        public void setListener(OnPlatformSelectedListener platformSelectedListener) {
            this.listener = platformSelectedListener;
        }

        private class PlatformViewHolder extends ViewHolder {

            private ImageView iconView;
            private TextView labelView;
            private RelativeLayout itemContainer;
            private RelativeLayout platformContainer;

            public PlatformViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(com.niuniu.beautycam.R.id.iv_share_platform);
                labelView = itemView.findViewById(com.niuniu.beautycam.R.id.tv_share_platform);
                platformContainer = itemView.findViewById(com.niuniu.beautycam.R.id.rl_platform_container);
                itemContainer = itemView.findViewById(com.niuniu.beautycam.R.id.rl_container);
            }

            private void updateItemWidth() {
                if (shareItems == null) {
                    return;
                }

                // The available row width is the screen width minus 25 dp.
                int platformWidth = DensityUtil.getScreenWidth(shareContext) - DensityUtil.dpToPx(25f);
                // Up to four items share the width evenly; with 1005 px available and 3 items,
                // each gets 335 px. More than four items get width / 4.5 (223 px), so half an item
                // peeks out.
                if (shareItems.size() <= 4) {
                    ViewGroup.LayoutParams layoutParams = platformContainer.getLayoutParams();
                    // A view with no params yet gets WRAP_CONTENT ones before its width is set.
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    layoutParams.width = platformWidth / shareItems.size();
                    platformContainer.setLayoutParams(layoutParams);
                }else {
                    ViewGroup.LayoutParams layoutParams = platformContainer.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    layoutParams.width = (int) (platformWidth / 4.5f);
                    platformContainer.setLayoutParams(layoutParams);

                }
                // The cast requires itemContainer's parent to be a RelativeLayout. The first item
                // gets no left margin, and each later one sits 4 dp from the previous item.
                RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) itemContainer.getLayoutParams();
                margin.leftMargin = getAdapterPosition() == 0 ? 0 : DensityUtil.dpToPx(4f);
                itemContainer.setLayoutParams(margin);
            }

            /**
             * Same binding as onBindViewHolder, but the click reads the position at tap time
             * through getAdapterPosition.
             */
            void bind(){
                iconView.setImageResource(shareItems.get(getAdapterPosition()).getIconRes());
                labelView.setText(shareItems.get(getAdapterPosition()).getTitle());
                itemView.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onPlatformSelected(shareItems.get(getAdapterPosition()));
                    }
                });
                updateItemWidth();
            }
        }

    }

    /**
     * 平台点击事件
     */
    protected class DefaultShareListener implements OnPlatformSelectedListener{

        @Override
        public void onPlatformSelected(BaseShareFragment.ShareTarget target) {
            // "More" opens the system chooser with the link as plain text and leaves
            // shareTriggered unchanged; any other platform is handed to ShareUtil by name.
            if ("More".equals(target.getPlatform())) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                shareIntent.setType("text/plain");
                shareContext.startActivity(Intent.createChooser(shareIntent, null));
            }else {
                shareTriggered = true;
                ShareUtil.shareToPlatform(shareContext, shareUrl, target.getPlatform());
            }
        }
    }
    /**
     * Called with the tapped item's share target.
     */
    public interface OnPlatformSelectedListener{
        void onPlatformSelected(BaseShareFragment.ShareTarget type);
    }


}
