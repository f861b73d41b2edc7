// Stand-in for the maker's DeviceFeatureChecker (native engine / SDK not available here).
package com.renvozo.library.render.pipeline.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface DeviceFeatureChecker {
}
