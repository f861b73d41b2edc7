/*
 * Runs the post-capture GL pipeline of a BeautyRenderer: the surface callbacks set up and release
 * the owner's drawer and notify its frame listener, and onDrawFrame2 pushes the front texture
 * through a fixed chain of effect passes before reading the result back. Each pass renders from
 * the owner's front framebuffer and texture into the back pair. When a pass reports the back
 * texture as its output, swapBuffers() makes that the new front, so the next pass and the final
 * capture read the latest image. All shared state lives in the owner: textures, sizes, face and
 * segmentation data, flags and the one-shot result callback.
 */
package com.elrovio.camera.beauty;

import com.norsato.util.Stopwatch;
import com.elrovio.camera.face.RtEffectFaceBinder;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI;
import com.tormero.easycamera.beaytysnap.beautycam.face.FilterFaceDataConverter;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;

/**
 * Render callback of {@link BeautyRenderer} that sets up, releases and runs the post-capture GL passes.
 */
class GlRenderCallback implements BeautyRenderer.Renderer {

    /**
     * Every field read or written here belongs to this owner; the callback keeps no state of its
     * own.
     */
    final BeautyRenderer owner;

    GlRenderCallback(BeautyRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceCreated() {
        owner.initDrawer();
        // The frame listener is optional, and it is told about the start only after the drawer has
        // been initialized.
        if (owner.frameListener != null) {
            owner.frameListener.onFrameStart();
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        owner.releaseDrawer();
        if (owner.frameListener != null) {
            owner.frameListener.onFrameEnd();
        }
    }

    @Override
    public void onDrawFrame2() {
        Stopwatch stopwatch = Stopwatch.createStarted();
        // If GL is not ready or the drawer has stopped, a pending request is still answered, with
        // null, and the callback is cleared so it fires only once.
        if (!owner.glReady || !owner.drawerRunning) {
            if (owner.resultCallback != null) {
                owner.resultCallback.onBitmapReady(null);
                owner.resultCallback = null;
            }
            return;
        }
        owner.drawFrontFrame();
        int sourceTex = owner.frontTexture;
        if (owner.engine != null) {
            // The real-time effect pass runs only when the image is neither flipped nor mirrored;
            // the blur and helper passes further down use the same test.
            if (!owner.flipped && !owner.mirror) {
                // Face data is bound before any pixel data is set on the real-time render.
                RtEffectFaceBinder.bindFaceData(owner.faceData, owner.engine.getRtEffectRender());
                MTRtEffectRender rtRender = owner.engine.getRtEffectRender();
                if (rtRender != null && owner.yuvBuffer != null) {
                    rtRender.setImagePixelsData(owner.yuvBuffer, 0, owner.viewWidth, owner.viewHeight, owner.viewWidth, 0);
                }
                if (rtRender != null && owner.segmentBuffer != null) {
                    // The YUV buffer above uses a row stride of viewWidth, while this segment
                    // buffer uses viewWidth * 4, i.e. four bytes per pixel; a 720-wide frame gives
                    // a stride of 2880.
                    rtRender.setImageWithByteBuffer(owner.segmentBuffer, 1, owner.viewWidth, owner.viewHeight, owner.viewWidth * 4, 0);
                    // The mask texture fields are updated in place and then flushed, so the render
                    // picks up the skin mask, its width and its height together.
                    MTRtEffectRender.RtEffectMaskTexture maskTex = rtRender.getRtEffectMaskTexture();
                    maskTex.skinMaskTexture = owner.segmentMask;
                    maskTex.skinMaskTextureWidth = owner.viewWidth;
                    maskTex.skinMaskTextureHeight = owner.viewHeight;
                    rtRender.flushRtEffectMaskTexture();
                }
                // With no real-time render the result is frontTexture, which never equals
                // backTexture here, so no swap happens.
                int renderTex = rtRender == null ? owner.frontTexture : rtRender.renderToTexture(owner.frontFramebuffer, owner.frontTexture,
                        owner.backFramebuffer, owner.backTexture,
                        owner.viewWidth, owner.viewHeight);
                if (renderTex == owner.backTexture) {
                    owner.swapBuffers();
                }
            }
            // The beauty pass runs whenever an engine exists, regardless of the flip and mirror
            // flags.
            if (owner.engine.beautyRender.renderToTexture(owner.frontFramebuffer, owner.frontTexture,
                    owner.backFramebuffer, owner.backTexture,
                    owner.viewWidth, owner.viewHeight) == owner.backTexture) {
                owner.swapBuffers();
            }

            // The AR kernel pass needs an initialized engine, a kernel, face data and an unflipped
            // image; a mirrored image is allowed.
            if (owner.engine.isInitialized() && owner.engine.getArKernel() != null && owner.faceData != null && !owner.flipped) {
                owner.engine.getArKernel().setPreviewSize(owner.viewWidth, owner.viewHeight);
                ARKernelFaceInterfaceJNI faceInterface = owner.toFaceInterface(owner.faceData);
                if (faceInterface != null) {
                    owner.engine.getArKernel().setNativeFaceData(faceInterface);
                }
                if (owner.bodyInterface != null) {
                    owner.engine.getArKernel().setNativeBodyData(owner.bodyInterface);
                }
                if (owner.yuvBuffer != null) {
                    owner.engine.getArKernel().setPreviewGrayData(owner.yuvBuffer, owner.viewWidth, owner.viewHeight, owner.viewWidth, 1);
                }
                // A texture id of 0 means there is no mask, so the hair and body masks are each
                // passed only when they are set.
                if (owner.engine.getArKernel() != null && owner.hairTexture != 0) {
                    owner.engine.getArKernel().setHairSegmentMask(owner.hairTexture, owner.viewWidth, owner.viewHeight);
                }
                if (owner.engine.getArKernel() != null && owner.extraTexture != 0) {
                    owner.engine.getArKernel().setBodySegmentMask(owner.extraTexture, owner.viewWidth, owner.viewHeight);
                }
                // The cache is updated after every input has been set and before drawing, so
                // onDrawFrame sees this frame's data.
                owner.engine.getArKernel().updateCacheData();
                boolean drawn = owner.engine.getArKernel().onDrawFrame(owner.frontTexture, owner.backTexture,
                        owner.viewWidth, owner.viewHeight,
                        owner.frontFramebuffer, owner.backFramebuffer);
                // The boolean result of onDrawFrame is mapped to a texture id: true selects
                // backTexture, so the buffers swap exactly when the kernel reports that it drew.
                if ((drawn ? owner.backTexture : owner.frontTexture) == owner.backTexture) {
                    owner.swapBuffers();
                }
            }

            if (!owner.flipped && !owner.mirror) {
                if (owner.engine.blurAlongRender.renderToTexture(owner.frontFramebuffer, owner.frontTexture,
                        owner.backFramebuffer, owner.backTexture,
                        owner.viewWidth, owner.viewHeight) == owner.backTexture) {
                    owner.swapBuffers();
                }
                if (owner.engine.renderHelper.renderToTexture(owner.frontFramebuffer, owner.frontTexture,
                        owner.backFramebuffer, owner.backTexture,
                        owner.viewWidth, owner.viewHeight) == owner.backTexture) {
                    owner.swapBuffers();
                }
            }

            // The skin pass is skipped for mirrored images and when drawing is disabled. It also
            // does not run while an overlay is enabled and its texture id is non-zero.
            if (!owner.mirror && owner.drawEnabled && (!owner.overlayEnabled || owner.overlayTexture == 0)) {
                // The face data is converted to the filter's form on every frame, and extraTexture
                // is given as the body texture only when it is non-zero.
                MTFilterFaceDataJNI filterFace = FilterFaceDataConverter.toFilterFaceData(owner.faceData);
                owner.engine.skinRender.setFaceData(filterFace);
                if (owner.extraTexture != 0) {
                    owner.engine.skinRender.setBodyTexture(owner.extraTexture);
                }
                if (owner.engine.skinRender.renderToTexture(owner.frontFramebuffer, owner.frontTexture,
                        owner.backFramebuffer, owner.backTexture,
                        owner.viewWidth, owner.viewHeight) == owner.backTexture) {
                    owner.swapBuffers();
                }
            }
        }

        // The result is read from the front framebuffer after all swaps. The callback is held in a
        // local and cleared after it has been invoked, so each request gets exactly one bitmap.
        if (owner.resultCallback != null) {
            BeautyRenderer.BitmapCallback cb = owner.resultCallback;
            cb.onBitmapReady(owner.captureFrame(owner.frontFramebuffer));
            owner.resultCallback = null;
        }
        TraceLog.log("拍后GL处理耗时：" + stopwatch.lap());
    }
}
