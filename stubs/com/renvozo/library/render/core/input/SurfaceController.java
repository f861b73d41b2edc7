// Stand-in for the maker's SurfaceController (native engine / SDK not available here).
package com.renvozo.library.render.core.input;

public class SurfaceController extends com.renvozo.library.render.engine.config.EglConfig {
}
