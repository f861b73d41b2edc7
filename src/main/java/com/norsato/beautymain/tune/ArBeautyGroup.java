/*
 * Runs an AR makeup renderer over the group's input texture using three framebuffer/texture slots.
 * createProgram initialises the renderer, gives it its rects and loads one makeup parameter. After
 * that, renderEffect copies the input into slot 1 and hands slots 1 and 2 to the renderer. Most
 * setters only queue tasks for the draw thread. The volatile playing flag can be set from any
 * thread, and it decides whether renderResult shows slot 2 and whether setInput throttles frames.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.norsato.util.MakeupParamFactory;
import com.norsato.util.common.MathUtils;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.ArRenderer;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.util.Debug.Debug;

import java.nio.FloatBuffer;
import java.util.HashMap;

public class ArBeautyGroup extends TextureTuneGroup {

    ArRenderer arRenderer;
    private Rect viewRect;
    private Rect frameRect;
    /**
     * Volatile so that writes from the caller's thread are seen by the draw path; rendering is
     * true only while super.setInput runs.
     */
    private volatile boolean rendering = false;
    private volatile boolean playing = false;

    private Runnable renderTask = new ReinitTask(this);
    FaceData faceData;

    public interface FrameListener{
        void onFrameRendered();
    }
    private FrameListener frameListener;
    public ArBeautyGroup(Context context) {
        super(context, 3);
        arRenderer = new ArRenderer(context);
    }

    /**
     * Returns a cached full-texture rect and rebuilds it only when the texture size has changed;
     * getFrameRect follows the same rule with its own field, so two distinct Rect objects exist.
     */
    private Rect getViewRect() {
        if(viewRect == null ||
                viewRect.width() != textureWidth ||
                viewRect.height() != textureHeight) {
            viewRect = new Rect(0, 0, textureWidth, textureHeight);
        }
        return viewRect;
    }

    private Rect getFrameRect() {
        if(frameRect == null ||
                frameRect.width() != textureWidth ||
                frameRect.height() != textureHeight) {
            frameRect = new Rect(0, 0, textureWidth, textureHeight);
        }
        return frameRect;
    }

    /**
     * Reduces the size by its GCD and snaps the ratio to 3:4, 4:3, 16:9 or 9:16 within 0.05.
     * Example: 720x1280 has GCD 80, giving 9/16 = 0.5625, so the result is (9, 16). A 1000x1000
     * texture gives 1.0, matches nothing and yields (0, 0), as does any zero dimension.
     */
    private MTCamera.r computeAspectRatio() {
        MTCamera.r r = new MTCamera.r(0, 0);
        if(textureWidth != 0 && textureHeight != 0) {
            int w = 0;
            int h = 0;
            int gcd = MathUtils.gcd(textureWidth, textureHeight);
            float ratio = (textureWidth/gcd) * 1.0f / (textureHeight/gcd);
            if(Math.abs(ratio - (3f/4)) < 0.05) {
                h = 4;
                w = 3;
            }else if (Math.abs(ratio - (4f/3)) < 0.05) {
                w = 4;
                h = 3;
            }else if (Math.abs(ratio - (16f/9) )< 0.05) {
                w = 16;
                h = 9;
            } else if (Math.abs(ratio - (9f/16)) < 0.05) {
                w = 9;
                h = 16;
            }
            r = new MTCamera.r(w, h);
        }
        return r;
    }

    /**
     * Skips the frame until the renderer reports ready. Otherwise it copies the input into
     * framebuffer 1 before configuring, so textures[1] holds the current frame when it is passed
     * to render with the slot-2 pair.
     */
    final void renderEffect() {
        if(!arRenderer.isReady()) {
            return ;
        }
        long start = System.currentTimeMillis();
        bindFramebuffer(1);
        renderer.drawTexture(inputTexture, vertexBuffer, defaultTexCoordBuffer, true);
        bindScreen();
        // Rects are sent again only when a cached field is null or lacks a positive right/bottom
        // edge; later size changes reach the renderer through setSize.
        if(!(isValidRect(viewRect) && isValidRect(frameRect))) {
            arRenderer.setRects(getViewRect(), getFrameRect());
        }
        arRenderer.setSize(textureWidth, textureHeight);
        arRenderer.setMode(1);
        arRenderer.setRenderEnabled(true);
        arRenderer.setAspectRatio(computeAspectRatio());
        arRenderer.setFaceData(faceData, textureWidth, textureHeight);
        arRenderer.prepare();
        arRenderer.render(textures[1], textures[2], textureWidth, textureHeight, framebuffers[1], framebuffers[2]);
        Debug.b("zdf", "renderEffectOnGLThread: " + (System.currentTimeMillis() - start) + "ms.");
    }

    public void queueRender() {
        addRunOnDraw(renderTask);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void resetEffect() {
        addRunOnDraw(new ApplyPendingTask(this));
    }

    public void setSkinLevel(int value) {
        addRunOnDraw(new ParamSetTask(this, value));
    }

    public void setMakeupLevel(int value) {
        addRunOnDraw(new FilterIndexTask(this, value));
    }

    @Override
    public void release() {
        super.release();
        if(arRenderer != null) {
            long start = System.currentTimeMillis();
            arRenderer.release();
            Debug.b("zdf", "Beauty main ar release: " + (System.currentTimeMillis() - start) + "ms.");
        }
    }

    /**
     * Order matters: the base program is created before the renderer is initialised, given rects
     * and set up, and only then is the effect loaded. The single makeup parameter is stored under
     * key 144 and loaded with effect type 5.
     */
    @Override
    protected void createProgram() {
        super.createProgram();
        arRenderer.init(context);
        arRenderer.setEnabled(true);
        arRenderer.setRects(getViewRect(), getFrameRect());
        arRenderer.setup();
        HashMap<Integer, MakeupParam> param = new HashMap<>(1);
        MakeupParam makeupParam0 = MakeupParamFactory.buildDntnParam();
        param.put(144, makeupParam0);
        arRenderer.setEffectType(5);
        arRenderer.setFaceData(faceData, textureWidth, textureHeight);
        long start = System.currentTimeMillis();
        arRenderer.loadEffect(param, 5, "", false, 1.0f, 1.0f, null);
        Debug.b("zdf", "Load animation ar: " + (System.currentTimeMillis() - start) + "ms.");
    }

    /**
     * Sets a light gray clear color of about 0.953 on every channel, alpha included. While
     * playing, and only if at least three textures exist, it draws the AR output in textures[2];
     * otherwise it shows the base result.
     */
    @Override
    protected void renderResult() {
        bindScreen();
        GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 0.95294f);
        if(playing && textures != null && textures.length > 2) {
            bindScreen();
            renderer.drawToScreen(textures[2], texCoordBufferIn, texCoordBuffer);
        }else {
            super.renderResult();
        }
    }

    /**
     * Draws the same texture into framebuffers 0, 1 and 2, so every slot starts from one identical
     * image.
     */
    public void renderLayers(int inTextureId) {
        bindFramebuffer(0);
        renderer.drawTexture(inTextureId, vertexBuffer, defaultTexCoordBuffer, true);
        bindFramebuffer(1);
        renderer.drawTexture(inTextureId, vertexBuffer, defaultTexCoordBuffer, true);
        bindFramebuffer(2);
        renderer.drawTexture(inTextureId, vertexBuffer, defaultTexCoordBuffer, true);
    }

    public void setMakeupId(int makeupId) {
        addRunOnDraw(new ParamSelectTask(this, makeupId));
    }

    /**
     * While playing, pads each frame to at least 50 ms. Example: if the base draw took 20 ms, the
     * thread sleeps 30 ms; at 50 ms or more there is no sleep. An interrupted sleep is logged and
     * the listener is still notified.
     */
    @Override
    public void setInput(int in, FloatBuffer vertex, FloatBuffer texCoord) {
        long start = System.currentTimeMillis();
        rendering = true;
        super.setInput(in, vertex, texCoord);
        rendering = false;
        long elapsed = System.currentTimeMillis() - start;
        if(playing && elapsed < 50) {
            try {
                Thread.sleep(50 - elapsed);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if(frameListener != null) {
            frameListener.onFrameRendered();
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setFaceData(FaceData bestFaceData) {
        postTask(new FaceDataUpdateTask(this, bestFaceData));
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    private boolean isValidRect(Rect rect) {
        return rect != null && rect.right > 0 && rect.bottom > 0;
    }
}
