/*
 * Shows a full-width popup of share targets for web content and reports the chosen target's
 * package and app name to a WebShareListener. The constructor inflates a data-bound layout and
 * fills it in bindItems from ShareUtil.getLocalizedShareTargets. It then sets the popup's size,
 * transparent background and focus. onClick reads the same stored list by position, so each slot
 * maps to the list entry it displays. Every tap that gets past the fast-click check dismisses the
 * popup.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norsato.util.ShareUtil;
import com.norsato.util.common.ClickUtils;
import com.tormero.easycamera.beaytysnap.beautycam.BaseShareFragment;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DialogWebShareBinding;

import java.util.ArrayList;

public class WebShareDialog extends PopupWindow implements View.OnClickListener {
    private Context context;
    private WebShareListener listener;
    private DialogWebShareBinding binding;
    private ArrayList<BaseShareFragment.ShareTarget> shareItems;

    public WebShareDialog(Context context, WebShareListener listener) {
        this.context = context;
        this.listener = listener;

        // The layout is inflated with a null parent and not attached; its root becomes the popup
        // content only after bindItems has filled it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_web_share, null, false);
        bindItems();
        setContentView(binding.getRoot());

        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void bindItems() {
        // The list is kept in a field because onClick maps view ids back to entries by position.
        shareItems = ShareUtil.getLocalizedShareTargets();

        // Entries 0 and 1 are read without a size check, so the list must hold at least two
        // targets or get throws IndexOutOfBoundsException.
        binding.ivFirst.setImageResource(shareItems.get(0).getIconRes());
        binding.tvFirst.setText(shareItems.get(0).getTitle());
        binding.ivFirst.setOnClickListener(this);
        binding.ivSecond.setImageResource(shareItems.get(1).getIconRes());
        binding.tvSecond.setText(shareItems.get(1).getTitle());
        binding.ivSecond.setOnClickListener(this);

        // Exactly three targets reveal the third slot, and exactly four reveal the third and
        // fourth; any other size leaves those slots as the layout defines them.
        if (shareItems.size() == 3) {
            binding.llThird.setVisibility(View.VISIBLE);
            binding.ivThird.setImageResource(shareItems.get(2).getIconRes());
            binding.tvThird.setText(shareItems.get(2).getTitle());
            binding.ivThird.setOnClickListener(this);
        }

        if (shareItems.size() == 4) {
            binding.llThird.setVisibility(View.VISIBLE);
            binding.ivThird.setImageResource(shareItems.get(2).getIconRes());
            binding.tvThird.setText(shareItems.get(2).getTitle());
            binding.ivThird.setOnClickListener(this);
            binding.llForth.setVisibility(View.VISIBLE);
            binding.ivForth.setImageResource(shareItems.get(3).getIconRes());
            binding.tvForth.setText(shareItems.get(3).getTitle());
            binding.ivForth.setOnClickListener(this);
        }

        binding.tvWebShareCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any share callback or dismiss.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_first:
                if (listener != null) {
                    // A null listener only skips the callback; the popup still closes.
                    listener.onShare(shareItems.get(0).getPackageName(), shareItems.get(0).getAppName());
                }
                dismiss();
                break;
            case R.id.iv_second:
                if (listener != null) {
                    listener.onShare(shareItems.get(1).getPackageName(), shareItems.get(1).getAppName());
                }
                dismiss();
                break;
            case R.id.iv_third:
                if (listener != null) {
                    listener.onShare(shareItems.get(2).getPackageName(), shareItems.get(2).getAppName());
                }
                dismiss();
                break;
            case R.id.iv_forth:
                if (listener != null) {
                    listener.onShare(shareItems.get(3).getPackageName(), shareItems.get(3).getAppName());
                }
                dismiss();
                break;
            case R.id.tv_web_share_cancel:
            // Cancel and any unlisted id only close the popup.
            default:
                dismiss();
                break;
        }
    }

    public interface WebShareListener {
        void onShare(String pkg, String appName);
    }
}
