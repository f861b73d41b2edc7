/*
 * Asks the user for a score on a seek bar inside a fixed-size dialog, with an optional title,
 * message and image set through SeekBarDialogBuilder. The builder copies its values into the
 * dialog's private setters, and onCreate applies them to the inflated views, so every value must
 * be set before the dialog is first shown. The submit button starts disabled, and the first user
 * drag turns it on. onClick then reports a cancel or the current progress to the listener and
 * dismisses the dialog.
 */
package com.norsato.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.norsato.util.ImageLoader;
import com.renvozo.library.utils.display.DensityUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.FeatureDialogScoreBinding;

public class SeekBarDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private int imageResId;
    private String message;
    private String title;
    private String imageUrl;
    private SeekBarDialogListener listener;
    private FeatureDialogScoreBinding binding;
    /**
     * Becomes true on the first progress change made by the user, so the submit styling is applied
     * only once.
     */
    private boolean touched = false;
    /**
     * Chooses the image source in onCreate: the URL when true, the resource id when false.
     */
    private boolean useImageUrl = false;

    public interface SeekBarDialogListener {
        void onSubmit(Context context, int score);
        void onCancel();
        void onClose();
    }

    public SeekBarDialog(@NonNull Context context) {
        super(context, R.style.arDialog);
    }

    /**
     * Dispatches by view id. The listener callback runs before dismiss, and with a null listener
     * the dialog only dismisses. Submit sends the seek bar's progress at the moment of the click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                if(listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_submit:
                if(listener != null) {
                    listener.onSubmit(getContext(), binding.sbScore.getProgress());
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.feature_dialog_scrore, null, false);
        // Fixes the content size at 310 by 440 dp, converted to pixels.
        setContentView(binding.getRoot(), new RelativeLayout.LayoutParams(DensityUtil.dpToPx(310f), DensityUtil.dpToPx(440f)));
        // Submit stays disabled until onProgressChanged sees a change made by the user.
        binding.aftvScoreRight.setEnabled(false);
        binding.sbScore.setOnSeekBarChangeListener(this);
        binding.aftvScoreRight.setOnClickListener(this);
        binding.aftvScoreLeft.setOnClickListener(this);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // An unset or empty title or message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            binding.aftvScoreValue.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            binding.aftvScoreCenter.setText(message);
        }
        // With useImageUrl true, an empty URL leaves the image view untouched. With it false, the
        // resource id is applied even when it is 0.
        if (useImageUrl) {
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().loadImage(getContext(), binding.ivScoreIcon, imageUrl);
            }
        } else {
            binding.ivScoreIcon.setImageResource(imageResId);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, where fromUser is false, never enable submit. After the first user
        // change this block does not run again.
        if (fromUser && !touched) {
            binding.aftvScoreRight.setEnabled(true);
            binding.aftvScoreRight.setBackgroundResource(R.drawable.pink_bg_radius_42);
            binding.aftvScoreRight.setTextColor(Color.WHITE);
            touched = true;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Null or empty titles are ignored, so the field keeps its previous value, which is null on a
     * new dialog; setMessage follows the same rule.
     */
    private void setTitle(String title) {
        if (title != null && !title.isEmpty()) {
            this.title = title;
        }
    }

    private void setMessage(String message) {
        if (message != null && !message.isEmpty()) {
            this.message = message;
        }
    }

    private void setImageResId(int imageResId) {
        if (imageResId != 0) {
            this.imageResId = imageResId;
        }
    }

    private void setUseImageUrl(boolean useImageUrl) {
        this.useImageUrl = useImageUrl;
    }

    private void setListener(SeekBarDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Collects dialog settings through chained setters. Nothing is checked until build, where the
     * dialog's own setters drop null or empty strings and a zero resource id. Example:
     * setTitle("") followed by build leaves the dialog's title null, so onCreate keeps the
     * layout's title text.
     */
    public static class SeekBarDialogBuilder {
        private int imageResId;
        private String title;
        private String message;
        private String imageUrl;
        private SeekBarDialogListener listener;
        private boolean useImageUrl;

        public SeekBarDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public SeekBarDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public SeekBarDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SeekBarDialogBuilder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public SeekBarDialogBuilder setListener(SeekBarDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public SeekBarDialogBuilder setUseImageUrl(boolean useImageUrl) {
            this.useImageUrl = useImageUrl;
            return this;
        }

        /**
         * Creates a new dialog on each call, so one builder can produce several dialogs with the
         * same settings. The dialog is returned without being shown.
         */
        public SeekBarDialog build(Context context) {
            SeekBarDialog dialog = new SeekBarDialog(context);
            dialog.setMessage(message);
            dialog.setImageResId(imageResId);
            dialog.setTitle(title);
            dialog.setListener(listener);
            dialog.setImageUrl(imageUrl);
            dialog.setUseImageUrl(useImageUrl);
            return dialog;
        }
    }
}
