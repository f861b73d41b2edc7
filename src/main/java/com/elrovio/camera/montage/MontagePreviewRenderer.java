/*
 * Draws a texture from the camera pipeline into a rounded TextureView as an extra render output.
 * Drawing waits for three flags: surfaceRequested, set by a(EglContextHolder); textureAvailable,
 * set by the TextureView listener; and surfaceReady, set once an EglWindowSurface has been built
 * on those two. createRenderSurface runs whenever one of the first two may just have become true,
 * and it sets the third. The render call a(RenderManager, CameraState, int) draws the texture id
 * from controller.o() with a rotation matrix picked from the camera state. d() clears the flags,
 * calls controller.p() and releases the surface; the container lifecycle callbacks are empty.
 */
package com.elrovio.camera.montage;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.renvozo.library.camera.c.a.ContainerLifecycleNode;
import com.renvozo.library.g.a.e.a.CameraState;
import com.renvozo.library.g.a.RenderManager;
import com.renvozo.library.g.a.TextureDrawer;
import com.renvozo.library.g.b.EglContextHolder;
import com.renvozo.library.g.b.EglWindowSurface;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

public class MontagePreviewRenderer extends com.renvozo.library.g.a.i.ExtraRenderOutput implements ContainerLifecycleNode,
    TextureView.SurfaceTextureListener {

  /**
   * Written by a(EglContextHolder) and d() and read by the drawing checks. volatile makes each
   * write visible to other threads without locking.
   */
  private volatile boolean surfaceRequested = false;

  /**
   * Created with the Looper of the thread that first calls a(EglContextHolder). Surface creation
   * triggered by the TextureView is posted here so that it runs on that thread.
   */
  private Handler handler;
  private boolean surfaceReady;
  /**
   * One-slot array reused every frame to pass the texture id to the drawer.
   */
  private int[] textureIds;
  private boolean textureAvailable = false;
  private TextureView previewView;
  private EglWindowSurface windowSurface;

  public interface SurfaceListener {
    void onSurfaceAvailable();

    void onSurfaceDestroyed();
  }

  private SurfaceListener listener;
  private EglContextHolder surfaceInfo;
  private MontageRenderer controller;

  /**
   * The container must hold a view with id R.id.preview_surface. Outline clipping with radius 6 is
   * applied only from Lollipop on, where setClipToOutline exists.
   */
  public MontagePreviewRenderer(FrameLayout container, MontageRenderer controller) {
    previewView = container.findViewById(R.id.preview_surface);
    this.controller = controller;
    previewView.setSurfaceTextureListener(this);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      previewView.setOutlineProvider(new com.elrovio.camera.movingaverage.RoundOutlineProvider(6f));
      previewView.setClipToOutline(true);
    }
  }

  @Override
  public void a(com.renvozo.library.camera.c.CameraNodesServer nodes) {
  }

  @Override
  public void a(com.renvozo.library.camera.ActivityContainer data) {
  }

  @Override
  public void a(com.renvozo.library.camera.ActivityContainer data, Bundle bundle) {
  }

  @Override
  public void b(com.renvozo.library.camera.ActivityContainer data) {
  }

  @Override
  public void b(com.renvozo.library.camera.ActivityContainer data, Bundle bundle) {

  }

  @Override
  public void c(com.renvozo.library.camera.ActivityContainer data) {

  }

  @Override
  public void c(com.renvozo.library.camera.ActivityContainer data, Bundle bundle) {
  }

  @Override
  public void d(com.renvozo.library.camera.ActivityContainer data) {

  }

  @Override
  public void e(com.renvozo.library.camera.ActivityContainer data) {

  }

  @Override
  public com.renvozo.library.camera.c.CameraNodesServer getNodesServer() {
    return null;
  }

  @Override
  public String b() {
    return null;
  }

  /**
   * Maps a rotation in degrees to a drawing matrix constant. Only 0, 90, 180 and 270 are handled;
   * any other value returns null.
   */
  private float[] getRotationMatrix(int rotation) {
    switch (rotation) {
      case 0:
        return com.renvozo.library.g.a.GlDrawingConstants.x;
      case 90:
        return com.renvozo.library.g.a.GlDrawingConstants.s;
      case 180:
        return com.renvozo.library.g.a.GlDrawingConstants.t;
      case 270:
        return com.renvozo.library.g.a.GlDrawingConstants.v;
    }
    return null;
  }

  @Override
  public void a(EglContextHolder surfaceInfo) {
    this.surfaceInfo = surfaceInfo;
    surfaceReady = false;
    if (handler == null) {
      handler = new Handler();
    }
    surfaceRequested = true;
    createRenderSurface();
  }

  @Override
  public boolean c() {
    return surfaceRequested && textureAvailable && surfaceReady && windowSurface != null
        && windowSurface.c();
  }

  @Override
  public void d() {
    // Clearing surfaceRequested makes any already posted createRenderSurface do nothing; the
    // pending posts are also removed at the end.
    surfaceReady = false;
    surfaceRequested = false;
    if (controller != null) {
      controller.p();
    }
    if (windowSurface != null) {
      windowSurface.f();
      windowSurface = null;
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    textureAvailable = true;
    if (handler != null) {
      handler.post(() -> createRenderSurface());
    }
    if (listener != null) {
      listener.onSurfaceAvailable();
    }
  }

  /**
   * Does nothing unless a context is stored, a surface was requested and no ready surface exists.
   * Any stale surface is released before a new one is made. surfaceReady is set only when the new
   * surface's c() passes, so a failed build is tried again on the next trigger.
   */
  private void createRenderSurface() {
    if (previewView != null && surfaceInfo != null && !surfaceReady
        && surfaceRequested) {
      if (windowSurface != null) {
        windowSurface.f();
        windowSurface = null;
      }
      if (textureAvailable) {
        windowSurface = new EglWindowSurface(surfaceInfo,
            previewView.getSurfaceTexture(), false);
        if (windowSurface.c()) {
          surfaceReady = true;
          Debug.b("PicInPicWindowSurfaceCreated");
        }
      }
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning true lets the TextureView release the SurfaceTexture. The EGL window surface is
    // not released here; the next createRenderSurface or d() releases it.
    textureAvailable = false;
    surfaceReady = false;
    if (listener != null) {
      listener.onSurfaceDestroyed();
    }
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

  @Override
  public boolean a(RenderManager cameraManager, CameraState cameraProxy,
      int cameraId) {
    if (!surfaceRequested || !surfaceReady || !textureAvailable) {
      return false;
    }
    int textureId = controller.o();

    if (textureId == 0 || windowSurface == null) {
      return false;
    }

    if (textureIds == null) {
      textureIds = new int[1];
    }
    textureIds[0] = textureId;

    // The viewport covers the whole window surface, with b() as width and a() as height in
    // glViewport's argument order.
    GLES20.glViewport(0, 0, windowSurface.b(),
        windowSurface.a());
    TextureDrawer shaderManager = cameraManager.b();

    // Uses cameraProxy.h, or h plus 180 wrapped into 0 to 359 when the mirror rule applies. For
    // example, h 270 becomes 90 and h 90 becomes 270.
    int cameraRotationAngle = cameraProxy.h;
    int cameraMirrored = (cameraProxy.h + 180) % 360;

    int rotation = cameraRotationAngle;

    if (com.renvozo.library.g.c.PreviewMirrorRule.isMirrored(isMirrored(cameraProxy))) {
      rotation = cameraMirrored;
    }

    shaderManager.a(com.renvozo.library.g.a.GlDrawingConstants.d,
        com.renvozo.library.g.a.GlDrawingConstants.e, textureIds,
        GLES20.GL_TEXTURE_2D, 0,
        com.renvozo.library.g.a.GlDrawingConstants.i,
        getRotationMatrix(rotation));
    windowSurface.e();
    return true;
  }

  private boolean isMirrored(final CameraState cameraProxy) {
    // True only when cameraProxy and its o are non-null and o.a is false. The result goes through
    // PreviewMirrorRule.isMirrored before it affects rotation.
    return cameraProxy != null && cameraProxy.o != null && !cameraProxy.o.a;
  }

  /**
   * The listener is called from the TextureView callbacks after the flags have been updated.
   */
  public void setListener(SurfaceListener listener) {
    this.listener = listener;
  }
}
