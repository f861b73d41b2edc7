/*
 * Shows a feature announcement in a fixed-width dialog that the user cannot cancel, with a title,
 * text, and a preview that can be an image, a video or a GIF. Two choice buttons get opposite
 * labels chosen at random. Picking the one labelled as interest replaces both buttons with a
 * try-it button that opens the deep link. The nested Builder copies its values into the dialog
 * through setters, and onCreate reads those fields on first show, so every setter must run before
 * the dialog is shown.
 */
package com.norsato.widget.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsato.util.ImageLoader;
import com.norsato.util.ResourceUtils;
import com.norsato.widget.AutoFitTextView;
import com.norsato.widget.CircleImageView;
import com.norsato.widget.CountDownView;
import com.norsato.widget.PressImageView;
import com.norsato.widget.PressTextView;
import com.norsato.widget.VideoPlayView;
import com.bumptech.glide.Glide;
import com.renvozo.library.device.display.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

public class NewFeatureDialog extends Dialog implements View.OnClickListener {

    /**
     * Countdown length in milliseconds; startCountdown animates from 0 to this value and shows the
     * remaining time, so the display runs from 5000 down to 0.
     */
    private static final int COUNTDOWN_DURATION_MS = 5000;
    private static final int AUTO_HIDE_DELAY_MS = 3000;

    PressTextView interestButton;
    PressTextView notInterestButton;
    PressTextView skipButton;
    private PressTextView tryItButton;
    private ScrollView scrollView;
    CountDownView countDownView;
    private AutoFitTextView titleView;
    private AutoFitTextView contentView;
    private TextView tipView;
    private TextView subTipView;
    private PressImageView closeButton;
    private ImageView imageView;
    private VideoPlayView videoView;
    CircleImageView previewImage;
    private View rootView;
    private RatioRelativeLayout ratioLayout;
    private int imageRes;
    private String content;
    private String title;
    private int index;
    private String deepLink;
    private OnFeatureActionListener listener;
    private String mediaUrl;
    private String previewUrl;
    private boolean autoPlay = false;
    /**
     * Created with the dialog, so the video-ready callbacks hide the preview by posting to this
     * handler's looper rather than on whichever thread calls them.
     */
    private Handler mainHandler = new Handler();
    Activity activity;
    private String extraUrl;

    /**
     * The scroll view's touch listener returns the negation of this flag, and returning true
     * consumes the touch, so scrolling is blocked while the flag is false; onCreate sets it true.
     */
    private boolean scrollEnabled = false;

    /**
     * The preview image stays visible over the video until the source-ready callback hides it.
     */
    private void playVideo(String url) {

        videoView.setMode(1);
        videoView.setUriSource(url, () -> mainHandler.post(
                () -> previewImage.setVisibility(View.GONE)
        ));
    }

    /**
     * Used when autoPlay is off; shows the static resource and, if a media URL is set, still loads
     * it as an asset source and hides the preview once that is ready.
     */
    private void showStaticImage() {
        previewImage.setImageResource(imageRes);
        if (!TextUtils.isEmpty(mediaUrl)) {
            videoView.setAssetSource(mediaUrl, () -> mainHandler.post(
                    () -> previewImage.setVisibility(View.GONE)
            ));
        }
    }

    /**
     * Picks a loader by suffix, which is case-sensitive: "a.mp4" loads previewUrl as a still and
     * plays the video, "a.gif" loads the still and the GIF, and "a.MP4" or "a.png" is loaded
     * directly as an image; an empty mediaUrl loads nothing and leaves the resource image set in
     * onCreate.
     */
    private void loadPreview() {
        if (!TextUtils.isEmpty(mediaUrl)) {
            if (mediaUrl.endsWith(".mp4")) {
                ImageLoader.getInstance().loadImage(getContext(), previewImage, previewUrl);
                playVideo(mediaUrl);
            } else if (mediaUrl.endsWith(".gif")) {
                ImageLoader.getInstance().loadImage(getContext(), previewImage, previewUrl);
                loadGif(mediaUrl);
            } else {
                ImageLoader.getInstance().loadImage(getContext(), previewImage, mediaUrl);
            }
        }
    }

