/*
 * Base for a single OpenGL ES 2.0 shader pass that draws a quad. The constructors load vertex and
 * fragment shader text, either from encrypted assets under beauty_shaders/ or from resources;
 * init() compiles and links them, looks up the position and texcoord attributes and marks the
 * filter initialized. Uniform setters make no GL call themselves: they queue lambdas on
 * runOnDrawTasks under a lock, and drawFrame or draw replay them after glUseProgram so they land
 * on this program. A second queue, pendingTasks, is consumed by runPendingTask.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.norsato.beautymain.utils.GlProgramUtils;
import com.norsato.beautymain.utils.ShaderLoader;
import com.renvozo.core.util.CryptUtil;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GLFilter {
    protected static final int COORDS_PER_VERTEX = 2;
    protected static final int COORDS_PER_TEXCOORD = 2;

    protected Context context;
    protected String vertexShaderSource;
    protected String fragmentShaderSource;

    /**
     * Uniform updates and other GL work waiting for the next draw; every access synchronizes on
     * the list itself.
     */
    private final LinkedList<Runnable> runOnDrawTasks = new LinkedList<>();
    /**
     * Filled by addPendingTask under the list's own lock.
     */
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();

    protected int programHandle;

    protected int positionHandle;
    protected int texCoordHandle;

    /**
     * Output size from setOutputSize; it stays 0 until that is called.
     */
    protected int outputWidth = 0;
    protected int outputHeight = 0;

    /**
     * Texture size and scale, written by setTextureSize or onSizeChanged; they are public so
     * groups and tasks can read them for viewports and pixel buffers.
     */
    public int textureWidth = 0;
    public int textureHeight = 0;

    protected float scaleX = 1.0F;
    protected float scaleY = 1.0F;

    /**
     * Set after the program is built and cleared by destroy; while false, the draw paths return
     * right after replaying the queued tasks.
     */
    private boolean initialized = false;

    /**
     * No-op here; MatrixGlFilter overrides it to draw the texture.
     */
    public void setInput(int textureId, FloatBuffer mVertexBuffer, FloatBuffer mTexCoordBuffer) {}

    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    /**
     * Both names get the beauty_shaders/ prefix and are decrypted through the context's asset
     * manager; the context is kept for subclasses.
     */
    public GLFilter(Context context, String vertexShaderAssetPath, String fragmentShaderAssetPath) {
        this.context = context;
        vertexShaderSource = CryptUtil.deCryptFile2StringFromAssets("beauty_shaders/" + vertexShaderAssetPath, true, context.getAssets());
        fragmentShaderSource = CryptUtil.deCryptFile2StringFromAssets("beauty_shaders/" + fragmentShaderAssetPath, true, context.getAssets());
    }

    public GLFilter(Context context, int vertexShaderResId, int fragmentShaderResId) {
        this.context = context;
        vertexShaderSource = ShaderLoader.loadShader(context, vertexShaderResId);
        fragmentShaderSource = ShaderLoader.loadShader(context, fragmentShaderResId);
    }

    /**
     * The program is built before onInit runs, so subclasses can query uniform locations there.
     * Call this with a current GL context, since createProgram issues GL calls.
     */
    public final void init() {
        createProgram();
        initialized = true;
        onInit();
    }

    /**
     * The flag is cleared before the program is deleted, so later draw calls stop after replaying
     * their queue instead of drawing with the deleted handle.
     */
    public final void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(programHandle);
        onDestroy();
    }

    protected void disableAttribArrays() {
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Four vertices as a triangle strip make the two-triangle quad described by the vertex buffer.
     */
    protected void drawArrays() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public int getProgram() {
        return programHandle;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void onDestroy() {
    }

    protected void onInit() {
    }

    protected void onPreDraw() {

    }

    /**
     * The attribute names position and texcoord must match the shader sources; a name not found in
     * the program gives location -1.
     */
    protected void createProgram() {
        programHandle = GlProgramUtils.createProgram(vertexShaderSource, fragmentShaderSource);
        positionHandle = GLES20.glGetAttribLocation(programHandle, "position");
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, "texcoord");
    }

    // Runs only the most recently queued pending task and drops the rest.
    protected void runPendingTask() {
        Runnable pendingTask = null;
        synchronized (pendingTasks) {
            if (!pendingTasks.isEmpty()) {
                pendingTask = pendingTasks.removeLast();
                pendingTasks.clear();
            }
        }
        if (null != pendingTask) {
            pendingTask.run();
        }
    }

    /**
     * Moves every task into a local list under the lock, then runs them outside it in insertion
     * order. Tasks queued while these run wait for the next draw.
     */
    protected void runOnDrawTasks() {
        LinkedList<Runnable> tasks = new LinkedList<>();
        synchronized (runOnDrawTasks) {
            while (!runOnDrawTasks.isEmpty()) {
                tasks.add(runOnDrawTasks.removeFirst());
            }
        }
        while (!tasks.isEmpty()) {
            tasks.removeFirst().run();
        }
    }

    /**
     * FloatBuffer.wrap does not copy, and the lambda reads the array only when it runs, so changes
     * made to the array before the draw are what GL receives.
     */
    protected void setFloatArrayUniform4(final int location, final float[] floatArray) {
        addRunOnDraw(() -> GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(floatArray)));
    }

    protected void setMat4Uniform(final int location, final float[] mat4) {
        addRunOnDraw(() -> GLES20.glUniformMatrix4fv(location, 1, false, mat4, 0));
    }

    /**
     * Stores the values and then calls onSizeChanged, which subclasses can override to react; the
     * base override stores the same values again.
     */
    public void setTextureSize(int width, int height, float scaleX, float scaleY) {
        this.textureWidth = width;
        this.textureHeight = height;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        onSizeChanged(width, height, scaleX, scaleY);
    }

    /** The texture size changed (the renderer calls this when an image or filter is set): stores it. */
    public void onSizeChanged(int width, int height, float scaleX, float scaleY) {
        this.textureWidth = width;
        this.textureHeight = height;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Frees what the filter holds; subclasses delete their textures here. */
    public void release() {
        clearRunOnDraw();
    }

    /** Sets the filter's own uniforms and textures for a drawFrame; the program is in use. */
    protected void bindUniforms() {
    }

    /** Binds extra textures for a drawFrame, after bindUniforms. */
    protected void bindTextures() {
    }

    /** Draws with these vertex and texture coordinate buffers (see drawFrame). */
    protected void setAttribBuffers(FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        drawFrame(vertexBuffer, texCoordBuffer);
    }

    /** Draws the quad: queued tasks, bindUniforms and bindTextures, then the draw call. */
    protected void drawFrame(FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        GLES20.glUseProgram(programHandle);
        // Queued uniforms are applied after glUseProgram so they target this program. They are
        // also applied when the filter is uninitialized, so the queue is emptied either way.
        runOnDrawTasks();
        if (!isInitialized()) {
            return;
        }
        setPositionAttrib(vertexBuffer);
        setTexCoordAttrib(texCoordBuffer);
        bindUniforms();
        bindTextures();
        onPreDraw();
        drawArrays();
        disableAttribArrays();
    }

    protected void runOnDraw(Runnable runnable) {
        addRunOnDraw(runnable);
    }

    protected void setFloat(int location, float value) {
        setFloatUniform(location, value);
    }

    protected void setFloatVec2(int location, float[] value) {
        setVec2Uniform(location, value);
    }

    /**
     * The buffer is rewound to 0 because glVertexAttribPointer reads from its current position;
     * each vertex is two tightly packed floats.
     */
    protected void setPositionAttrib(FloatBuffer mVertexBuffer) {
        mVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false,
                0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
    }

    protected void setVec4Uniform(final int location, final float[] vec4) {
        addRunOnDraw(() -> GLES20.glUniform4fv(location, 1, vec4, 0));
    }

    protected void setMat2Uniform(final int location, final float[] mat2) {
        addRunOnDraw(() -> GLES20.glUniformMatrix2fv(location, 1, false, mat2, 0));
    }

    /**
     * Same sequence as drawFrame, but without the bindUniforms and bindTextures hooks.
     */
    protected void draw(FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        GLES20.glUseProgram(programHandle);
        runOnDrawTasks();
        if (!isInitialized()) {
            return;
        }
        setPositionAttrib(vertexBuffer);
        setTexCoordAttrib(texCoordBuffer);
        onPreDraw();
        this.drawArrays();
        disableAttribArrays();
    }


    /**
     * Appended under the list's lock; runPendingTask is what consumes these tasks.
     */
    protected void addPendingTask(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(task);
        }
    }

    protected void setIntUniform(final int location, final int value) {
        addRunOnDraw(() -> GLES20.glUniform1i(location, value));
    }

    protected void setVec2Uniform(final int location, final float[] vec2) {
        addRunOnDraw(() -> GLES20.glUniform2fv(location, 1, vec2, 0));
    }

    protected void setTexCoordAttrib(FloatBuffer mTexCoordBuffer) {
        mTexCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, COORDS_PER_TEXCOORD,
                GLES20.GL_FLOAT, false, 0, mTexCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
    }

    protected void setFloatUniform(final int location, final float floatValue) {
        addRunOnDraw(() -> GLES20.glUniform1f(location, floatValue));
    }

    protected void setVec3Uniform(final int location, final float[] vec3) {
        addRunOnDraw(() -> GLES20.glUniform3fv(location, 1, vec3, 0));
    }

    /**
     * x and y are read from the same PointF object when the task runs, not when it is queued.
     */
    protected void setPointUniform(final int location, PointF pointFloat) {
        final PointF finalPointFloat = pointFloat;
        addRunOnDraw(() -> GLES20.glUniform2fv(location, 1,
                FloatBuffer.wrap(new float[]{
                        finalPointFloat.x,
                        finalPointFloat.y
                }))
        );
    }

    /**
     * No-op here; MatrixGlFilter stores the matrix.
     */
    public void setTransform(float[] mIdentityMat) {
    }

    protected void addRunOnDraw(final Runnable runnable) {
        synchronized (runOnDrawTasks) {
            runOnDrawTasks.addLast(runnable);
        }
    }

    /**
     * Drops any queued work that has not run yet; release relies on this.
     */
    protected void clearRunOnDraw() {
        synchronized (runOnDrawTasks) {
            runOnDrawTasks.clear();
        }
    }
}
