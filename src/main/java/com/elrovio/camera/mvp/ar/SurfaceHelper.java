package com.elrovio.camera.mvp.ar;

import android.databinding.ViewStubProxy;
import android.view.View;
import android.view.ViewStub;

/**
 * Helpers for views that sit in a ViewStub of a binding: inflate on first use, then show or hide
 * the inflated root.
 */
public final class SurfaceHelper {
    private SurfaceHelper() {
    }

    /** Inflates the stub if needed, shows it and returns its root (null without a stub). */
    public static View inflate(ViewStubProxy proxy) {
        if (proxy == null) {
            return null;
        }
        // The stub is inflated only once; after that the root is taken from the proxy.
        if (!proxy.isInflated()) {
            ViewStub stub = proxy.getViewStub();
            if (stub != null) {
                stub.inflate();
            }
        }
        View root = proxy.getRoot();
        if (root != null) {
            // Every call shows the root, so inflate, bindViewStub, getSurfaceView and show all
            // leave it VISIBLE.
            root.setVisibility(View.VISIBLE);
        }
        return root;
    }

    /** The stub's root, inflated and shown. */
    public static View bindViewStub(ViewStubProxy proxy) {
        return inflate(proxy);
    }

    public static View getSurfaceView(ViewStubProxy proxy) {
        return inflate(proxy);
    }

    public static void show(ViewStubProxy proxy) {
        inflate(proxy);
    }

    /** Hides the inflated root; a stub not yet inflated stays so. */
    public static void hide(ViewStubProxy proxy) {
        // Hiding never inflates, so a stub that was never used stays uninflated.
        if (proxy != null && proxy.isInflated() && proxy.getRoot() != null) {
            proxy.getRoot().setVisibility(View.GONE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
