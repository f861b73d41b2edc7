// Stand-in for the maker's RenderFrameListener (native engine / SDK not available here).
package com.renvozo.library.render.core.listener;

public class RenderFrameListener {
}
