/*
 * Runs a shooting countdown on an ImageView using a main-thread Handler. Each tick makes the image
 * visible, optionally plays the timing sound, shows the image for the current count, restarts the
 * hint animation and reposts itself one second later. When the count reaches zero, the image is
 * hidden and the OnFinishListener fires. cancel drops any pending tick and hides the image.
 */
package com.elrovio.camera.mvp.ar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.config.CameraConfig2;
import com.norsato.util.common.SoundPlayer;
import com.niuniu.beautycam.R;

public class TimingHintView implements Runnable {


    private int countdown = 3;
    private Handler handler = new Handler(Looper.getMainLooper());
    private OnFinishListener listener;
    private Animation animation;
    private ImageView imageView;
    private Context context;
    private SoundPlayer soundPlayer;

    public TimingHintView(Context context, ImageView imageView, SoundPlayer soundPlayer) {
        this.context = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.timing_hint);
        this.imageView = imageView;
        this.soundPlayer = soundPlayer;
    }

    /**
     * Counts 1 to 6 have images; larger counts still tick and play the sound but keep the current
     * image. For example, start(3) shows 3, 2 and 1 at 0, 1 and 2 s, then finishes at 3 s.
     */
    public void start(int countdown, OnFinishListener listener) {
        this.countdown = countdown;
        this.listener = listener;

        // Posted rather than run directly, so even the first tick runs on the main thread.
        handler.post(this);
    }

    @Override
    public void run() {
        if (countdown > 0) {
            if (imageView.getVisibility() != View.VISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
            if (CameraConfig2.isSoundSettingOn(context)) {
                soundPlayer.playSound(R.raw.timing);
            }
            switch (countdown) {
                case 6:
                    imageView.setImageResource(R.drawable.icon_timing_text_6);
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.icon_timing_text_5);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.icon_timing_text_4);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.icon_timing_text_3);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.icon_timing_text_2);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.icon_timing_text_1);
                    break;
                default:
                    break;
            }
            imageView.clearAnimation();
            imageView.startAnimation(animation);

            handler.postDelayed(this, 1000);
        } else if (countdown == 0) {
            imageView.clearAnimation();
            imageView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onFinish();
            }
        }
        // Decremented after every run, so once finished the count is negative and a later run does
        // nothing.
        countdown--;
    }

    public void cancel() {
        // Removes every pending tick, so the listener does not fire after cancel unless the zero
        // tick has already run.
        handler.removeCallbacksAndMessages(null);

        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
