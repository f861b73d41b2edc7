package com.norsato.beautymain.nativecontroller;

import android.text.TextUtils;

import com.norsato.mypage.effect.EffectItem;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.camera.filelog.c_2;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for edit tools with an undo/redo stack. Only a modified state gets recorded and pushed on
 * commit.
 */
public abstract class EditProcessor {

    protected ImageStack stack;   // store history.
    protected String cacheFileName;

    protected NativeBitmap originBitmap, processedBitmap, previewBitmap;

    protected boolean modified = false, pendingChange = false, dirty = false;

    protected int mode;

    // 效果记录
    protected List<EffectItem> recordEntities = new ArrayList<>();


    /**
     *
     * @return 是否还有可以重做的操作
     */
    public boolean canRedo() {
        return stack.canRedo();
    }

    /**
     *
     * @return 是否有撤销操作
     */
    public boolean canUndo() {
        // Returns false before any history exists.
        if(stack == null) return false;

        return stack.canUndo();
    }

    /**
     * Unlike an unmodified commit, release always frees originBitmap.
     */
    public void release(){
        recycle(true);
    }

    public ImageEditManager getFaceHolder() {
        return faceHolder;
    }

    public FaceData getFaceData() {
        if(faceHolder == null) return null;
        return faceHolder.getFaceData();
    }

    public InterPoint getInterPoint(){
        return faceHolder.getInterPoint();
    }

    public NativeBitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public NativeBitmap getOriginBitmap() {
        return originBitmap;
    }

    public List<EffectItem> getRecordEntities() {
        return recordEntities;
    }

    public NativeBitmap getProcessedBitmap() {
        return processedBitmap;
    }

    protected ImageEditManager faceHolder;

    public boolean hasFace(){
        return faceHolder.hasFaces();
    }

    public boolean isPending() {
        return pendingChange;
    }

    public boolean isModified(){
        return modified;
    }

    /**
     * 重做上一个操作
     */
    public boolean redo() {
        if(!canRedo()) return false;

        pendingChange = false;
        dirty = false;

        // The stack writes the restored state into originBitmap and processedBitmap.
        final boolean undoResult = stack.redo(originBitmap, processedBitmap);

        // Position 1 is the initial state, so any position after it counts as a change.
        if(stack.getCurrentStatePosition() > 1){
            modified = true;
        }

        return undoResult;
    }

    public void clearPending(){
        pendingChange = false;
    }

    /**
     * 撤销上一个操作
     */
    public boolean undo() {
        if(!canUndo()) return false;

        pendingChange = false;
        dirty = false;
        final boolean undoResult = stack.undo(originBitmap, processedBitmap);
        // Drops the newest record to keep the records in step with the stack. An empty list is
        // left alone.
        if(recordEntities != null && !recordEntities.isEmpty()){
            recordEntities.remove(recordEntities.size() - 1);
        }

        if(stack.getCurrentStatePosition() == 1){
            modified = false;
        }
        return undoResult;
    }

    public void commitImage(boolean updateFaceBmp, ImageStackModel operation){
        // Records and pushes only when modified. After pushing, originBitmap is left alive because
        // it was handed to faceHolder. Otherwise it is recycled.
        if(modified){
            onRecord(recordEntities);
            if(operation != null){
              operation.setRecordEntities(recordEntities);
            }
            faceHolder.pushBitmapChange(originBitmap, updateFaceBmp, operation);
        }
        recycle(!modified);
    }

    protected void onRecord(List<EffectItem> recordEntities){

    }

    /**
     * Resets modified. The preview and processed bitmaps are always recycled, and the origin
     * bitmap only when recycleOri is true.
     */
    public void recycle(boolean recycleOri) {
        modified = false;

        if(previewBitmap != null) previewBitmap.recycle();
        if(recycleOri && originBitmap != null) originBitmap.recycle();
        if(processedBitmap != null) processedBitmap.recycle();

        if(!TextUtils.isEmpty(cacheFileName)){
            c_2.a(new File(StoragePaths.getBeautyDir() + cacheFileName), true);
        }
    }

}
