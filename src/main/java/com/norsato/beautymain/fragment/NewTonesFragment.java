/*
 * Fragment for the skin-tone edit on an OpenGL surface. It shows a seek bar whose thumb colour
 * follows the chosen tone, and once the entrance animation ends it starts GL setup on a background
 * NewTonesTask. It hands toneValue to the base class as the only apply parameter and forwards
 * data-ready and recycle events to toneController. The thumb colour comes from colorForLevel,
 * which blends between four stop colours in three bands of equal width.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.ResourceUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.niuniu.beautycam.R;

import app.beauty.tune.SkinToneController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewTonesFragment extends BaseOpenGLFragment {

    private static final int DEFAULT_SKIN_VALUE = 50;
    SkinToneController toneController;

    /**
     * The four colour stops for colorForLevel, indexes 0 to 3. The last two read the same
     * resource, so the top band gives a single colour.
     */
    private int[] toneColors = new int[]{ResourceUtils.getColor(com.intuit.sdp.R.dimen._247sdp), ResourceUtils.getColor(com.intuit.sdp.R.dimen._253sdp),
            ResourceUtils.getColor(com.intuit.sdp.R.dimen._258sdp), ResourceUtils.getColor(com.intuit.sdp.R.dimen._258sdp)};
    private ToastAnimationView noFaceView;
    /**
     * Volatile, so a write on one thread is seen by reads on another.
     */
    volatile boolean isGlInitialized = false;


    /**
     * Factory that attaches the shared GL surface view before the fragment is shown.
     */
    public static BaseOpenGLFragment newInstance(MTGLSurfaceView glSurfaceView) {
        BaseOpenGLFragment fragment = new NewTonesFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }

    SeekBar skinSeekBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.niuniu.beautycam.R.layout.fragment_beauty_tones,
                container, false);
        noFaceView = root.findViewById(R.id.tav_no_face_tones);
        skinSeekBar = root.findViewById(R.id.new_skin_seekbar);
        // With saving off, the framework does not restore an old progress over the default set
        // below.
        skinSeekBar.setSaveEnabled(false);
        skinSeekBar.setOnSeekBarChangeListener(seekBarListener);
        GradientDrawable gradientDrawable = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.new_seekbar_thumb_bg);
        // The thumb starts at 50 of 100. That gives 0.5, which falls in the middle band, so the
        // colour is toneColors[1] blended about 52% of the way toward toneColors[2].
        final int defaultValue = 50;
        toneValue = (float) defaultValue;
        gradientDrawable.setColor(colorForLevel(((float) defaultValue) / 100f));
        skinSeekBar.setThumb(gradientDrawable);

        View oldLayout = root.findViewById(R.id.rl_bottom_menu_bar);
        View newLayout = root.findViewById(R.id.new_skin_container);
        View menuLayout = root.findViewById(R.id.beauty_bottom_menu);
        // The new skin container always replaces the old bottom bar here.
        newLayout.setVisibility(View.VISIBLE);
        oldLayout.setVisibility(View.GONE);
        ViewUtils.adaptBottomMenu(activity, menuLayout);

        return root;
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new NewTonesSeekListener(this);

    @Override
    protected void onHelpClicked() {
        // A visible help tip is torn down and its flags are reset before the global help event is
        // dispatched.
        if (helpTipView != null && helpTipView.isShown()) {
            helpTipView = null;
            helpTipAnimator.cancel();
            helpTipsStub.setVisibility(View.GONE);
            resetVideoTipFlags();
        }
        dispatchGlobalEvent(3);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(android.support.v7.appcompat.R.string.Widget_AppCompat_SeekBar);
        setHelpVisible(false);
        hideHelpTips();

        // Without a live, unrecycled bitmap there is nothing to tone, so the fragment cancels at
        // once.
        if (ImageEditManager.getInstance().getRealBitmap() == null || ImageEditManager.getInstance().getRealBitmap().isRecycled()) {
            this.cancelMenu();
        }

    }

    public void initGl() {
        // Skipped when there is no activity; otherwise the waiting dialog shows and NewTonesTask
        // sets up GL in the background.
        if (activity == null) {
            return;
        }
        showWaitingDialog();
        TaskExecutor.executeFast(new NewTonesTask(this, "ToneInitGL"));
    }

    @Override
    public void notifyEntranceEnd() {
        super.notifyEntranceEnd();
        // GL setup starts only after the entrance animation has ended.
        initGl();
    }

    @Override
    protected ArrayList<Float> prepareApply() {
        // The base apply gets a single value, toneValue, which onCreateView sets to 50.
        ArrayList<Float> params = new ArrayList<>();
        params.add(this.toneValue);
        return params;
    }

    @Override
    protected String initProcessor() {
        return "Tone";
    }

    @Override
    protected void onDataReady() {
        // toneController must be set before these callbacks run, and this class never assigns it.
        toneController.onDataReady();
    }

    @Override
    protected void onRecycle() {
        toneController.onRecycle();
    }

    @Override
    protected void applyMenu() {
        super.applyMenu();
        reportToneParams();
    }

    private void reportToneParams() {
        Map<String, String> data = new HashMap<>(4);
        data.put("肤色滑竿值", String.valueOf((int) toneValue));
        data.put("来源", "常规");
    }

    public void setSkinEnabled(int edge) {
        // Any non-zero edge turns the contrast button on; 0 turns it off.
        if (edge != 0) {
            setContrastEnabled(true);
        } else {
            setContrastEnabled(false);
        }
    }

    final int offsetValue(int value) {
        // Shifts a value down by 100; for example, 150 gives 50 and 0 gives -100.
        return value - 100;
    }

    // linear blend between the two tone colors around the given level
    int colorForLevel(float progress) {
        // Progress of zero or below returns the first colour with no blending.
        if (progress <= 0f) {
            return toneColors[0];
        }

        int startColor;
        int endColor;
        float progress2;
        // Three bands of width 0.33, each rescaled to 0..1 for the blend; progress 0.5 gives (0.5
        // - 0.33) / 0.33 ≈ 0.52 between toneColors[1] and toneColors[2].
        if (progress > 0f && progress < 0.33f) {
            startColor = toneColors[0];
            endColor = toneColors[1];
            progress2 = progress / 0.33f;
        } else if (progress >= 0.33f && progress < 0.66f) {
            startColor = toneColors[1];
            endColor = toneColors[2];
            progress2 = (progress - 0.33f) / 0.33f;
        } else if (progress >= 0.66f && progress < 0.99f) {
            startColor = toneColors[2];
            endColor = toneColors[3];
            progress2 = (progress - 0.66f) / 0.33f;
        } else {
            return toneColors[3];
        }
        // Each channel is blended on its own and rounded by adding 0.5 before the int cast, and
        // alpha is forced to opaque; red going from 100 to 200 at 0.25 gives 100 + 25 + 0.5, which
        // casts to 125.
        int startRed = Color.red(startColor);
        int startBlue = Color.blue(startColor);
        int startGreen = Color.green(startColor);
        int endRed = Color.red(endColor);
        int endBlue = Color.blue(endColor);
        int endGreen = Color.green(endColor);
        int red = (int) (startRed + ((endRed - startRed) * progress2 + 0.5));
        int green = (int) (startGreen + ((endGreen - startGreen) * progress2 + 0.5));
        int blue = (int) (startBlue + ((endBlue - startBlue) * progress2 + 0.5));
        return Color.argb(0xff, red, green, blue);
    }

}
