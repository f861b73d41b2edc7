/*
 * Tune group that uses the texture_v and texture_f shaders and passes image data as GL textures.
 * After the base class takes the input, setInput calls afterRender and then draws either the
 * untouched input texture, when showMode is SHOW_ORI, or textures[0] as the result.
 */
package com.norsato.beautymain.tune;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * 使用GLTexture传递数据的微调组
 */

public class TextureTuneGroup extends BaseTuneGroup {
    /**
     * Passed as extraRenderSize by the one-argument constructor.
     */
    protected static final int DEFAULT_MODE = 1;

    public TextureTuneGroup(Context context) {
        this(context, DEFAULT_MODE);
    }

    public TextureTuneGroup(Context context, int extraRenderSize) {
        this(context, extraRenderSize, 0);
    }

    public TextureTuneGroup(Context context, int extraRenderSize, int id) {
        super(context, "texture_v", "texture_f", extraRenderSize, id);
    }

    @Override
    public void setInput(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        super.setInput(texture, vertexBuffer, texCoordBuffer);
        afterRender();
        drawByShowMode();
    }

    @Override
    protected void renderResult() {
        // Nothing is drawn when no render textures exist.
        if (textures != null && textures.length > 0) {
            bindScreen();
            renderer.draw(textures[0], texCoordBufferIn, texCoordBuffer);
        }
    }

    protected void drawByShowMode() {
        if (showMode == ShowMode.SHOW_ORI) {
            drawOriginal();
        } else {
            renderResult();
        }
    }

    protected void drawOriginal() {
        bindScreen();
        renderer.draw(inputTexture, texCoordBufferIn, texCoordBuffer);
    }
}
