/*
 * Shows a fixed-width dialog that plays a guide video from an asset path, with a first-frame image
 * shown until 800 ms after the video view invokes its callback, an optional subtitle and two
 * buttons. Builder packs the video path, first-frame resource and texts into the fragment
 * arguments, which onViewCreated reads back, while the two listeners are set straight on instance
 * fields and are not stored in the arguments. Each button calls its listener and then dismisses
 * with state loss allowed; the Back key dismisses first and then calls the negative listener.
 */
package com.norsato.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.widget.VideoPlayView;
import com.niuniu.beautycam.R;

public class MtGuideDialog  extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    public  static  final  String TAG  = "MtGuideDialog";

    private NegativeListener negativeListener;

    private PositiveListener positiveListener;

    private static final int DIALOG_WIDTH_DP = 295;

    private VideoPlayView videoView;

    private ImageView firstFrameView;

    public static final String KEY_VIDEO_PATH = "VideoPath";

    public static final String KEY_FIRST_FRAME = "FirstFrame";

    public static final String KEY_SUBTITLE = "SUNTITLE_STRING";

    public static final String KEY_POSITIVE_TEXT = "POSITIVE_BUTTON_STRING";

    public static final String KEY_NEGATIVE_TEXT = "NEGATIVE_BUTTON_STRING";

    /**
     * Both buttons call their listener first, if one was set, then dismiss;
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host state has
     * been saved.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                if (positiveListener != null) {
                    positiveListener.onPositive();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.btn_negative:
                if (negativeListener != null) {
                    negativeListener.onNegative();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    public static class Builder {

        private PositiveListener positiveListener;

        private String negativeText;

        private String subtitle;

        /**
         * -1 is what build writes to the arguments when setFirstFrame is never called.
         */
        private int  firstFrameRes = -1;

        private NegativeListener negativeListener;

        private String videoPath;

        private String positiveText;

        public Builder setPositiveListener(PositiveListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setNegativeListener(NegativeListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setFirstFrame (int res) {
            this.firstFrameRes = res;
            return this;
        }

        /**
         * Texts and the video path go into the arguments bundle and may be null; the listeners
         * bypass the bundle and are assigned through the private setters, which this nested class
         * is allowed to call.
         */
        public MtGuideDialog build() {

            MtGuideDialog dialog = new MtGuideDialog();

            Bundle bundle = new Bundle();

            bundle.putInt(KEY_FIRST_FRAME, firstFrameRes);

            bundle.putString(KEY_VIDEO_PATH, videoPath);

            bundle.putString(KEY_SUBTITLE, subtitle);

            bundle.putString(KEY_POSITIVE_TEXT,positiveText);

            bundle.putString(KEY_NEGATIVE_TEXT,negativeText);

            dialog.setPositiveListener(positiveListener);

            dialog.setNegativeListener(negativeListener);

            dialog.setArguments(bundle);

            return dialog;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the fragment creates its dialog, for the no-title style
        // and fullScreenDialog theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.fullScreenDialog);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.dialog_change_body_at_once, container, false);

        // getDialog() is already available because a DialogFragment creates its dialog before
        // onCreateView; the window width comes from DIALOG_WIDTH_DP passed through dip2px, and the
        // height wraps content.
        Window window =getDialog().getWindow();
        window.setBackgroundDrawableResource(R.dimen._503sdp);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(getActivity().getApplicationContext(), (float) DIALOG_WIDTH_DP);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only Back is handled and reported as consumed; every other key returns false so the
        // dialog processes it normally. Dismissal is requested before the negative listener runs,
        // the reverse of the order in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            if (negativeListener != null) {
                negativeListener.onNegative();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



    /**
     * Each time the fragment stops, the first-frame image is shown again; only the delayed task
     * set up in onViewCreated hides it.
     */
    @Override
    public void onStop() {
        super.onStop();
        firstFrameView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        videoView = view.findViewById(R.id.dialog_video_view);

        firstFrameView = view.findViewById(R.id.dialog_first_frame);

        Bundle bundle = getArguments();

        // The callback handed to the video view schedules, on a Handler tied to the current
        // thread's looper, hiding of the first-frame image 800 ms after it is invoked.
        videoView.setAssetSource(bundle.getString(KEY_VIDEO_PATH), () -> {
            new Handler().postDelayed(() -> firstFrameView.setVisibility(View.GONE), 800);
        });

        firstFrameView.setImageResource(bundle.getInt(KEY_FIRST_FRAME));

        String subtitle = bundle.getString(KEY_SUBTITLE);

        String positive = bundle.getString(KEY_POSITIVE_TEXT);

        String negative = bundle.getString(KEY_NEGATIVE_TEXT);

        // Null or empty strings leave the texts the inflated layout already holds.
        if (!TextUtils.isEmpty(subtitle)) {
            ((TextView) view.findViewById(R.id.change_body_at_once)).setText(subtitle);
        }

        if (!TextUtils.isEmpty(positive)) {
            ((Button) view.findViewById(R.id.btn_positive)).setText(positive);
        }

        if (!TextUtils.isEmpty(negative)) {
            ((Button) view.findViewById(R.id.btn_negative)).setText(negative);
        }

        view.findViewById(R.id.btn_positive).setOnClickListener(this);

        view.findViewById(R.id.btn_negative).setOnClickListener(this);

        // Routes the dialog's key events to onKey so Back takes the negative path.
        getDialog().setOnKeyListener(this::onKey);
    }



    /**
     * Called only from Builder.build; the returned instance is not used there.
     */
    private MtGuideDialog setNegativeListener(@NonNull NegativeListener  negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    private MtGuideDialog setPositiveListener(@NonNull PositiveListener  positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }


    public interface PositiveListener {
        void onPositive();
    }

    public interface NegativeListener {
        void onNegative();
    }



}
