// Stand-in for the maker's EglEngine (native engine / SDK not available here).
package com.renvozo.library.render.core.egl;

public class EglEngine {
}
