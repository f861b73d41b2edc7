/*
 * Shows a full-screen dialog that previews a watermarked image and offers up to three share
 * targets in a horizontal row. setShareBitmap stamps the watermark and saves the result to a file.
 * onCreate later shows that bitmap, and every share method sends the saved file path, so
 * setShareBitmap must run before the dialog is shown and before any target is tapped. A tapped
 * item goes through the adapter's click listener to onShareItemClicked, which logs an analytics
 * event and picks a share route by the target's name. When a share intent starts without throwing,
 * the registered ShareListener is told which target was used.
 */
package com.norsato.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.ViewUtils;
import com.norsato.util.common.BitmapUtils;
import com.norsato.util.common.ShareUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.ShareTargets;
import com.elrovio.camera.beauty.WatermarkUtil;
import com.renvozo.library.utils.display.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ArShareDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArShareDialog extends Dialog {
    /**
     * Targets shown in the row. The list is built in onCreate and read by both the adapter and the
     * spacing decoration, so it is null until onCreate runs.
     */
    private List<BaseShareFragment.ShareTarget> shareItems;
    private Activity activity;
    /**
     * Path of the saved watermarked file. Only setShareBitmap sets it, it is null before that
     * call, and it is passed unchanged to every ShareUtils call.
     */
    private String imagePath;
    private BaseShareFragment.ShareListener shareListener;
    private Bitmap shareBitmap;
    /**
     * Request code handed to every ShareUtils call, whatever the chosen target.
     */
    public static final int REQUEST_CODE_SHARE = 8667;
    public ArShareDialog(@NonNull Activity activity) {
        super(activity, R.style.fullScreenDialog);
        this.activity = activity;
    }

    /**
     * Sends the saved image to a WeChat friend. If no activity can take the intent, a toast names
     * WeChat and the listener is not told, because notifyShareListener runs only after the share
     * call returns.
     */
    private void shareToWeChat(BaseShareFragment.ShareTarget shareTarget) {
        try {
            ShareUtils.shareImageToWeChatFriend(activity, imagePath,REQUEST_CODE_SHARE);
            notifyShareListener(shareTarget);
        } catch (ActivityNotFoundException ex) {
            ToastUtil.showBottomTextTip(activity, String.format(activity.getString(R.string.share_app_not_installed), activity.getString(R.string.wechat)));
        }
    }

    /**
     * Same flow as shareToWeChat but for the Moments timeline, and the failure toast also names
     * WeChat.
     */
    private void shareToWeChatMoments(BaseShareFragment.ShareTarget shareTarget) {
        try {
            ShareUtils.shareImageToWeChatTimeline(activity, imagePath,REQUEST_CODE_SHARE);
            notifyShareListener(shareTarget);
        } catch (ActivityNotFoundException ex) {
            ToastUtil.showBottomTextTip(activity, String.format(activity.getString(R.string.share_app_not_installed), activity.getString(R.string.wechat)));
        }
    }

    /**
     * Null-safe call to the external listener. Every named route uses it except shareToSystem,
     * which checks the listener inline instead.
     */
    private void notifyShareListener(BaseShareFragment.ShareTarget shareTarget) {
        if (shareListener != null) {
            shareListener.onShareTarget(shareTarget);
        }
    }

    /**
     * Logs the click with the target's name under a fixed key, then dispatches on that name. Names
     * must match exactly, so any name other than the four listed goes to shareToSystem with the
     * target's package name. Example: a target named "Line" calls shareToLine, and one named
     * "line" falls through to shareToSystem. A null name throws NullPointerException at the
     * switch, after the event is logged.
     */
    private void onShareItemClicked(BaseShareFragment.ShareTarget target) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("\u5206\u4eab\u5e73\u53f0icon\u70b9\u51fb", target.getName());
        MtAnalyticsAgent.logEventWithParams("ARshare_clk",  map);
        switch (target.getName()) {
            case "WeChat":
                shareToWeChat(target);
                break;
            case "WeChatMoments":
                shareToWeChatMoments(target);
                break;
            case "Line":
                shareToLine(target);
                break;
            case "Email":
                shareToEmail(target);
                break;
            default:
                shareToSystem(target);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArShareDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_ar_share, null, false);
        setContentView(binding.getRoot());
        List<BaseShareFragment.ShareTarget> shareTargets = ShareTargets.getShareTargets(getContext(), false, 0);
        shareItems = new ArrayList<>();
        // Keeps only the first three targets, and copies them only when the source list has more
        // than three.
        if (shareTargets != null && shareTargets.size() > 3) {
            for (int i = 0; i < 3; i++) {
                shareItems.add(shareTargets.get(i));
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Horizontal orientation puts the targets in one row, and the decoration then adds space
        // to the right of each item.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ShareAdapter adapter = new ShareAdapter();
        binding.rvShare.setAdapter(adapter);
        binding.rvShare.setLayoutManager(linearLayoutManager);
        // The gap is 36dp converted to pixels and is applied to the right of every item except the
        // last.
        binding.rvShare.addItemDecoration(new ShareSpacingDecoration(DensityUtil.dpToPx(36f)));
        // A click on rlRoot is handled here and only logged. It does not dismiss the dialog.
        binding.rlRoot.setOnClickListener(v -> {
            Debug.b("ArShareDialog onclick");
        });
        // Item taps flow from the adapter into onShareItemClicked, with the ShareListener
        // interface reused as the item click callback.
        adapter.setItemClickListener(shareTarget -> {
            onShareItemClicked(shareTarget);
        });
        binding.ivCancel.setOnClickListener(v -> {
            dismiss();
        });
        // Shows whatever setShareBitmap produced. If that method was not called first, shareBitmap
        // is null here.
        binding.ivBgShare.setImageBitmap(shareBitmap);
        CharSequence tips = ViewUtils.getHighlightText(getContext().getString(android.support.v7.appcompat.R.string.Theme_AppCompat_DayNight_Dialog_MinWidth), getContext().getString(com.renvozo.hubble.R.string.app_name), 0xFFFF69B4);
        binding.tvTipsShare.setText(tips);
        // Tapping rootView dismisses the dialog, the same as the cancel icon.
        binding.rootView.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void shareToLine(BaseShareFragment.ShareTarget shareTarget) {
        try {
            ShareUtils.shareImageToLine(activity, imagePath,REQUEST_CODE_SHARE);
            notifyShareListener(shareTarget);
        } catch (ActivityNotFoundException ex) {
            ToastUtil.showBottomTextTip(activity, String.format(activity.getString(R.string.share_app_not_installed), "Line"));
        }
    }

    /**
     * Shares to the target's own package. Besides a missing activity, an IllegalArgumentException
     * from ShareUtils is also caught, and either failure shows a toast with the target's name.
     */
    private void shareToSystem(BaseShareFragment.ShareTarget shareTarget) {
        try {
            ShareUtils.shareImageToApp(activity, shareTarget.getPackageName(), imagePath,REQUEST_CODE_SHARE);
            if (shareListener != null) {
                shareListener.onShareTarget(shareTarget);
            }
        } catch (ActivityNotFoundException| IllegalArgumentException ex) {
            ToastUtil.showBottomTextTip(activity, String.format(activity.getString(R.string.share_app_not_installed), shareTarget.getName()));
        }
    }

    /**
     * Binds each entry of the outer shareItems list to an icon and a title, and forwards taps to
     * itemClickListener.
     */
    private class ShareAdapter extends RecyclerView.Adapter {
        private BaseShareFragment.ShareListener itemClickListener;

        void setItemClickListener(BaseShareFragment.ShareListener listener) {
            itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // Counts the outer list, so the count is zero when onCreate copied no targets.
            return shareItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
            shareViewHolder.icon.setImageResource(shareItems.get(position).getIconRes());
            shareViewHolder.title.setText(shareItems.get(position).getTitle());
            // The tap handler looks up the target when the tap happens, and does nothing while no
            // click listener is set.
            shareViewHolder.container.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onShareTarget(shareItems.get(position));
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item layout is inflated with a null parent, so no parent layout params are
            // applied to its root.
            View view = LayoutInflater.from(parent.getContext()).inflate(com.niuniu.beautycam.R.layout.share_platform_item, null);
            return new ShareViewHolder(view);
        }

        /**
         * Caches the icon, title and clickable container views of one row item.
         */
        private class ShareViewHolder extends RecyclerView.ViewHolder {
            private ImageView icon;
            private TextView title;
            private RelativeLayout container;

            ShareViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_share_platform);
                title = itemView.findViewById(R.id.tv_share_platform);
                container = itemView.findViewById(R.id.rl_container);
            }
        }
    }

    /**
     * 分享控件间隔
     */
    class ShareSpacingDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        /**
         * @param spacing 分享item间隔
         */
        ShareSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Sets a right gap on each item, then clears it for the item at the last adapter position.
         * Example with three items and 36dp: items 0 and 1 get the gap and item 2 gets 0, so no
         * trailing space follows the row.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = spacing;
            if (parent.getChildAdapterPosition(view) == shareItems.size() - 1) {
                outRect.right = 0;
            }
        }
    }

    /**
     * The listener is read at share time, so it can be set before or after the dialog is shown.
     */
    public void setShareListener(BaseShareFragment.ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Logs an impression event keyed by the material's id, converted to a string. The material
     * must not be null.
     */
    public void reportArImpression(ArMaterial arMaterial) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("AR\u7d20\u6750ID", String.valueOf(arMaterial.getId()));
        MtAnalyticsAgent.logEventWithParams("ARshare_imp",  map);
    }

    /**
     * Shares the saved file as an email attachment. A failure shows a toast that names Email.
     */
    private void shareToEmail(BaseShareFragment.ShareTarget shareTarget) {
        try {
            ShareUtils.shareEmailAttachment(activity, imagePath, REQUEST_CODE_SHARE);
            notifyShareListener(shareTarget);
        } catch (ActivityNotFoundException ex) {
            ToastUtil.showBottomTextTip(activity, String.format(activity.getString(R.string.share_app_not_installed), "Email"));
        }
    }

    /**
     * Stamps the watermark found by id 1001 onto the source bitmap, keeps the result for the
     * preview, and saves it to a file whose path every share route uses. Call this before show,
     * because onCreate reads shareBitmap and the share methods read imagePath.
     */
    public void setShareBitmap(Bitmap srcBitmap) {
        shareBitmap = WatermarkUtil.applyWatermark(
                srcBitmap,
                WatermarkUtil.findEntityById(1001)
        );
        imagePath = BitmapUtils.saveBitmapToFile(activity, shareBitmap);
    }
}
