/*
 * Share sheet for a single media path. setShareContent stores the mode and path; onCreate builds a
 * horizontal list of share targets from ShareTargets with a trailing More entry, plus a
 * ShareLinkPanel for HD link sharing. A tapped target is logged, then More opens the system
 * chooser, hd_share reveals the link panel, and other platforms go through ShareUtils, with a
 * toast when the app is missing. Outside taps and the back key defer to the panel: a pending
 * cancel is confirmed first, and while a link is shown the dialog stays open. Each dismissal hides
 * the panel and resets its view.
 */
package com.norsato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.beautymain.utils.FastLinearLayoutManager;
import com.norsato.mypage.MyPageAlbumActivity;
import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.common.ShareUtils;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.camera.ui.DensityUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ShareDialogBinding;

import app.share.link.ShareLinkPanel;

import java.util.List;

/**
 * 分享的弹窗
 */
public class ShareDialog2 extends Dialog {

    @ShareTargets.ShareMode
    private int shareType;
    /**
     * Path of the media to share, package-private so AlbumShareCallback can read it; every share
     * route reads it at click time.
     */
    String shareLink;

    /**
     * Host activity that starts the share intents; AlbumShareCallback also starts the album screen
     * from it.
     */
    Activity activity;
    private ShareLinkPanel sharePanel;
    private BaseShareFragment.ShareListener shareListener;
    private List<BaseShareFragment.ShareTarget> shareItems;
    private ShareDialogBinding binding;
    /**
     * Picks the analytics event in onShareItemClick: 1 and 2 map to event names, and any other
     * value leaves the name null.
     */
    private int sourceType;

    public ShareDialog2(@NonNull Activity context) {
        super(context, R.style.waterMarkDialog);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_share, null, false);
        setContentView(binding.getRoot());
        // Opening from the album screen changes both the target list and the panel's source type
        // below.
        boolean isMyPageFrom = false;
        if (activity instanceof MyPageAlbumActivity) {
            isMyPageFrom = true;
        }
        shareItems = ShareTargets.getShareTargets(getContext(), isMyPageFrom, shareType);
        // More is always last, after the ShareTargets entries; the returned list has to accept
        // this add.
        shareItems.add(new BaseShareFragment.ShareTarget("More", null, R.drawable.new_share_more_btn_bg_new));

