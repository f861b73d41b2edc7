// Stand-in for the maker's RenderThread (native engine / SDK not available here).
package com.renvozo.library.graphics.arch.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface RenderThread {
}
