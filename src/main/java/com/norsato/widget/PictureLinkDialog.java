package com.norsato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A dialog showing a push or banner picture; tapping it opens the link and closes the dialog.
 */
public class PictureLinkDialog extends Dialog {
    private final PushDialog.DismissCallback callback;

    /**
     * Only created through show, which checks the activity first.
     */
    private PictureLinkDialog(final Activity activity, final String url, final PushDialog.DismissCallback callback) {
        super(activity);
        this.callback = callback;
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty url leaves the image blank; the dialog still shows, and a tap just closes it.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity).load(url).into(imageView);
        }
        imageView.setOnClickListener(v -> {
            // onClick runs before the link opens and before dismiss, so onDismiss always comes
            // after it.
            if (callback != null) callback.onClick();
            // Only text starting with "http" or containing "://" is opened; anything else just
            // closes the dialog.
            if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.contains("://"))) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                    // No app handles the link.
                }
            }
            // Dismissing fires the dismiss listener, as do back and outside touches.
            dismiss();
        });
        setOnDismissListener(d -> {
            if (callback != null) callback.onDismiss();
        });
    }

    /** Shows the picture at url; returns the dialog, or null when the activity is finishing. */
    public static PictureLinkDialog show(Activity activity, String url, PushDialog.DismissCallback callback) {
        // A finishing activity cannot show a new window, so null comes back.
        if (activity == null || activity.isFinishing()) return null;
        PictureLinkDialog dialog = new PictureLinkDialog(activity, url, callback);
        dialog.show();
        return dialog;
    }
}
