package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.TextureUtils;
import com.renvozo.core.types.NativeBitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the editor's tune groups: a GL filter that owns offscreen render targets (textures[i]
 * drawn through framebuffers[i]; textures[0] holds the final result), child filters added with
 * addGroup, a MatrixGlFilter renderer that copies textures, and a show mode that picks what goes on
 * screen. The input texture and the screen quad arrive through setInput on the GL thread; tasks
 * queued by postTask, queueTask or runOnDraw run there before the next render.
 */
public class BaseTuneGroup extends GLFilter {

    public enum ShowMode {
        SHOW_ORI, SHOW_REDRAW, SHOW_SCRAWL, SHOW_BLUR_AREA, SHOW_BLUR_AREA_AND_SCRAWL
    }

    /**
     * A full-viewport strip. Texture corner (0,0) sits at (-1,-1) and (1,1) at (1,1), so offscreen
     * passes copy without flipping.
     */
    private static final float[] QUAD_VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] QUAD_TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    protected ShowMode showMode = ShowMode.SHOW_REDRAW;

    /** Offscreen targets; textures[0] holds the result. Built by createBuffers. */
    public int[] textures;
    public int[] framebuffers;
    private final int targetCount;

    /** Full quad and texture coordinates for offscreen passes. */
    public FloatBuffer vertexBuffer;
    public FloatBuffer defaultTexCoordBuffer;
    /** The screen quad and texture coordinates given by setInput. */
    protected FloatBuffer texCoordBufferIn;
    protected FloatBuffer texCoordBuffer;
    protected int inputTexture = -1;

    protected int surfaceWidth;
    protected int surfaceHeight;

    public MatrixGlFilter renderer;
    private final List<GLFilter> groups = new ArrayList<>();

    /**
     * @param first  render targets the group needs (for a scrawl group its texture count)
     * @param second further targets (cover layers, or a scrawl group's framebuffer count)
     */
    public BaseTuneGroup(Context context, String vertexShader, String fragmentShader, int first, int second) {
        super(context, vertexShader, fragmentShader);
        // Example: first 2 and second 0 give 2 + 0 + 1 = 3 targets. A first of zero or below still
        // counts as 1, so there are always at least 2.
        this.targetCount = Math.max(1, first) + Math.max(0, second) + 1;
        this.vertexBuffer = toBuffer(QUAD_VERTICES);
        this.defaultTexCoordBuffer = toBuffer(QUAD_TEX_COORDS);
        this.renderer = new MatrixGlFilter(context);
    }

    private static FloatBuffer toBuffer(float[] values) {
        // GL reads outside the Java heap, so a direct buffer in native byte order is used (4 bytes
        // per float). The position is reset so GL reads from the start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Null is dropped. Added groups are initialised, sized, released and destroyed along with this
     * group, in the order they were added.
     */
    protected void addGroup(GLFilter filter) {
        if (filter != null) {
            groups.add(filter);
        }
    }

    /**
     * postTask and queueTask are identical: both queue onto the draw tasks that setInput runs.
     */
    protected void postTask(Runnable task) {
        addRunOnDraw(task);
    }

    protected void queueTask(Runnable task) {
        addRunOnDraw(task);
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setShowMode(ShowMode mode) {
        this.showMode = mode;
    }

    @Override
    protected void onInit() {
        // The own program first, then the copying renderer, then the children.
        super.onInit();
        renderer.init();
        for (GLFilter g : groups) {
            g.init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        renderer.destroy();
        for (GLFilter g : groups) {
            g.destroy();
        }
        // The render targets are freed last, after the renderer and the children are destroyed.
        deleteBuffers();
    }

    @Override
    public void setOutputSize(int width, int height) {
        super.setOutputSize(width, height);
        surfaceWidth = width;
        surfaceHeight = height;
        renderer.setOutputSize(width, height);
        for (GLFilter g : groups) {
            g.setOutputSize(width, height);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, float scaleX, float scaleY) {
        super.onSizeChanged(width, height, scaleX, scaleY);
        for (GLFilter g : groups) {
            // Children get the new size through setTextureSize, not onSizeChanged.
            g.setTextureSize(width, height, scaleX, scaleY);
        }
    }

    @Override
    public void setTransform(float[] matrix) {
        // Only the copying renderer takes the matrix, not this filter or its children.
        renderer.setTransform(matrix);
    }

    /** Builds the render targets at the texture size; call on the GL thread. */
    public void createBuffers() {
        // The old targets are freed first, so calling this again does not leave GL objects behind.
        deleteBuffers();
        // With no texture size, textures stays null; setInput then tries again on the next input.
        if (textureWidth <= 0 || textureHeight <= 0) {
            return;
        }
        textures = new int[targetCount];
        framebuffers = new int[targetCount];
        GLES20.glGenTextures(targetCount, textures, 0);
        GLES20.glGenFramebuffers(targetCount, framebuffers, 0);
        for (int i = 0; i < targetCount; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Null data only allocates storage; the contents are undefined until drawn.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, textureWidth, textureHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Clamp-to-edge wrapping with linear filtering and no mipmaps is what lets
            // non-power-of-two sizes work in GLES 2.0.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[i], 0);
        }
        // Unbinding keeps later calls from drawing into the last target.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * The arrays are set to null so drawToScreen, saveToBitmap and setInput see that no targets
     * exist.
     */
    private void deleteBuffers() {
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            framebuffers = null;
        }
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
    }

    /** Renders into render target index at the texture size. */
    public void bindFramebuffer(int index) {
        // No range check: the index must be below the target count, and createBuffers must have
        // built the targets.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[index]);
        GLES20.glViewport(0, 0, textureWidth, textureHeight);
    }

    /** Renders onto the screen at the surface size. */
    public void bindScreen() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The screen uses the surface size, while offscreen targets use the texture size; the two
        // can differ.
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
    }

    @Override
    public void setInput(int texture, FloatBuffer screenVertexBuffer, FloatBuffer screenTexCoordBuffer) {
        inputTexture = texture;
        // texCoordBufferIn receives the screen vertices and texCoordBuffer the screen texture
        // coordinates.
        texCoordBufferIn = screenVertexBuffer;
        texCoordBuffer = screenTexCoordBuffer;
        // Targets are built lazily on the first input once a texture size is known.
        if (textures == null) {
            createBuffers();
        }
        // Queued tasks run only after the input and the targets are set, so they can draw into
        // them.
        runOnDrawTasks();
    }

    /** Runs the newest pending render task after the input is set. */
    protected void afterRender() {
        runPendingTask();
    }

    /** Shows the result on screen; by default the input unchanged. */
    protected void renderResult() {
        bindScreen();
        renderer.draw(inputTexture, texCoordBufferIn, texCoordBuffer);
    }

    /** Shows the result (textures[0]) on screen. */
    protected void drawToScreen() {
        // There is no result before the targets exist, so nothing is drawn.
        if (textures == null) {
            return;
        }
        bindScreen();
        renderer.draw(textures[0], texCoordBufferIn, texCoordBuffer);
    }

    /** Copies the result (textures[0]) into the bitmap; call on the GL thread. */
    public void saveToBitmap(NativeBitmap nativeBitmap) {
        if (nativeBitmap == null || framebuffers == null) {
            return;
        }
        // Framebuffer 0 has textures[0] attached, so this reads the result at the texture size.
        Bitmap bitmap = TextureUtils.readBitmap(framebuffers[0], textureWidth, textureHeight);
        // A failed read leaves the native bitmap unchanged.
        if (bitmap != null) {
            nativeBitmap.setImage(bitmap);
        }
    }

    @Override
    public void release() {
        super.release();
        renderer.release();
        for (GLFilter g : groups) {
            g.release();
        }
    }
}
