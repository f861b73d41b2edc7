// Stand-in for the maker's EffectPipeline (native engine / SDK not available here).
package com.renvozo.library.render.core.consumer;

public class EffectPipeline {
    public static class Stage {
    }
}
