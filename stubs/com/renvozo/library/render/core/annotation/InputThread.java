// Stand-in for the maker's InputThread (native engine / SDK not available here).
package com.renvozo.library.render.core.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface InputThread {
}