        ShareAdapter adapter = new ShareAdapter();
        binding.shareList.setAdapter(adapter);
        binding.shareList
            .setLayoutManager(new FastLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // sharePanel is assigned further down, but this lambda only runs on a tap after onCreate
        // has returned, so the panel exists by then.
        binding.shareRoot.setOnClickListener(v -> {
            if (sharePanel.canCancel()) {
                sharePanel.confirmCancel();
            } else if (!sharePanel.isLinkShown()) {
                this.dismiss();
            }
        });
        // Only BACK key-down is handled: a pending cancel is confirmed, a shown link swallows the
        // key, and any other case returns false so the dialog cancels as usual.
        this.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (sharePanel.canCancel()) {
                        sharePanel.confirmCancel();
                        return true;
                    } else if (sharePanel.isLinkShown()) {
                        return true;
                    }
                }
            }
            return false;
        });
        adapter.setItemClickListener(shareTarget -> onShareItemClick(shareTarget));
        // The panel is built on a view inside this dialog's own layout, which setHdPanelVisible
        // shows and hides.
        sharePanel = new ShareLinkPanel(binding.viewModel.getRoot(), true);

        // Runs on every dismissal, so a dialog shown again starts with the HD panel hidden and the
        // panel view reset.
        setOnDismissListener(dialog -> {
            setHdPanelVisible(false);
            sharePanel.updateView(true);
        });

        // Album-screen hosts pass source type 2; other hosts keep the panel's default.
        if (activity instanceof MyPageAlbumActivity) {
            sharePanel.setSourceType(2);
        }
        sharePanel.setLinkProvider(new AlbumShareCallback(this));

        // Both a panel action and a share from the panel close the whole dialog.
        sharePanel.setActionListener(this::dismiss);
        sharePanel.setShareListener(this::dismiss);
    }

    /**
     * Untyped adapter over the outer shareItems list; each holder binds itself by its adapter
     * position.
     */
    private class ShareAdapter extends RecyclerView.Adapter {

        private BaseShareFragment.ShareListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the root's XML layout parameters are not applied;
            // resizeItem sets the width itself.
            View convertView = LayoutInflater.from(parent.getContext())
                .inflate(com.niuniu.beautycam.R.layout.share_platform_item, null);
            return new ShareViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ShareViewHolder) holder).bind();
        }

        @Override
        public int getItemCount() {
            return shareItems.size();
        }

        void setItemClickListener(BaseShareFragment.ShareListener listener) {
            this.listener = listener;
        }

        private class ShareViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout container;
            private RelativeLayout platformContainer;
            private ImageView icon;
            private TextView label;

            public ShareViewHolder(View convertView) {
                super(convertView);
                this.icon = convertView.findViewById(R.id.iv_share_platform);
                this.label = convertView.findViewById(R.id.tv_share_platform);
                this.platformContainer = convertView.findViewById(R.id.rl_platform_container);
                this.container = convertView.findViewById(R.id.rl_container);
            }

            /**
             * Up to four items share the screen width evenly; with more, each gets width divided
             * by 4.5, showing four and a half at once. Example: on a 1080 px screen, 3 items get
             * 360 px each and 6 items get 240 px each.
             */
            private void resizeItem() {
                if (shareItems != null) {
                    int screenWidth = DensityUtil.getScreenWidth(getContext());

                    if (shareItems.size() <= 4) {
                        ViewGroup.LayoutParams layoutParams = platformContainer.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        layoutParams.width = (screenWidth / shareItems.size());
                        platformContainer.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = platformContainer.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        layoutParams.width = (int) (screenWidth / 4.5f);
                        platformContainer.setLayoutParams(layoutParams);
                    }

                    // The cast requires the container's parent in the item layout to be a
                    // RelativeLayout; the container is centered inside it.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.container
                        .getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    this.container.setLayoutParams(layoutParams);
                }
            }

            void bind() {
                // getAdapterPosition is read here for the icon and title and again at click time,
                // so a click uses the holder's current position.
                this.icon.setImageResource(shareItems.get(getAdapterPosition()).getIconRes());
                this.label.setText(shareItems.get(getAdapterPosition()).getTitle());
                // Each bind replaces the previous click listener, so a recycled holder never keeps
                // an old target.
                this.container.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onShare(shareItems.get(getAdapterPosition()));
                    }
                });
                resizeItem();
            }
        }
    }

    /**
     * Default route sending the file to the target's package. The listener is told only when no
     * exception is thrown; a missing app or a bad argument shows a toast naming the platform.
     */
    private void shareToApp(BaseShareFragment.ShareTarget shareTarget) {
        try {
            ShareUtils.shareImageToPackage(activity, shareTarget.getPackageName(), shareLink);
            if (shareListener != null) {
                shareListener.onShare(shareTarget);
            }
        } catch (ActivityNotFoundException |IllegalArgumentException e) {
            ToastUtil.showBottomTextTip(activity, String.format(activity.getString(R.string.share_app_not_installed), shareTarget.getPlatform()));
        }
    }

    /**
     * The email, Line and WeChat routes follow the same pattern but catch only
     * ActivityNotFoundException, so any other exception reaches the click handler.
     */
    private void shareToEmail(BaseShareFragment.ShareTarget shareTarget) {
        try {
            ShareUtils.shareEmailAttachment(activity, shareLink);
            if (shareListener != null) {
                shareListener.onShare(shareTarget);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtil.showBottomTextTip(activity, String.format(activity.getString(R.string.share_app_not_installed), "Email"));

        }
    }

    private void shareToLine(BaseShareFragment.ShareTarget shareTarget) {
        try {
            ShareUtils.shareImageToLine(activity, shareLink);
            if (shareListener != null) {
                shareListener.onShare(shareTarget);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtil.showBottomTextTip(activity, String.format(activity.getString(R.string.share_app_not_installed), "Line"));

        }
    }

    private void shareToWeChatMoments(BaseShareFragment.ShareTarget shareTarget) {
        try {
            ShareUtils.shareImageToWeChatTimeline(activity, shareLink);
            if (shareListener != null) {
                shareListener.onShare(shareTarget);
            }

        } catch (ActivityNotFoundException e) {
            // Both WeChat routes name the app in the toast with the localized wechat string.
            ToastUtil.showBottomTextTip(activity, String.format(activity.getString(R.string.share_app_not_installed), activity.getString(R.string.wechat)));
        }
    }

    private void shareToWeChat(BaseShareFragment.ShareTarget shareTarget) {
        try {
            ShareUtils.shareImageToWeChatFriend(activity, shareLink);
            if (shareListener != null) {
                shareListener.onShare(shareTarget);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtil.showBottomTextTip(activity, String.format(activity.getString(R.string.share_app_not_installed), activity.getString(R.string.wechat)));
        }
    }

    /**
     * 点击了各个平台的分享按钮后执行该操作
     */
    private void dispatchShare(BaseShareFragment.ShareTarget shareApp) {
        // Platform strings must match exactly; any unknown platform falls through to shareToApp,
        // which relies on the target's package name.
        switch (shareApp.getPlatform()) {
            case "WeChat":
                shareToWeChat(shareApp);
                break;
            case "WeChatMoments":
                shareToWeChatMoments(shareApp);
                break;
            case "Line":
                shareToLine(shareApp);
                break;
            case "Email":
                shareToEmail(shareApp);
                break;
            case "hd_share":
                // Shows the HD link panel inside this dialog instead of leaving it, and
                // shareListener is not told.
                setHdPanelVisible(true);
                break;
            default:
                shareToApp(shareApp);
        }
    }

    public void setShareListener(BaseShareFragment.ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Must be called before the dialog is first shown, because onCreate reads shareType to build
     * the list; shareLink is read again at each share.
     */
    public void setShareContent(@ShareTargets.ShareMode int shareType, String shareLink) {
        this.shareType = shareType;
        this.shareLink = shareLink;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    private void onShareItemClick(BaseShareFragment.ShareTarget shareApp) {
        // With a sourceType other than 1 or 2 this stays null and is passed to logEventKeyValue as
        // is.
        String eventFrom = null;
        switch (sourceType) {
            case 1: {
                eventFrom = "selfiealbum_share_platform_clk";
            }
                break;
            case 2: {
                eventFrom = "moviealbum_share_platform_clk";
            }
                break;
        }
        AnalyticsAgent.logEventKeyValue(eventFrom, "platform", shareApp.getPlatform());
        // More skips dispatchShare: the listener is told first, then the system chooser gets the
        // file's URI with a type chosen from shareType.
        if ("More".equals(shareApp.getPlatform())) {
            if (shareListener != null) {
                shareListener.onShare(shareApp);
            }
            String type = "image/*";
            if (shareType == 0) {
                type = "image/*";
            } else {
                type = "video/*";
            }
            Uri shareUri = ShareUtils.getShareUri(getContext(), shareLink);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            shareIntent.setType(type);
            // The dialog stays open behind the chooser; nothing here dismisses it.
            activity.startActivity(Intent.createChooser(shareIntent, null));
            return;
        }
        dispatchShare(shareApp);
    }

    /**
     * Shows or hides the embedded link panel; showing it also reports the HD share icon event.
     */
    private void setHdPanelVisible(boolean isVisible) {
        if (isVisible) {
            binding.viewModel.getRoot().setVisibility(View.VISIBLE);
            reportHdShareIcon();
        } else {
            binding.viewModel.getRoot().setVisibility(View.GONE);
        }
    }

    private void reportHdShareIcon() {
        if (activity instanceof MyPageAlbumActivity) {
            // Logged only when the host is the album screen.
            AnalyticsAgent.logEventKeyValue("HDshare_icon", "来源", "大图预览页");
        }
    }
}
