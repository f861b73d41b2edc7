/*
 * Wraps an MTuneProcessor in a texture tune group that reads textures[1] and writes textures[0].
 * The processor is built together with the GL program. Face data, stored parameters and whole-face
 * lift passes all go through the task queue. setParameter only records a type and values;
 * applyParamValues later queues the draw that uses them. readPixelsInto copies framebuffer 1 into
 * a NativeBitmap.
 */
package com.norsato.beautymain.tune;

import android.content.Context;
import android.opengl.GLES20;

import com.norsato.beautymain.data.MultiFaceLandmarkData;
import com.renvozo.core.openglEffect.MTTuneEffectParam;
import com.renvozo.core.processor.MTuneProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class FaceTuneGroup extends TextureTuneGroup {

    /**
     * Stays null until createProgram runs, and every queued task that uses it checks for null
     * first.
     */
    MTuneProcessor tuneProcessor = null;

    private int paramType = 0;
    private float[] paramValues = null;

    /**
     * Volatile, so another thread polling isInputInProgress sees the value written around
     * super.setInput.
     */
    private volatile boolean inputInProgress = false;

    /**
     * Only this two-channel constructor posts the FaceInputCopyTask; the other two constructors do
     * not.
     */
    public FaceTuneGroup(Context context) {
        this(context, 2);
        initTasks();
    }

    public FaceTuneGroup(Context context, int channels) {
        super(context, channels);
    }

    public FaceTuneGroup(Context context, int channelCount, int corverChanelCount) {
        super(context, channelCount, corverChanelCount);
    }

    private void initTasks() {
        postTask(new FaceInputCopyTask(this));
    }

    public void applyParamValues() {
        queueTask(
                () -> {
                    // Uses the type and values stored most recently when the task runs, not the
                    // ones present when it was queued.
                    if (tuneProcessor != null && paramValues != null) {
                        tuneProcessor.setParameterValues(paramType, paramValues);
                        tuneProcessor.drawToTexture(0, textures[1], textureWidth, textureHeight, textures[0]);
                    }
                }
        );
    }

    public boolean isInputInProgress() {
        return inputInProgress;
    }

    public void setFaceData(FaceData faceData) {
        queueTask(
                () -> {
                    if (tuneProcessor != null) {
                        tuneProcessor.setFaceData(faceData, textureWidth, textureHeight);
                    }
                }
        );
    }
    
    public void setParameter(MTTuneEffectParam.Type type, float[] values) {
        // A null array is ignored and the previous type and values stay. A non-null array is kept
        // by reference, so later edits to it reach the next applyParamValues.
        if (values != null) {
            paramType = type.ordinal();
            paramValues = values;
        }
    }

    @Override
    protected void createProgram() {
        super.createProgram();
        // The processor is created only once, so a repeated createProgram reuses it.
        if (tuneProcessor == null) {
            tuneProcessor = new MTuneProcessor();
            tuneProcessor.init();
        }
    }

    @Override
    public void setInput(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        inputInProgress = true;
        super.setInput(texture, vertexBuffer, texCoordBuffer);
        inputInProgress = false;
    }

    public void applyFaceData(MultiFaceLandmarkData faceData) {
        queueTask(new FaceLiftApplyTask(this, faceData));
    }

    public void readPixelsInto(NativeBitmap bitmap) {
        // This call is not queued, so it must run on the thread that owns the GL context. The
        // buffer holds one int per RGBA pixel; 1080x1440 needs 1,555,200 ints.
        bindFramebuffer(1);
        IntBuffer buffer = IntBuffer.allocate(textureWidth * textureHeight);
        GLES20.glReadPixels(0, 0, textureWidth, textureHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        bindScreen();
        bitmap.setPixels(buffer.array(), textureWidth, textureHeight, 0);
    }

}
