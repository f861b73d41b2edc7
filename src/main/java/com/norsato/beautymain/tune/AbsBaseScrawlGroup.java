/*
 * Turns touch input into brush strokes and shows a magnifier over the texture. Each touch is
 * smoothed into a quadratic Bézier segment. Points sampled along that curve become textured quads,
 * which go to the GL thread through DrawBuffersTask and are rendered by the subclass's
 * drawIndexed. For the magnifier, updateMagnifierRect picks a clamped texture window around the
 * touch and updateMagnifierPathVertices places it at the top-left or top-right of the screen;
 * updateMagnifierBounds swaps sides when the finger moves under it. Brush size and zoom share one
 * value, scaledBrushSize, which sets both the quad size and how many quads a curve gets.
 * Framebuffer work is queued with addRunOnDraw, using indices from an OpenGLStack.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;

import com.norsato.beautymain.opengl.OpenGLStack;
import com.norsato.beautymain.opengl.TouchPoint;
import com.norsato.beautymain.utils.TextureUtils;
import com.norsato.beautymain.widget.MagnifierFrameView;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.library.util.device.DensityUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseScrawlGroup extends BaseTuneGroup {
    public static final float MARGIN_RATIO = 0.026666667f;  // Margin ratio for magnifier
    public static final int SEGMENT_SCALE = 5;  // Scale factor for bezier curve segmentation
    /**
     * Divisor in setBrushSize that turns the UI size into brushSize.
     */
    private static final float ASPECT_Y_RATIO = 0.6666667f;
    
    /**
     * The last three normalized touch points at most, oldest first; onTouchPoint draws its Bézier
     * segments from them.
     */
    private List<PointF> touchPoints = new ArrayList<>(3);
    private RelativeLayout.LayoutParams magnifierParams;
    private float brushSize = 0.08f;
    private float zoomScale = 1.0f;
    /**
     * Always brushSize / zoomScale, so zooming in makes the brush smaller in normalized units and
     * its apparent size stays the same.
     */
    private float scaledBrushSize = brushSize;
    /**
     * Four 2D vertices each, in the order bottom-left, bottom-right, top-left, top-right. The
     * 32-byte buffers below hold exactly these 8 floats.
     */
    private float[] magnifierPathCoords = new float[8];
    private float[] magnifierTexCoords = new float[8];
    /**
     * False until the first drag calls updateMagnifierLayout(true), which fixes the frame's
     * starting position on the left.
     */
    private boolean magnifierInitialized = false;
    
    protected FloatBuffer primaryVertexBuffer;
    protected FloatBuffer primaryTexCoordBuffer;
    protected FloatBuffer magnifierPathBuffer = ByteBuffer.allocateDirect(32)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();
    protected FloatBuffer magnifierTexBuffer = ByteBuffer.allocateDirect(32)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();
    
    public enum ScrawlMode {
        NONE,
        ERASER,
        SCRAWL_MILD,
        SCRAWL_SEVERE,
        R_CHANNEL_SCRAWL,
        G_CHANNEL_SCRAWL
    }
    protected ScrawlMode scrawlMode = ScrawlMode.SCRAWL_MILD;
    protected OpenGLStack fboStack;
    
    public OpenGLStack getOpenGLStack() { return fboStack; }
    
    protected static final int DRAW_MODE_A = 2;
    protected static final int DRAW_MODE_B = 6;
    protected static final int DRAW_MODE_C = 1;
    
    /**
     * -1 means no texture is held.
     */
    protected int primaryTextureId = -1;
    protected int secondaryTextureId = -1;
    
    boolean magnifierOnLeft = true;
    UpShowView upShowView;           // Overlay for magnifier path
    MagnifierFrameView magnifierFrame;  // Magnifier view
    /**
     * Pixel shift of the magnifier content, set by updateMagnifierRect when the window is clamped
     * at a texture edge.
     */
    float offsetX;    // Magnifier X offset
    float offsetY;    // Magnifier Y offset
    
    public AbsBaseScrawlGroup(Context context, int width, int height, int fboPoolSize) {
        super(context, "texture_v", "texture_f", width, height);
        fboStack = new OpenGLStack(fboPoolSize);
    }
    
    /**
     * Check if magnifier path is valid (within image bounds)
     */
    private boolean isPathWithinBounds() {
        // The magnifier window is in texture coordinates, so it only fits when both sides are at
        // most 1. Example: scaleX 1 and zoomScale 0.25 give a width of 1.237, so the path is
        // hidden and dragging is ignored.
        return !(getScaledWidth() > 1 || getScaledHeight() > 1);
    }
    
    private float getScaledHeight() { 
        // Height that keeps the window square in pixels: width 0.3093 on a 1000x1500 texture gives
        // 0.2062.
        return getScaledWidth() * textureWidth / textureHeight; 
    }
    
    private float getScaledWidth() { 
        // Shrinks as zoomScale grows, so zooming in shows a smaller part of the texture in the
        // magnifier.
        return scaleX * 0.30933332f / zoomScale; 
    }
    
    private void updateMagnifierPath() {
        if (isPathWithinBounds()) {
            bindScreen();
            // Draws textures[0] into the on-screen path quad, sampled with the texture window from
            // updateMagnifierRect. upShowView must already be set, because it is used without a
            // null check.
            renderer.draw(textures[0], magnifierPathBuffer, magnifierTexBuffer, true);
            upShowView.setIsShowMagnifierPath(true);
        } else {
            upShowView.setIsShowMagnifierPath(false);
        }
    }
    
    protected void drawCurrentMode() {
        if (showMode == ShowMode.SHOW_SCRAWL 
                || showMode == ShowMode.SHOW_BLUR_AREA_AND_SCRAWL) {
            drawScrawl();
            // Runs after drawScrawl, so the magnifier shows the stroke just drawn; the other modes
            // never draw it.
            updateMagnifierPath();
        } else if (showMode == ShowMode.SHOW_ORI) {
            drawOriginal();
        } else if (showMode == ShowMode.SHOW_BLUR_AREA) {
            drawBlurArea();
        } else {
            renderResult();
        }
    }
    
    protected abstract void drawScrawl();
    
    protected void drawNonScrawlMode() {
        if (showMode == ShowMode.SHOW_BLUR_AREA_AND_SCRAWL) {
            drawBlurArea();
        } else {
            renderResult();
        }
    }
    
    protected void drawOriginal() {
        bindScreen();
        renderer.draw(inputTexture, texCoordBufferIn, texCoordBuffer);
    }
    
    protected void drawBlurArea() {  }
    
    protected abstract void drawIndexed(short[] indices);
    
    protected abstract void drawTexture(int textureId);
    
    /**
     * Draw the secondary texture into framebuffer 1
     */
    protected void drawScrawlOverlay() {
        bindFramebuffer(1);
        renderer.draw(secondaryTextureId, vertexBuffer, defaultTexCoordBuffer, true);
    }
    
    public void recordCurrentFbo() {
        int fboIndex = fboStack.getCurrentFboIndex();
        // -1 means the stack has no current FBO, so nothing is queued.
        if (fboIndex == -1) { return; }
        addRunOnDraw(new IndexedUpdateTask(this, fboIndex));
    }
    
    public void flushFboStack() { addRunOnDraw(new RedrawTask(this)); }
    
    @Override
    public void release() {
        super.release();
        TextureUtils.deleteTexture(secondaryTextureId);
        TextureUtils.deleteTexture(primaryTextureId);
    }
    
    /**
     * Clear touch point history
     */
    public void clearTouchPoints() { touchPoints.clear(); }
    
    /**
     * Update magnifier layout position
     */
    private void updateMagnifierLayout(boolean onLeft) {
        if (magnifierFrame == null) { return; }
        
        int screenWidth = DensityUtil.getScreenWidth();
        if (magnifierParams == null) {
            // The layout params are fetched once and then changed in place on every move.
            magnifierParams = (RelativeLayout.LayoutParams) magnifierFrame.getLayoutParams();
        }
        
        int magnifierSize = (int) (screenWidth * 0.32f);
        
        if (onLeft) {
            int margin = (int) (screenWidth * MARGIN_RATIO);
            magnifierParams.topMargin = margin;
            magnifierParams.leftMargin = margin;
        } else {
            int margin = (int) (screenWidth * MARGIN_RATIO);
            magnifierParams.topMargin = margin;
            magnifierParams.leftMargin = screenWidth - magnifierSize - margin;
        }
        
        magnifierParams.width = magnifierSize;
        magnifierParams.height = magnifierSize;
        magnifierFrame.setLayoutParams(magnifierParams);
        
        // The overlay gets the same rectangle in screen pixels as the frame.
        Rect rect = new Rect();
        rect.set(magnifierParams.leftMargin, magnifierParams.topMargin,
                magnifierParams.leftMargin + magnifierSize, 
                magnifierParams.topMargin + magnifierSize);
        upShowView.setMagnifierRect(rect);
    }
    
    /**
     * Set brush size
     */
    public void setBrushSize(float size) {
        // Example: size 30 gives 30*2/750 = 0.08, times 2 = 0.16, divided by 0.6667 = 0.24. At
        // zoom 2 the scaled size becomes 0.12.
        brushSize = size * 2.0f / 750 * 2.0f / ASPECT_Y_RATIO;
        scaledBrushSize = brushSize / zoomScale;
    }
    
    /**
     * Set zoom scale
     */
    public void setZoomScale(float scale) {
        zoomScale = scale;
        scaledBrushSize = brushSize / zoomScale;
    }
    
    /**
     * Set zoom scale (alias)
     */
    public void applyZoom(float scale) { setZoomScale(scale); }
    
    /**
     * Set scrawl mode
     */
    public void setScrawlMode(ScrawlMode mode) { this.scrawlMode = mode; }
    
    public void queueFboDraw(boolean blendMode) {
        // Reads the next FBO index before the current one; both go into one task for the draw
        // thread.
        int secondaryFbo = fboStack.getNextFboIndex();
        int primaryFbo = fboStack.getCurrentFboIndex();
        addRunOnDraw(new ApplyTuneRunnable(this, primaryFbo, blendMode, secondaryFbo));
    }
    
    /**
     * Update magnifier path vertices
     * 
     * @param isLeftSide true if path should be rendered on left
     */
    public void updateMagnifierPathVertices(boolean isLeftSide) {
        float effectiveWidth = surfaceWidth;
        float effectiveHeight = surfaceHeight;
        
        // Heights in NDC, scaled by the surface aspect ratio. At 1080x1920, ratio1 = 0.36, ratio2
        // = 0.03 and offset = 0.003, so the path spans y 0.613 to 0.967. In x it spans -0.941 to
        // -0.312 on the left side, or 0.312 to 0.941 on the right.
        float ratio1 = effectiveWidth * 0.64f / effectiveHeight;
        float ratio2 = effectiveWidth * 0.053333335f / effectiveHeight;
        float offset = effectiveWidth * 0.0053333333f / effectiveHeight;
        
        if (isLeftSide) {
            magnifierPathCoords[0] = -0.94133335f;
            magnifierPathCoords[1] = 1 - ratio1 - ratio2 + offset;
            magnifierPathCoords[2] = -0.312f;
            magnifierPathCoords[3] = 1 - ratio1 - ratio2 + offset;
            magnifierPathCoords[4] = -0.94133335f;
            magnifierPathCoords[5] = 1 - ratio2 - offset;
            magnifierPathCoords[6] = -0.312f;
            magnifierPathCoords[7] = 1 - ratio2 - offset;
        } else {
            magnifierPathCoords[0] = 0.312f;
            magnifierPathCoords[1] = 1 - ratio1 - ratio2 + offset;
            magnifierPathCoords[2] = 0.94133335f;
            magnifierPathCoords[3] = 1 - ratio1 - ratio2 + offset;
            magnifierPathCoords[4] = 0.312f;
            magnifierPathCoords[5] = 1 - ratio2 - offset;
            magnifierPathCoords[6] = 0.94133335f;
            magnifierPathCoords[7] = 1 - ratio2 - offset;
        }
        
        magnifierPathBuffer.clear();
        magnifierPathBuffer.put(magnifierPathCoords).position(0);
        // Stored so later calls from MagnifierUpdateTask keep the same side.
        magnifierOnLeft = isLeftSide;
    }
    
    public void reloadTexture(Context context) { postTask(new CoverLoadTask(this, context)); }
    
    public void loadBitmap(Bitmap bitmap, boolean callback) {
        // A null or recycled bitmap is dropped without queuing a task.
        if (bitmap == null || bitmap.isRecycled()) { return; }
        postTask(new BitmapUpdateTask(this, bitmap, callback));
    }
    
    /**
     * Handle magnifier drag
     */
    public void onMagnifierDrag(TouchPoint touch, GLSurfaceView view) {
        if (view == null || magnifierFrame == null) { return; }
        
        // Drags are ignored while the window would be larger than the texture, or outside plain
        // scrawl mode.
        if (!isPathWithinBounds()) { return; }
        
        if (showMode != ShowMode.SHOW_SCRAWL) { return; }
        
        // The layout changes on the calling thread. The texture window and path work are queued to
        // the GL thread through queueEvent.
        updateMagnifierBounds(touch.getRawX(), touch.getRawY());
        view.queueEvent(new MagnifierUpdateTask(this, touch));
    }
    
    /**
     * Handle touch point for scrawl drawing
     */
    public void onTouchPoint(TouchPoint touch, GLSurfaceView view) {
        // Only the normalized coordinates are kept.
        PointF point = new PointF(touch.getNormX(), touch.getNormY());
        
        // Keep max 3 points for bezier
        if (touchPoints.size() == 3) { touchPoints.remove(0); }
        touchPoints.add(point);
        
        if (touchPoints.size() == 2) {
            // Two points: curve from the first point to the midpoint of both
            PointF start, control, end;
            start = touchPoints.get(0);
            // With two points A and B, the curve runs from A to the midpoint of A and B, with its
            // control point halfway between. The result is a straight line: A(0,0) and B(0.2,0)
            // give start (0,0), end (0.1,0), control (0.05,0).
            end = midpoint(touchPoints.get(0), touchPoints.get(1));
            control = midpoint(start, end);
            drawCurveSegment(start, end, control, view);
        } else if (touchPoints.size() > 2) {
            // Three points: curve between the midpoints, controlled by the middle point
            PointF start, control, end;
            // Using midpoints as endpoints lets each segment start where the previous one ended,
            // so the stroke stays smooth and joined.
            start = midpoint(touchPoints.get(0), touchPoints.get(1));
            end = midpoint(touchPoints.get(1), touchPoints.get(2));
            control = touchPoints.get(1);
            drawCurveSegment(start, end, control, view);
        }
    }
    
    /**
     * Update magnifier bounds based on touch position
     */
    private void updateMagnifierBounds(float touchX, float touchY) {
        if (magnifierFrame == null) { return; }
        
        if (magnifierParams == null) {
            magnifierParams = (RelativeLayout.LayoutParams) magnifierFrame.getLayoutParams();
        }
        
        if (!magnifierInitialized) {
            magnifierOnLeft = true;
            updateMagnifierLayout(true);
            magnifierInitialized = true;
        }
        
        // The frame's current rectangle in screen pixels, read from the layout params.
        int leftMargin = magnifierParams.leftMargin;
        int rightEdge = magnifierParams.leftMargin + magnifierParams.width;
        int bottomEdge = magnifierParams.topMargin + magnifierParams.height;
        
        // When the touch enters the frame's rectangle, the frame jumps to the other top corner so
        // it never covers the finger.
        if (magnifierOnLeft && touchX < rightEdge && touchY < bottomEdge) {
            magnifierOnLeft = !magnifierOnLeft;
            updateMagnifierLayout(false);
        } else if (!magnifierOnLeft && touchX > leftMargin && touchY < bottomEdge) {
            magnifierOnLeft = !magnifierOnLeft;
            updateMagnifierLayout(true);
        }
    }
    
    /**
     * Calculate midpoint between two points
     */
    private PointF midpoint(PointF a, PointF b) {
        return new PointF((a.x + b.x) / 2, (a.y + b.y) / 2);
    }
    
    /**
     * Draw a quadratic bezier curve segment
     */
    private void drawCurveSegment(PointF start, PointF end, PointF control, GLSurfaceView view) {
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        // The y distance is scaled by texture aspect, matching the taller quads from
        // fillQuadVertices. The quad count is five per brush size of travel.
        float dyAdjusted = (dy / scaledBrushSize) * textureHeight / textureWidth * SEGMENT_SCALE;
        float dxAdjusted = (dx / scaledBrushSize) * SEGMENT_SCALE;
        
        // At least one quad, even when the finger has not moved. Example: dx 0.1 with
        // scaledBrushSize 0.08 gives 0.1/0.08*5 = 6.25, so 6 segments.
        int segments = (int) Math.max(Math.max(Math.abs((int) dxAdjusted), Math.abs((int) dyAdjusted)), 1);
        float[] vertices = new float[8 * segments];
        float[] texCoords = new float[8 * segments];
        
        for (int i = 0; i < segments; i++) {
            // t runs from 0 up to (segments-1)/segments; t = 1 is left out because the next
            // segment starts there.
            float t = (float) i / segments;
            float oneMinusT = 1.0f - t;
            // Quadratic Bézier: (1-t)²·start + 2t(1-t)·control + t²·end.
            float x = oneMinusT * oneMinusT * start.x + 2.0f * t * oneMinusT * control.x + t * t * end.x;
            float y = oneMinusT * oneMinusT * start.y + 2.0f * t * oneMinusT * control.y + t * t * end.y;
            fillQuadVertices(vertices, texCoords, x, y, i * 8);
        }
        
        short[] indices = new short[segments * 6];
        for (int i = 0; i < segments; i++) {
            // Quad i uses vertices 4i to 4i+3 as two triangles, (0,1,2) and (1,3,2).
            indices[i * 6] = (short) (i * 4);
            indices[i * 6 + 1] = (short) (i * 4 + 1);
            indices[i * 6 + 2] = (short) (i * 4 + 2);
            indices[i * 6 + 3] = (short) (i * 4 + 1);
            indices[i * 6 + 4] = (short) (i * 4 + 3);
            indices[i * 6 + 5] = (short) (i * 4 + 2);
        }
        
        if (view != null) {
            view.queueEvent(new DrawBuffersTask(this, vertices, texCoords, indices));
        }
    }
    
    /**
     * Fill quad vertices for a single point
     */
    private void fillQuadVertices(float[] vertices, float[] texCoords, float centerX, float centerY, int offset) {
        // Maps the normalized point into the scaled view space.
        float cx = centerX * scaleX;
        float cy = centerY * scaleY;
        
        vertices[offset] = cx - scaledBrushSize;
        // The half-height is scaledBrushSize * textureWidth / textureHeight, so each quad is
        // square in texture pixels. y is negated for vertex space.
        vertices[offset + 1] = -cy + textureWidth * scaledBrushSize / textureHeight;
        vertices[offset + 2] = cx + scaledBrushSize;
        vertices[offset + 3] = -cy + textureWidth * scaledBrushSize / textureHeight;
        vertices[offset + 4] = cx - scaledBrushSize;
        vertices[offset + 5] = -cy - textureWidth * scaledBrushSize / textureHeight;
        vertices[offset + 6] = cx + scaledBrushSize;
        vertices[offset + 7] = -cy - scaledBrushSize * textureWidth / textureHeight;
        
        // Texture coordinates match the corner order above: top-left (0,1), top-right (1,1),
        // bottom-left (0,0), bottom-right (1,0).
        texCoords[offset] = 0.0f;
        texCoords[offset + 1] = 1.0f;
        texCoords[offset + 2] = 1.0f;
        texCoords[offset + 3] = 1.0f;
        texCoords[offset + 4] = 0.0f;
        texCoords[offset + 5] = 0.0f;
        texCoords[offset + 6] = 1.0f;
        texCoords[offset + 7] = 0.0f;
    }
    
    /**
     * Request a render pass
     */
    public void requestRender(GLSurfaceView view) {
        // Does nothing until a magnifier frame is set.
        if (magnifierFrame == null) {
            return;
        }
        view.queueEvent(new TuneRefreshTask(this));
    }
    
    /**
     * Update magnifier texture coordinates
     */
    void updateMagnifierRect(float normX, float normY) {
        // left and right are the touch's x and y, mapped from [-1,1] into [0,1] texture space.
        float left = (normX * scaleX + 1) / 2;
        float right = (normY * scaleY + 1) / 2;
        float width = getScaledWidth();
        float height = getScaledHeight();
        
        float maxY = right + height / 2;
        float minX = left - width / 2;
        float minY = right - height / 2;
        float maxX = left + width / 2;
        
        // Same corner order as the path vertices, with y flipped through 1 - y for texture space.
        magnifierTexCoords[0] = minX;
        magnifierTexCoords[1] = 1 - minY;
        magnifierTexCoords[2] = maxX;
        magnifierTexCoords[3] = 1 - minY;
        magnifierTexCoords[4] = minX;
        magnifierTexCoords[5] = 1 - maxY;
        magnifierTexCoords[6] = maxX;
        magnifierTexCoords[7] = 1 - maxY;
        
        this.offsetX = 0;
        this.offsetY = 0;
        
        // Each clamp moves the window back inside [0,1] and keeps its size. It stores the overflow
        // in offsetX or offsetY so the frame can show the touch away from its center. Example:
        // normX 0.9 gives a center of 0.95; with width 0.3093 the right edge is 1.105, so offsetX
        // is 0.105 and x becomes 0.691 to 1.
        if (magnifierTexCoords[0] < 0) {
            this.offsetX = magnifierTexCoords[0];
            magnifierTexCoords[0] = 0;
            magnifierTexCoords[4] = 0;
            magnifierTexCoords[2] = width;
            magnifierTexCoords[6] = width;
        }
        
        // A value above 1 here means minY fell below 0.
        if (magnifierTexCoords[1] > 1) {
            this.offsetY = magnifierTexCoords[1] - 1;
            magnifierTexCoords[1] = 1;
            magnifierTexCoords[3] = 1;
            magnifierTexCoords[7] = 1 - height;
            magnifierTexCoords[5] = 1 - height;
        }
        
        if (magnifierTexCoords[6] > 1) {
            this.offsetX = magnifierTexCoords[6] - 1;
            magnifierTexCoords[6] = 1;
            magnifierTexCoords[2] = 1;
            magnifierTexCoords[0] = 1 - width;
            magnifierTexCoords[4] = 1 - width;
        }
        
        // A value below 0 here means maxY went above 1.
        if (magnifierTexCoords[7] < 0) {
            this.offsetY = magnifierTexCoords[7];
            magnifierTexCoords[7] = 0;
            magnifierTexCoords[5] = 0;
            magnifierTexCoords[1] = height;
            magnifierTexCoords[3] = height;
        }
        
        float heightRatio = (float) textureWidth / textureHeight;
        float viewRatio = (float) surfaceWidth / surfaceHeight;
        
        // Texture coordinates become pixels. A texture wider than the view fits the surface width;
        // otherwise it fits the surface height. Both results are multiplied by zoomScale.
        if (heightRatio > viewRatio) {
            this.offsetX = this.offsetX * surfaceWidth * zoomScale;
            this.offsetY = (this.offsetY * surfaceWidth) / heightRatio * zoomScale;
        } else {
            this.offsetX = this.offsetX * surfaceHeight * heightRatio * zoomScale;
            this.offsetY = this.offsetY * surfaceHeight * zoomScale;
        }
        
        magnifierTexBuffer.clear();
        magnifierTexBuffer.put(magnifierTexCoords).position(0);
    }
    
    public void setMagnifierVisible(boolean visible) {
    }
    
    public void setMagnifierFrame(MagnifierFrameView frameView) {
        this.magnifierFrame = frameView;
    }
    
    public void setUpShowView(UpShowView showView) {
        this.upShowView = showView;
    }
    
    protected void clearFbos(int... fboIndices) {
        if (fboIndices == null) { return; }
        for (int fboIndex : fboIndices) {
            bindFramebuffer(fboIndex);
            // Each listed framebuffer is cleared to opaque black.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        // After clearing at least one framebuffer, the clear color goes back to light gray for
        // later clears.
        if (fboIndices.length != 0) {
            GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 1.0f);
        }
    }
    
    protected void onReset() { }
}
