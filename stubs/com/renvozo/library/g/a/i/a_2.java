// Stand-in for the maker's render SDK class com.renvozo.library.g.a.i.a_2 (an extra render output under its short
// name: a second surface the camera renderer draws its texture into). a(eglHolder) asks the output to make its
// surface on the engine's EGL context, c() tells whether it can take a draw, a(manager, cameraState, texture)
// draws one frame and answers whether it drew, d() releases the surface.
package com.renvozo.library.g.a.i;

import com.renvozo.library.g.a.e.a.g_2;
import com.renvozo.library.g.a.i_2;
import com.renvozo.library.g.b.e_2;

public abstract class a_2 {
    public abstract void a(e_2 eglHolder);

    public abstract boolean c();

    public abstract void d();

    public abstract boolean a(i_2 renderManager, g_2 cameraState, int texture);

    /** The output's name, for logs. */
    public String b() {
        return getClass().getSimpleName();
    }
}
