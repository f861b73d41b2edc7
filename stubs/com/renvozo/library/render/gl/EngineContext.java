// Stand-in for the maker's EngineContext (native engine / SDK not available here).
package com.renvozo.library.render.gl;

public class EngineContext {
}
