package com.renvozo.library.consumer;

/** The consumer's texture effects: b_3 is one effect (see g.a.c.b_2.b_3). */
public class TextureEffects {
    public interface b_3 extends com.renvozo.library.g.a.c.TextureEffectChain.b_3 {
    }
}
