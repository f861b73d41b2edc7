package com.elrovio.camera.render;

import com.renvozo.library.g.a.c.TextureEffectChain;

/**
 * The texture effect of a renderer whose drawing is done by the native render engine: here the
 * frame passes through unchanged while the effect is off (or the engine is absent).
 */
class PassThroughEffect implements TextureEffectChain.b_3 {
    private final BaseRenderer owner;
    private final String name;

    PassThroughEffect(BaseRenderer owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public int a(int srcTexture, int srcFbo, int dstTexture, int dstFbo, int width, int height) {
        return srcTexture;
    }

    @Override
    public boolean isEnabled() {
        return owner.isEnabled() && owner.isVisible();
    }

    @Override
    public String b() {
        return name;
    }
}
