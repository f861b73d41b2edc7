/*
 * Non-cancelable dialog showing "progress / max" text and a bar whose width animates toward the
 * matching share of its track. Updates are ignored until onCreate has inflated the binding. Only
 * one width animation runs at a time: updates that arrive meanwhile just store the value and
 * refresh the text, and the animation's end action replays the newest value.
 */
package com.norsato.widget;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ProgressBinding;

/**
 * 显示进度数值的进度条弹窗
 */
public class PercentProgressDialog extends Dialog {

    /**
     * Last value accepted by updateProgress; the end action compares against it to catch up.
     */
    private int progress;
    private boolean animating;

    private int maxProgress;
    private ProgressBinding binding;

    /**
     * maxProgress is fixed here; 0 turns every later update into a no-op.
     */
    public PercentProgressDialog(@NonNull Context context, int maxProgress) {
        super(context, R.style.updateDialog);
        this.maxProgress = maxProgress;
    }

    /**
     * Posts to the bar view's queue so other threads can report progress; dropped if called before
     * onCreate.
     */
    public void postProgress(final int progress) {
        if (binding != null) {
            binding.progressView.post(new Runnable() {
                @Override
                public void run() {
                    updateProgress(progress);
                }
            });
        }
    }

    public void updateProgress(final int progress) {
        // Rejecting a zero max also keeps the division below from throwing.
        if (binding == null || maxProgress == 0) {
            return;
        }

        // Zero moves no bar and starts no animation, though the text below still shows 0.
        if (progress != 0) {
            // Example: a 300 px track at 25 of 100 gives 300*25/100 = 75 px; multiplying first
            // keeps integer precision.
            int targetWidth = binding.progressTrack.getWidth() * progress / maxProgress;

            // While an animation runs, a new value only updates the field and the text; the bar
            // catches up from the end action.
            if (!animating) {
                animating = true;
                ViewSizeAnimator.ofWidth(binding.progressView, targetWidth)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // 标记动画为false，再触发一次updateProgress，将宽度刷到最新的progress
                                animating = false;
                                // progress here is the value this animation targeted; if newer
                                // updates came in during those 100 ms, animate once more to the
                                // latest.
                                if (progress != PercentProgressDialog.this.progress) {
                                    updateProgress(PercentProgressDialog.this.progress);
                                }
                            }
                        })
                        .withDuration(100)
                        .start();
            }
        }

        this.progress = progress;
        binding.progressText.setText(this.progress + " / " + maxProgress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_photo_progress, null, false);
        setContentView(binding.getRoot());

        // Draws the initial text from the stored value, 0 at first.
        updateProgress(progress);
    }
}
