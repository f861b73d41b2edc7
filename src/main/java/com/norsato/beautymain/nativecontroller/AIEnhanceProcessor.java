/*
 * Applies an AI enhancement model to the picture as a multi-face edit step, with a float strength
 * as input. runAlgorithm builds the enhancer if it does not exist yet, stores the strength, keeps
 * a copy of originBitmap in sourceCopy, then runs the enhancer on originBitmap itself.
 * applyCachedFaceImage returns that copy. setInputBitmap marks the step as modified, and
 * commitImage makes that bitmap the originBitmap before the base commit runs. The run and recycle
 * steps free sourceCopy only when it is not the same object as originBitmap or inputBitmap.
 */
package com.norsato.beautymain.nativecontroller;

import com.norsato.beautymain.fragment.MultiFaceEditController;
import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.mtlab.norsato.imageproc.MTlabImageAiEnhance;

import app.makeup.material.MakeupMaterialManager;

import java.util.List;

public class AIEnhanceProcessor extends MultiFaceEditController<Float, Void> {
    private static final int TASK_TYPE = 5;
    private static final String TAG = ".AIEnhance";


    /**
     * Stays null until the model file exists; runAlgorithm checks it before use.
     */
    private MTlabImageAiEnhance aiEnhancer;
    /**
     * sourceCopy holds the picture as it was before the latest run; inputBitmap is set from
     * outside and becomes originBitmap on commit.
     */
    private NativeBitmap sourceCopy, inputBitmap;

    public AIEnhanceProcessor(){
        super(TAG, TASK_TYPE);
    }

    /**
     * The enhancer is built once, and only when FileOps.exists accepts the model path. Until then
     * aiEnhancer stays null, processEffect returns false, and each call retries.
     */
    private void initEnhancer(){
        String modelPath = MakeupMaterialManager.getHdrDir(BaseApplication.getApplication()) + "/GeneralEnhanceModelFile_10bit.bin";
        if(aiEnhancer == null && FileOps.exists(modelPath)){
            aiEnhancer = new MTlabImageAiEnhance(modelPath, MTlabImageAiEnhance.EnhanceType.TYPE_GENERATE, false);
        }
    }

    /**
     * This tool does its work in runAlgorithm; the Void finish path just reports false.
     */
    @Override
    @Deprecated
    protected boolean finishAlgorithm(Void... voids) {
        return false;
    }

    @Override
    @Deprecated
    public boolean executeAlternate(Void... voids) {
        return super.executeAlternate(voids);
    }

    @Override
    protected boolean runAlgorithm(Float... redos) {
        initEnhancer();

        // Only the first value is read, and it is stored so onRecord can log it.
        intensity = redos[0];

        if(originBitmap == null) return false;

        // Frees the previous copy, but not when that object is still held as originBitmap or
        // inputBitmap.
        if(sourceCopy != null && sourceCopy != originBitmap && sourceCopy != inputBitmap) sourceCopy.recycle();
        // The copy is taken before enhancement, so it keeps the unenhanced pixels.
        sourceCopy = originBitmap.copy();

        // Returns false when there is no enhancer; otherwise the result of the enhancer call on
        // originBitmap.
        return aiEnhancer != null && aiEnhancer.a(originBitmap, intensity);
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public NativeBitmap applyCachedFaceImage() {
        return sourceCopy;
    }

    @Override
    public void recycle(boolean recycleOri) {
        super.recycle(recycleOri);
        if(sourceCopy != null && sourceCopy != originBitmap && sourceCopy != inputBitmap) sourceCopy.recycle();
        sourceCopy = null;
    }

    @Override
    protected void onRecord(List<TuneRecord> entities) {
        // Replaces any earlier entries, so the list ends with exactly one record that holds the
        // current intensity.
        entities.clear();
        entities.add(new TuneRecord ("AIENHANCE", intensity));
    }

    public void setInputBitmap(NativeBitmap inputBitmap) {
        this.modified = true;
        this.inputBitmap = inputBitmap;
    }

    @Override
    public void commitImage(boolean updateFaceBmp, ImageStackModel operation) {
        // This must come before super.commitImage, which records and pushes whatever originBitmap
        // is at that moment.
        originBitmap = inputBitmap;
        super.commitImage(updateFaceBmp, operation);
    }
}
