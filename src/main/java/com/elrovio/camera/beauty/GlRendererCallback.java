/*
 * Connects the render thread's lifecycle to GlImageRenderer's state and performs each frame.
 * Context creation and destruction switch glActive on and off. onDrawFrame first redraws the input
 * into the front buffer. It then runs up to four filterChain passes that read the front pair and
 * write the back pair, swapping when a pass returns the back texture, and finally answers any
 * pending capture. All of this runs on the render thread and touches the owner's package-private
 * fields directly.
 */
package com.elrovio.camera.beauty;

import com.norsato.util.Stopwatch;
import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;
import com.tormero.easycamera.beaytysnap.beautycam.face.FilterFaceDataConverter;

class GlRendererCallback implements GlImageRenderer.RendererCallback {
    final GlImageRenderer owner;

    GlRendererCallback(GlImageRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onContextCreated() {
        owner.startGl();
    }

    @Override
    public void onContextDestroyed() {
        owner.stopGl();
    }

    @Override
    public void onDrawFrame() {
        Stopwatch watch = Stopwatch.createStarted();
        // Without an input image or an active GL state nothing is drawn, and a pending capture
        // receives null.
        if (owner.initialized && owner.glActive) {
            //draw front
            owner.drawToFrontBuffer();

            // 对前框缓冲进行处理
            int texture = owner.frontTexture;
            // Without a chain, a capture receives the plain input copy.
            if (owner.filterChain != null) {
                // 人脸数据设置
                owner.filterChain.getPageHelper().setFaceData(owner.faceData);
                owner.filterChain.getPageHelper().setImageSize(owner.viewWidth, owner.viewHeight);

                // render takes the textures before the framebuffers, while the later passes take
                // framebuffer/texture pairs. Any result other than backTexture leaves the front
                // pair unchanged.
                if (owner.filterChain.getPageHelper().render(
                        owner.frontTexture,
                        owner.backTexture,
                        owner.frontFramebuffer,
                        owner.backFramebuffer,
                        owner.viewWidth,
                        owner.viewHeight
                ) == owner.backTexture) {
                    // Example: when this pass wrote into back and returns it, the swap makes that
                    // output front, so the next pass reads it.
                    owner.swapBuffers();
                }
                // 美颜
                if (owner.filterChain.getFilterRender().renderToTexture(
                        owner.frontFramebuffer,
                        owner.frontTexture,
                        owner.backFramebuffer,
                        owner.backTexture,
                        owner.viewWidth,
                        owner.viewHeight
                ) == owner.backTexture) {
                    owner.swapBuffers();
                }
                // 模糊
                if (owner.filterChain.getBlurRender().renderToTexture(
                        owner.frontFramebuffer,
                        owner.frontTexture,
                        owner.backFramebuffer,
                        owner.backTexture,
                        owner.viewWidth,
                        owner.viewHeight
                ) == owner.backTexture) {
                    owner.swapBuffers();
                }
                // 特效
                MTFilterFaceDataJNI filterFaceData = FilterFaceDataConverter.toFilterFaceData(owner.faceData);
                // Face data is converted on every frame into the form the effect pass expects.
                owner.filterChain.getEffectRender().setFaceData(filterFaceData);
                if (owner.filterChain.getEffectRender().renderToTexture(
                        owner.frontFramebuffer,
                        owner.frontTexture,
                        owner.backFramebuffer,
                        owner.backTexture,
                        owner.viewWidth,
                        owner.viewHeight
                ) == owner.backTexture) {
                    owner.swapBuffers();
                }
            }

            // 如果截图事件就读取图片
            if (owner.resultCallback != null) {
                // Reads the front framebuffer, which holds the latest output after all swaps.
                owner.resultCallback.onBitmapReady(owner.readPixels(owner.frontFramebuffer));
                // Cleared so that each request is answered exactly once.
                owner.resultCallback = null;
            }
            TraceLog.log("拍后GL处理耗时：" + watch.lap());
            return;
        }
        // 如果截图事件就读取图片
        if (owner.resultCallback != null) {
            owner.resultCallback.onBitmapReady(null);
            owner.resultCallback = null;
        }
    }
}
