// Stand-in for the maker's render SDK class com.renvozo.library.g.a.i.ExtraRenderOutput (an extra render output:
// a second surface the camera renderer draws its texture into). a(eglHolder) asks the output to make its
// surface on the engine's EGL context, c() tells whether it can take a draw, a(manager, cameraState, texture)
// draws one frame and answers whether it drew, d() releases the surface.
package com.renvozo.library.g.a.i;

import com.renvozo.library.g.a.e.a.CameraState;
import com.renvozo.library.g.a.RenderManager;
import com.renvozo.library.g.b.EglContextHolder;

public abstract class ExtraRenderOutput {
    public abstract void a(EglContextHolder eglHolder);

    public abstract boolean c();

    public abstract void d();

    public abstract boolean a(RenderManager renderManager, CameraState cameraState, int texture);

    /** The output's name, for logs. */
    public String b() {
        return getClass().getSimpleName();
    }
}
