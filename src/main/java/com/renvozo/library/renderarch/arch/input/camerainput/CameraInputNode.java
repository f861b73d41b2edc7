// Stand-in for the maker's render SDK class com.renvozo.library.renderarch.arch.input.camerainput.CameraInputNode (the camera
// input): the effect chain does not draw; a picture is the camera's frame as given.
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.g.a.c.TextureEffectChain;
import com.renvozo.library.g.a.f.RenderEngineHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera input, built by a_2 from the render engine, the fps config and the capture
 * callback. It is a preview-frame node of the camera (c.a.p): it keeps the latest preview frame, runs the effect chain set by
 * a(renderers) and draws into the extra outputs added by addCallback. a(setBitmap, saveAsPhoto, getBitmap,
 * mirror) asks for the next frame as a picture: the capture callback gets it by a(...) when setBitmap is set
 * and by b(...) when saveAsPhoto is set. The effects run on the maker's GL engine, which is not available,
 * so the picture is the frame as the camera gave it (its brightness plane).
 */
public class CameraInputNode implements com.renvozo.library.camera.c.a.PictureNode, com.renvozo.library.camera.c.a.PreviewFrameNode {
    private final RenderEngineHolder renderEngine;
    private final FpsStatsConfig fpsConfig;
    private final com.renvozo.library.g.a.g.CaptureOutputStage.c_2 captureCallback;
    private final List<TextureEffectChain.b_3> renderers = new ArrayList<>();
    private final List<com.renvozo.library.g.a.i.ExtraRenderOutput> outputs = new CopyOnWriteArrayList<>();
    private float previewScale = 1.0f;
    private byte[] lastFrame;
    private int frameWidth;
    private int frameHeight;
    private boolean[] pendingCapture;

    CameraInputNode(a_2 builder) {
        renderEngine = builder.renderEngine;
        fpsConfig = builder.fpsConfig;
        captureCallback = builder.captureCallback;
    }

    /** Sets the effect chain the frames go through. */
    public void a(TextureEffectChain.b_3[] renderers) {
        synchronized (this.renderers) {
            this.renderers.clear();
            if (renderers != null) this.renderers.addAll(Arrays.asList(renderers));
        }
    }

    /** The surface texture's size against the preview size (at most 1). */
    public void a(float scale) {
        previewScale = scale;
    }

    public void a(boolean setBitmap, boolean saveAsPhoto, boolean getBitmap, boolean mirror) {
        boolean[] request = {setBitmap, saveAsPhoto, getBitmap, mirror};
        byte[] frame;
        synchronized (this) {
            frame = lastFrame;
            if (frame == null) {
                pendingCapture = request;
                return;
            }
        }
        deliver(frame, request);
    }

    public void addCallback(com.renvozo.library.g.a.i.ExtraRenderOutput output) {
        if (output != null && !outputs.contains(output)) outputs.add(output);
    }

    public void removeCallback(com.renvozo.library.g.a.i.ExtraRenderOutput output) {
        outputs.remove(output);
    }

    /** Removes an extra output, as removeCallback. */
    public void b(com.renvozo.library.g.a.i.ExtraRenderOutput output) {
        removeCallback(output);
    }

    /** A preview frame (NV21) of the camera. */
    @Override
    public void a(byte[] data, int width, int height) {
        if (data == null) return;
        boolean[] request;
        synchronized (this) {
            frameWidth = width;
            frameHeight = height;
            lastFrame = data;
            request = pendingCapture;
            pendingCapture = null;
        }
        if (request != null) deliver(data, request);
    }

    /** The camera has started giving frames. */
    @Override
    public void b() {
    }

    @Override
    public boolean n() {
        return true;
    }

    private void deliver(byte[] frame, boolean[] request) {
        if (captureCallback == null || (!request[0] && !request[1])) return;
        Bitmap picture = toBitmap(frame, frameWidth, frameHeight, request[3]);
        if (picture == null) return;
        com.renvozo.library.g.a.j.CapturedFrameData.a_2 frameInfo = new com.renvozo.library.g.a.j.CapturedFrameData.a_2();
        if (request[0]) captureCallback.a(picture, 0, frameInfo);
        if (request[1]) captureCallback.b(request[0] ? picture.copy(Bitmap.Config.ARGB_8888, false) : picture, 0, frameInfo);
    }

    /** The frame's brightness plane (NV21: width*height bytes first) as a gray picture. */
    private static Bitmap toBitmap(byte[] nv21, int width, int height, boolean mirror) {
        if (width <= 0 || height <= 0 || nv21.length < width * height) return null;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xff;
                pixels[y * width + (mirror ? width - 1 - x : x)] = 0xff000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void b(@NonNull MTCamera camera) {
    }

    @Override
    public void c(@NonNull MTCamera camera) {
    }

    @Override
    public void e(@NonNull MTCamera camera) {
    }

    @Override
    public void a(com.renvozo.library.camera.c.CameraNodesServer nodesServer) {
    }

    @Override
    public com.renvozo.library.camera.c.CameraNodesServer getNodesServer() {
        return null;
    }

    public static class a_2 {
        private RenderEngineHolder renderEngine;
        private FpsStatsConfig fpsConfig;
        private com.renvozo.library.g.a.g.CaptureOutputStage.c_2 captureCallback;

        public a_2 a(RenderEngineHolder renderEngine) {
            this.renderEngine = renderEngine;
            return this;
        }

        public a_2 a(FpsStatsConfig fpsConfig) {
            this.fpsConfig = fpsConfig;
            return this;
        }

        public a_2 a(com.renvozo.library.g.a.g.CaptureOutputStage.c_2 captureCallback) {
            this.captureCallback = captureCallback;
            return this;
        }

        public CameraInputNode a() {
            return new CameraInputNode(this);
        }
    }
}
