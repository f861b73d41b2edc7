/*
 * Renders a mixed image through optional blur and blend stages into an offscreen target and
 * notifies a listener around loading and rendering. loadBitmap fires onFinish and queues a
 * TextureLoadTask, and getViewRect queues the shared renderTask on the draw queue. renderFrame
 * mixes into framebuffer 1 at the current strength, then ping-pongs between framebuffers 1 and 2
 * for each blur or blend render that is set. It draws the result into framebuffer 0 and then fires
 * onStart. Textures held in entries are deleted on release.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.SparseArray;

import com.elrovio.camera.fastcapture.filter.FoodStyleRenderer;
import com.renvozo.core.MTFilterGLRender;
import com.renvozo.library.util.bitmap.BitmapHelper;

public class HalationRenderer extends MakeupTuneGroup {
    private ProgressMixTuneGroup glRenderer;
    private float strength = 1.0F;

    private HalationRenderer.HalationListener listener;

    /**
     * A single instance, created with the renderer, is reused by every getViewRect call.
     */
    private Runnable renderTask = new HalationFrameRenderTask(this);

    public HalationRenderer(Context context) {
        super(context);
        glRenderer = new ProgressMixTuneGroup(context);
        fastCaptureHelper = new FoodStyleRenderer();
        addGroup(glRenderer);
    }

    public interface HalationListener {
        void onStart();

        void onFinish();
    }

    /**
     * Holds two texture ids where 0 means none; release deletes only nonzero ids and resets them
     * to 0, so a second release deletes nothing.
     */
    class TexturePair {
        public TexturePair(int texture, int secondTexture) {
            this.texture = texture;
            this.secondTexture = secondTexture;
        }

        @Override
        public String toString() {
            return texture + "::" + secondTexture;
        }

        int texture = 0;
        int secondTexture = 0;
    }

    FoodStyleRenderer fastCaptureHelper;

    public void getViewRect() {
        runOnDraw(renderTask);
    }

    SparseArray<TexturePair> entries = new SparseArray<>();

    @Override
    public void release() {
        super.release();
        if (entries != null && entries.size() > 0) {
            for (int i = 0; i < entries.size(); i++) {
                TexturePair pair = entries.valueAt(i);
                if (pair != null) {
                    if (pair.texture != 0) {
                        GLES20.glDeleteTextures(1, new int[]{pair.texture}, 0);
                        pair.texture = 0;
                    }

                    if (pair.secondTexture != 0) {
                        GLES20.glDeleteTextures(1, new int[]{pair.secondTexture}, 0);
                        pair.secondTexture = 0;
                    }
                }
            }
        }
    }

    @Override
    protected void drawToScreen() {
        bindScreen();
        // Sets the clear color, alpha included, to one light gray before the inherited screen
        // draw.
        GLES20.glClearColor(0.95294F, 0.95294F, 0.95294F, 0.95294F);
        super.drawToScreen();
    }

    public void setStrength2(float strength) {
        this.strength = strength;
    }

    public void loadBitmap(Bitmap bitmap, int index) {
        if (!BitmapHelper.isValid(bitmap)) {
            return;
        }
        // onFinish fires before the upload is queued and only for a valid bitmap; an invalid
        // bitmap returns without notifying.
        if (listener != null) {
            listener.onFinish();
        }
        runOnDraw(new TextureLoadTask(this, index, bitmap));
    }

    final void renderFrame() {
        // Nothing renders while either view dimension is still 0.
        if (viewHeight == 0 || viewWidth == 0)
            return;
        bindFramebuffer(1);
        glRenderer.setProgress(strength);
        glRenderer.drawMix(viewWidth, viewHeight, vertexBuffer, defaultTexCoordBuffer);
        bindScreen();
        // Ping-pong between the two offscreen framebuffers
        int texture = textures[1];
        MTFilterGLRender blur = this.blurRender;
        if (blur != null) {
            // The pair that holds the current result is passed first and the other pair second,
            // and the returned id becomes the next stage's input; with blur unset, blend starts
            // from textures[1].
            if (texture == textures[1]) {
                texture = blur.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2], textureWidth, textureHeight);
            } else {
                texture = blur.renderToTexture(framebuffers[2], textures[2], framebuffers[1], textures[1], textureWidth, textureHeight);
            }
        }
        MTFilterGLRender blend = this.blendRender;
        if (blend != null) {
            if (texture == textures[1]) {
                texture = blend.renderToTexture(framebuffers[1], textures[1], framebuffers[2], textures[2], textureWidth, textureHeight);
            } else {
                texture = blend.renderToTexture(framebuffers[2], textures[2], framebuffers[1], textures[1], textureWidth, textureHeight);
            }
        }
        // The final result goes into framebuffer 0, and the screen is rebound before the listener
        // receives onStart.
        bindFramebuffer(0);
        filterRender.drawTexture(texture, vertexBuffer, defaultTexCoordBuffer, true);
        bindScreen();
        if (listener != null) {
            listener.onStart();
        }
    }

    int viewWidth;
    int viewHeight;
    int orientation;

    public void setListener(HalationRenderer.HalationListener listener) {
        this.listener = listener;
    }
}
