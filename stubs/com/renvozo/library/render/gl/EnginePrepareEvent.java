// Stand-in for the maker's EnginePrepareEvent (native engine / SDK not available here).
package com.renvozo.library.render.gl;

public class EnginePrepareEvent {
}
