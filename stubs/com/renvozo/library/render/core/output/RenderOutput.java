// Stand-in for the maker's RenderOutput (native engine / SDK not available here).
package com.renvozo.library.render.core.output;

public class RenderOutput {
    public static class Config {
    }
}
