/*
 * Shows and hides an overlay that explains an AR material. On the first show it inflates a view
 * stub and finds a Lottie animation and a title, then fills them from the material's help JSON
 * file and title text. The showing flag guards show and dismiss, so calls take effect only in
 * alternation. Dismiss reason 1 fades the overlay after a delay and reason 2 hides the stub at
 * once. A main-thread handler holds the pending fade, and applying a new material clears it.
 */
package com.elrovio.camera.mvp.ar;

import android.databinding.ViewStubProxy;
import android.os.Handler;
import android.os.Looper;
import android.util.JsonReader;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.norsato.widget.AutoFitTextView;
import com.elrovio.camera.mvp.CameraFlags;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.Charset;

public class ArHelpController {
    ViewStubProxy binding;
    RelativeLayout helpLayout;
    private AutoFitTextView helpTitle;
    private LottieAnimationView helpAnimation;

    /**
     * Bound to the main looper so the delayed fade touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by show and cleared by dismissWithReason; updateLayout does nothing while it is false.
     */
    private boolean showing = false;

    public ArHelpController(ViewStubProxy binding) {
        this.binding = binding;
    }

    /**
     * Runs after show has set showing, so updateLayout applies the margins; a null material only
     * updates the layout.
     */
    private void applyMaterial(ArMaterial material, int mode) {
        updateLayout(mode);
        if (material == null) return;
        if (material.getArHelpUrl() == null || material.getArHelpUrl().isEmpty()) {
            // INVISIBLE rather than GONE keeps the animation's space in the layout.
            helpAnimation.setVisibility(View.INVISIBLE);
        } else {
            helpAnimation.setVisibility(View.VISIBLE);
            helpAnimation.clearAnimation();
            String path = ArMaterialUtils.getHelpJsonPath(BaseApplication.getApplication(), material);
            // readFile returns null when the file does not exist, and then no new animation is
            // set.
            String json = readFile(path);
            if (json != null && !json.isEmpty()) {
                JsonReader reader = new JsonReader(new StringReader(json));
                // The cache key depends on the help URL, so each help file keeps its own entry.
                helpAnimation.setAnimation(reader, material.getArHelpUrl() + "_cache");
            }
            helpAnimation.playAnimation();
        }
        helpTitle.setText(material.getArHelpTitle());

        // Cancels a fade still pending from an earlier material before this one's rule is checked.
        handler.removeCallbacksAndMessages(null);
        // Rule 1 dismisses at once: showing is cleared now and the fade starts 2 seconds later.
        if (material.getArHelpRule() == 1) {
            dismissWithReason(1);
        }
    }

    public void show(ArMaterial material, int mode) {
        // Repeated calls while showing are ignored.
        if (showing || material == null) return;
        showing = true;
        // When binding.d() is true the stub is only shown; otherwise it is inflated and the views
        // are looked up from binding.b(), the only place these fields are set.
        if (binding.d()) {
            SurfaceHelper.show(binding);
        } else {
            SurfaceHelper.inflate(binding);
            helpLayout = (RelativeLayout) binding.b();
            helpAnimation = helpLayout.findViewById(R.id.lav_ar_help);
            helpTitle = helpLayout.findViewById(R.id.tv_ar_help);
        }
        applyMaterial(material, mode);
    }

    public void dismissWithReason(int reason) {
        if (!showing) return;
        showing = false;
        // Reason 1 fades to alpha 0 over 300 ms after 2000 ms, reason 2 hides the stub at once,
        // and any other reason only clears showing.
        switch (reason) {
            case 1:
                handler.postDelayed(() -> {
                    fadeView(helpLayout, 0f, 300);
                }, 2000);
                break;
            case 2:
                SurfaceHelper.hide(binding);
                break;
        }
    }

    public void dismiss() {
        dismissWithReason(2);
    }

    private void setMargins(View v, int top, int left) {
        // The cast requires helpLayout's parameters to be RatioRelativeLayout.LayoutParams, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams params = (RatioRelativeLayout.LayoutParams) v.getLayoutParams();
        params.setMargins(left, top, 0, 0);
        v.setLayoutParams(params);
    }

    /**
     * On a 2000 px tall screen, modes 1 and 3 give a top margin of 260 px; mode 2 with a top
     * offset of 100 gives 100 + 100 = 200 px. Other modes leave the margins as they are.
     */
    public void updateLayout(int mode) {
        if (!showing) return;
        switch (mode) {
            case 2:
                setMargins(helpLayout, (int) (CameraFlags.getTopOffset() + CameraFlags.getScreenHeight() * 0.05), 0);
                break;
            case 1:
            case 3:
                setMargins(helpLayout, (int) (CameraFlags.getScreenHeight() * 0.13), 0);
                break;
        }
    }

    private void fadeView(final View view, float targetAlpha, long duration) {
        view.animate()
                .alpha(targetAlpha)
                .setListener(new ArHelpFadeListener(this))
                .setDuration(duration)
                .start();
    }

    /**
     * Joins lines without newline characters. Returns null only when the file is missing; after an
     * IOException it returns whatever was read before the error.
     */
    private static String readFile(String url) {
        StringBuffer sbf = new StringBuffer();
        File file = new File(url);
        if (!file.exists()) {
            return null;
        }
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream, Charset.defaultCharset());
            bufferedReader = new BufferedReader(inputStreamReader);
            String tempStr;
            while ((tempStr = bufferedReader.readLine()) != null) {
                sbf.append(tempStr);
            }
            // Closing again in finally does nothing for a reader that is already closed.
            bufferedReader.close();
            return sbf.toString();
        } catch (IOException e) {
            Debug.logThrowable(e);
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                Debug.logThrowable(e);
            }
        }
        return sbf.toString();
    }

    public boolean isShowing() {
        return showing;
    }

    public void setVisible(boolean visible) {
        // Needs helpLayout, which exists only after the first show.
        helpLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
