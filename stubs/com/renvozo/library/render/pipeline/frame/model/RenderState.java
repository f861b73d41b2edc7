// Stand-in for the maker's RenderState (native engine / SDK not available here).
package com.renvozo.library.render.pipeline.frame.model;

public class RenderState {
}
