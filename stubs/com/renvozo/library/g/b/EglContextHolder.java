// Stand-in for the maker's render SDK class com.renvozo.library.g.b.EglContextHolder (the EGL context holder).
// No EGL here: it holds no context.
package com.renvozo.library.g.b;

public class EglContextHolder {
}