    /**
     * True when the former button carries the interest label and icon; chosen in onCreate and read
     * by handleChoice.
     */
    private boolean isInterestVariant;
    private boolean isChoiceCorrect = false;

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the two choice buttons go to handleChoice with true for the
        // former button and false for the latter.
        switch (v.getId()) {
            case R.id.ps_feature_former: {

                handleChoice(true);

                break;
            }
            case R.id.ps_feature_latter: {

                handleChoice(false);
                break;
            }
            case R.id.tv_feature_skip: {

                dismiss();
                break;
            }
            case R.id.tv_feature_tryit: {

                // The deep link is opened only when both an activity and a non-empty link exist;
                // the dialog is dismissed either way.
                if (activity != null && !TextUtils.isEmpty(deepLink)) {
                    Uri uri = Uri.parse(deepLink);
                    WebLinkHandler.openUri(activity, uri);
                }
                dismiss();
                break;
            }
            case R.id.tv_not_interest: {
                // The listener is optional; a null listener just means the dialog closes without
                // notifying anyone.
                if (listener != null) {
                    listener.onNotInterested();
                }
                dismiss();
                break;
            }
            case R.id.iv_close: {
                dismiss();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout parameters come from setContentView: width
        // fixed at 295dp, height wrapping the content.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_feature_test, null, false);

        setContentView(root, new RelativeLayout.LayoutParams(DensityUtil.dpToPx(295f), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Neither an outside touch nor back closes the dialog; only the dismiss calls in the click
        // handlers and in handleChoice do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        titleView = root.findViewById(R.id.iv_feature_title);
        contentView = root.findViewById(R.id.tv_feature_content);
        previewImage = root.findViewById(R.id.iv_new_feature);
        scrollView = root.findViewById(R.id.content_scroll);
        videoView = root.findViewById(R.id.dialog_video_view);
        imageView = root.findViewById(R.id.iv_show);
        countDownView = root.findViewById(R.id.cdv_count);

        interestButton = root.findViewById(R.id.ps_feature_former);
        notInterestButton = root.findViewById(R.id.ps_feature_latter);

        tryItButton = root.findViewById(R.id.tv_feature_tryit);
        skipButton = root.findViewById(R.id.tv_feature_skip);

        // Both choice buttons start at half opacity.
        interestButton.setAlpha(0.5f);
        notInterestButton.setAlpha(0.5f);

        interestButton.setOnClickListener(this);
        notInterestButton.setOnClickListener(this);

        tryItButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // Randomly swap which button shows the "interested" option
        isInterestVariant = Math.random() * 100 < 50;

        // With a 50 percent split, the former button gets interest text and icon when the flag is
        // true and the latter gets the opposite pair, so the two buttons never show the same
        // option.
        interestButton.setText(ResourceUtils.getString(isInterestVariant ? R.string.d_score_interest : R.string.d_score_not_interest));

        // The second argument of setCompoundDrawablesWithIntrinsicBounds is the top drawable, so
        // the icon sits above the label.
        interestButton.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourceUtils.getDrawable(activity.getResources(), isInterestVariant ?
                        R.drawable.dialog_new_feature_test_interest :
                        R.drawable.dialog_new_feature_test_notinterest), null, null);

        notInterestButton.setText(ResourceUtils.getString(isInterestVariant ? R.string.d_score_not_interest : R.string.d_score_interest));

        notInterestButton.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourceUtils.getDrawable(activity.getResources(), isInterestVariant ?
                        R.drawable.dialog_new_feature_test_notinterest :
                        R.drawable.dialog_new_feature_test_interest), null, null);
        scrollEnabled = true;

        // An empty title or content leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        // The resource image is set first so something shows while any remote preview loads.
        previewImage.setImageResource(imageRes);

        if (autoPlay) {
            loadPreview();
        } else {
            showStaticImage();
        }

        scrollView.setOnTouchListener((v, event) -> !scrollEnabled);
    }


    /**
     * Private, so instances come only from Builder.build.
     */
    private NewFeatureDialog(@NonNull Context context) {
        super(context, R.style.arDialog);
    }

    /**
     * The GIF goes into imageView, not previewImage, with a load listener that holds this dialog.
     */
    private void loadGif(String mediaUrl) {

        Glide.with(getContext()).asGif().load(mediaUrl).listener(new ImageLoadListener(this))
                .into(imageView);
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * Empty or null values are ignored, so an earlier non-empty value is kept.
     */
    public void setPreviewUrl(String previewUrl) {
        if (previewUrl != null && !previewUrl.isEmpty()) {
            this.previewUrl = previewUrl;
        }
    }

    public void setTitle(String title) {
        if (title != null && !title.isEmpty()) {
            this.title = title;
        }
    }

    /**
     * Accepts null or empty; the try-it click checks for an empty link before parsing.
     */
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setMediaUrl(String mediaUrl) {

        if (!TextUtils.isEmpty(mediaUrl)) {
            this.mediaUrl = mediaUrl;
        }
    }

    /**
     * Collects the values and hands them over in build; the Context passed to build themes the
     * dialog, while the stored activity is used for resources and for opening the deep link.
     */
    public static class Builder {
        private Activity activity;
        private int imageRes;
        private String title;
        private String content;
        private int index;
        private String previewUrl;
        private String mediaUrl;
        private boolean autoPlay;
        private OnFeatureActionListener listener;
        private String deepLink;

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder withPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
            return this;
        }

        public Builder withMediaUrl(String m) {
            Debug.d("feature_dialog","play url 1=" + m);
            mediaUrl = m;
            return this;
        }

        public Builder withTitle(String t) {
            title = t;
            return this;
        }

        public Builder withListener(OnFeatureActionListener listener) {

            this.listener = listener;
            return this;
        }

        public Builder withDeepLink(String dl) {
            Debug.d("feature_dialog","deepLink = " + dl);
            deepLink = dl;
            return this;
        }

        public Builder withAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * Each call creates a new dialog; because several setters skip empty strings, a null
         * builder value leaves the matching dialog field null.
         */
        public NewFeatureDialog build(Context context) {
            NewFeatureDialog dialog = new NewFeatureDialog(context);
            dialog.setTitle(title);
            dialog.setContent(content);
            dialog.setImageRes(imageRes);
            dialog.setListener(listener);
            dialog.setPreviewUrl(previewUrl);
            dialog.setAutoPlay(autoPlay);
            dialog.setMediaUrl(mediaUrl);
            dialog.setActivity(activity);
            dialog.setIndex(index);
            dialog.setDeepLink(deepLink);
            return dialog;
        }
    }

    /**
     * Needs onCreate to have run, since countDownView is only looked up there. Example: 2000 ms
     * into the animation the value is 2000, so the view is set to 3000.
     */
    public void startCountdown() {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, COUNTDOWN_DURATION_MS);
        valueAnimator.setDuration(COUNTDOWN_DURATION_MS);
        valueAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            countDownView.setCurrentTime(COUNTDOWN_DURATION_MS - animatedValue);
        });

        valueAnimator.addListener(new ResetAnimationListener(this));
        valueAnimator.start();

    }


    public void setContent(String content) {


        if (content != null && !content.isEmpty()) {
            this.content = content;
        }
    }

    /**
     * The former button passes true and the latter passes false. A choice counts as correct when
     * it lands on the button labelled as interest, for example the latter button when the flag is
     * false. A correct choice swaps both buttons for the try-it button; any other choice closes
     * the dialog.
     */
    private void handleChoice(boolean isInterest) {

        // The choice counts as "interested" when it matches the shown variant
        isChoiceCorrect = isInterest && isInterestVariant || !isInterest && !isInterestVariant;

        if (isChoiceCorrect) {
            tryItButton.setVisibility(View.VISIBLE);
            interestButton.setVisibility(View.GONE);
            notInterestButton.setVisibility(View.GONE);
        } else {
            dismiss();
        }
    }

    /**
     * Callbacks for the user's reaction to the feature dialog.
     */
    public interface OnFeatureActionListener {
        /**
         * Called from the not-interest click, before the dialog is dismissed.
         */
        void onNotInterested();

        void onChoice(boolean isInterest);

        void onClose();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(OnFeatureActionListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
