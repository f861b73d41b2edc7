// Stand-in for the maker's CameraHost (camera SDK, not available here): the activity or fragment the camera lives in.
package com.renvozo.library.camera;

public class CameraHost {
    private final Object host;

    public CameraHost(Object a0) {
        host = a0;
    }
    public CameraHost() {
        host = null;
    }
    public android.view.View findViewById(int a0) {
        if (host instanceof android.app.Activity) {
            return ((android.app.Activity) host).findViewById(a0);
        }
        if (host instanceof android.support.v4.app.Fragment) {
            android.view.View view = ((android.support.v4.app.Fragment) host).getView();
            return view == null ? null : view.findViewById(a0);
        }
        return null;
    }
    public android.content.Context getContext() {
        if (host instanceof android.content.Context) {
            return (android.content.Context) host;
        }
        if (host instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) host).getActivity();
        }
        return null;
    }
}
