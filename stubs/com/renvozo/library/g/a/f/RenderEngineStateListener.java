// Stand-in for the maker's render SDK interface com.renvozo.library.g.a.f.RenderEngineStateListener (a render engine's state listener,):
// k() when the engine starts, a(eglHolder) when it is ready to run GL work,
// l() when it is released.
package com.renvozo.library.g.a.f;

import com.renvozo.library.g.b.EglContextHolder;

public interface RenderEngineStateListener {
    void k();

    void a(EglContextHolder eglHolder);

    void l();
}
