/*
 * Shows a full-width popup with three fixed social-app share buttons and a cancel button, and
 * passes the chosen app's package and display name to an AppShareListener. Unlike WebShareDialog,
 * the targets are hard-coded in onClick rather than read from a list, and each app is checked for
 * installation before the callback runs.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ShareUtils;
import com.norsato.util.common.ToastUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class WebShareMenu extends PopupWindow implements View.OnClickListener {
    private Context context;
    private AppShareListener listener;

    public WebShareMenu(Context context, AppShareListener listener) {
        // The stored context is used later for install checks, string lookup and toasts.
        super(context);
        this.context = context;
        this.listener = listener;

        final View view = LayoutInflater.from(context).inflate(R.layout.web_share, null);
        // Listeners are set before the view becomes the content, and each id must exist in
        // web_share or findViewById returns null and the call throws.
        bindClickListeners(view);

        //设置PopupWindow显示和消失的动画
        if (!("LT22i".equals(Build.MODEL))){
            // The animation is applied only when the device model is not LT22i, so that model
            // keeps the default window animation.
            this.setAnimationStyle(R.style.PopwindowAnimStyle);
        }

        //设置view
        this.setContentView(view);
        //设置点非PopupWindow区域，PopupWindow会消失
        this.setOutsideTouchable(true);
        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        
        //设置透明背景颜色
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.iv_share_facebook).setOnClickListener(this);
        view.findViewById(R.id.iv_share_twitter).setOnClickListener(this);
        view.findViewById(R.id.iv_share_instagram).setOnClickListener(this);
        view.findViewById(R.id.tv_web_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are ignored.
        if(ClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_share_facebook: {
                String pkg = "com.facebook.katana";
                String appkey = "Facebook";
                // An installed app gets the share callback and the popup closes; otherwise the
                // popup stays open and a toast names the missing app through the
                // share_app_not_installed format string.
                if (ShareUtils.isAppInstalled(context, pkg)) {
                    // The listener is called without a null check, so the constructor must receive
                    // a non-null listener before any app button is tapped.
                    listener.onShare(pkg, appkey);
                    dismiss();
                } else {
                    ToastUtil.showBottomTextTip(context,String.format(context.getString(R.string.share_app_not_installed), appkey));
                }
                break;
            }
            case R.id.iv_share_twitter: {
                String pkg = "com.twitter.android";
                String appkey = "Twitter";
                if (ShareUtils.isAppInstalled(context, pkg)) {
                    listener.onShare(pkg, appkey);
                    dismiss();
                } else {
                    ToastUtil.showBottomTextTip(context,String.format(context.getString(R.string.share_app_not_installed), appkey));
                }
                break;
            }
            case R.id.iv_share_instagram: {
                String pkg = "com.instagram.android";
                String appkey = "Instagram";
                if (ShareUtils.isAppInstalled(context, pkg)) {
                    listener.onShare(pkg, appkey);
                    dismiss();
                } else {
                    ToastUtil.showBottomTextTip(context,String.format(context.getString(R.string.share_app_not_installed), appkey));
                }
                break;
            }
            case R.id.tv_web_share_cancel:
            // Cancel and any other id close the popup without calling the listener.
            default: {
                dismiss();
                break;
            }
        }
    }


    public interface AppShareListener {
        void onShare(String pkg, String appName);
    }
}
