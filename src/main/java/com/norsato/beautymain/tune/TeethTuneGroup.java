/*
 * Teeth whitening brush group. drawTexture mixes the input, textures[1] and a chosen channel into
 * framebuffer 0 through ChannelMixFilter. Each brush mode sets its own stroke strength, and
 * onReset clears framebuffer 2 to black.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

public class TeethTuneGroup extends AbstractTuneGroup {

    private static final int DEFAULT_CHANNEL_COUNT = 2;

    private ChannelMixFilter channelMixFilter;

    public TeethTuneGroup(Context context) {
        super(context, DEFAULT_CHANNEL_COUNT, DEFAULT_CHANNEL_COUNT + 4, DEFAULT_CHANNEL_COUNT);
        channelMixFilter = new ChannelMixFilter(context);
        addGroup(channelMixFilter);
    }

    @Override
    public void setScrawlMode(AbsBaseScrawlGroup.ScrawlMode mode) {
        super.setScrawlMode(mode);
        // Mild is 1/30, severe 1/15 and eraser 0.1; any other mode keeps the strength already set.
        if (mode == AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD) {
            setStrength(0.033333335f);
        } else if (mode == AbsBaseScrawlGroup.ScrawlMode.SCRAWL_SEVERE) {
            setStrength(0.06666667f);
        } else if (mode ==AbsBaseScrawlGroup.ScrawlMode.ERASER) {
            setStrength(0.1f);
        }
    }


    /** Draws the picture into framebuffer 2, mixes the current whitening layer in, then shows the result. */
    @Override
    protected void drawScrawl() {
        bindFramebuffer(2);
        drawPrimary();
        // The current index of fboStack picks which channel is mixed.
        drawTexture(fboStack.getCurrentFboIndex());
        drawNonScrawlMode();
    }

    @Override
    protected void drawTexture(int channel) {
        // Null textures or an out-of-range channel draw nothing.
        if (textures == null || channel < 0 || channel >= textures.length) {
            return;
        }
        bindFramebuffer(0);
        channelMixFilter.setTextures(
                inputTexture,
                textures[1],
                textures[channel],
                vertexBuffer,
                defaultTexCoordBuffer
        );
    }

    @Override
    protected void onReset() {
        // 初始化缓冲，把RGB通道设置为0
        bindFramebuffer(2);
        // The clear colour is shared GL state, so it stays black for later clears until it is set
        // again.
        GLES20.glClearColor(0, 0, 0, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // 恢复为默认背景色
        GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 1.0f);
    }


}
