// Stand-in for the maker's EglConfig (native engine / SDK not available here).
package com.renvozo.library.render.engine.config;

public class EglConfig {
}
