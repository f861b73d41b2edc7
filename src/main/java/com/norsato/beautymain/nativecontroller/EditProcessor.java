/*
 * Holds the shared state of one editing tool: its original, processed and preview bitmaps, an
 * ImageStack history, and the TuneRecord list logged with each step. undo and redo pass
 * originBitmap and processedBitmap to the stack, clear the pending and dirty flags, and keep
 * modified in line with the stack position. commitImage fills the records through the onRecord
 * hook and pushes originBitmap to the ImageEditManager only when modified, then recycles. Many
 * one-line methods are other names that return the same fields or call the same operations.
 */
package com.norsato.beautymain.nativecontroller;

import android.text.TextUtils;

import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.camera.filelog.FileOps;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class EditProcessor {

    protected ImageStack stack;   // store history.
    protected String cacheFileName;

    protected NativeBitmap originBitmap, processedBitmap, previewBitmap;

    /**
     * modified means there is an effect to commit; undo and redo clear pendingChange and dirty.
     */
    protected boolean modified = false, pendingChange = false, dirty = false;

    protected int mode;

    // 效果记录
    protected List<TuneRecord> recordEntities = new ArrayList<>();


    /**
     *
     * @return 是否还有可以重做的操作
     */
    public boolean canRedo() {
        // With no history yet, there is nothing to redo.
        if(stack == null) return false;

        return stack.canRedo();
    }

    /**
     *
     * @return 是否有撤销操作
     */
    public boolean canUndo() {
        if(stack == null) return false;

        return stack.canUndo();
    }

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

    public List<TuneRecord> getRecordEntities() {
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

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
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

        // The stack writes the restored state into the two bitmaps passed in.
        final boolean undoResult = stack.redo(originBitmap, processedBitmap);

        // Position 1 is the starting state. Any later position means an effect is present, so
        // redoing from 1 to 2 sets modified.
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
        // Drops the newest record so the list matches the step that was undone. An empty list is
        // left as it is.
        if(recordEntities != null && !recordEntities.isEmpty()){
            recordEntities.remove(recordEntities.size() - 1);
        }

        // Back at the starting state, no effect remains to commit.
        if(stack.getCurrentStatePosition() == 1){
            modified = false;
        }
        return undoResult;
    }

    public void commitImage(boolean updateFaceBmp, ImageStackModel operation){
        if(modified){
            // onRecord fills the list before it is attached to the operation. With a null
            // operation, only the bitmap push happens.
            onRecord(recordEntities);
            if(operation != null){
              operation.setRecordEntities(recordEntities);
            }
            faceHolder.pushBitmapChange(originBitmap, updateFaceBmp, operation);
        }
        // After a commit, originBitmap is left alive. When nothing was modified, it is freed along
        // with the preview and processed bitmaps.
        recycle(!modified);
    }

    /** The steps of this tool's history, for analytics. */
    public List<ImageStackModel> getStepQueue() {
        // Without a stack, this returns a new empty list rather than null.
        return stack != null ? stack.getAnalyticsStepQueue() : new ArrayList<ImageStackModel>();
    }

    /**
     * Subclasses override this to add their entries; the default adds none.
     */
    protected void onRecord(List<TuneRecord> recordEntities){

    }

    public void recycle(boolean recycleOri) {
        modified = false;

        if(previewBitmap != null) previewBitmap.recycle();
        if(recycleOri && originBitmap != null) originBitmap.recycle();
        if(processedBitmap != null) processedBitmap.recycle();

        // When a cache name is set, the matching folder contents under the beauty directory are
        // deleted.
        if(!TextUtils.isEmpty(cacheFileName)){
            FileOps.deleteContents(new File(StoragePaths.getBeautyDir() + cacheFileName), true);
        }
    }


    // The tools' fragments and tasks name these operations in several ways; each form below is the
    // same operation as the method it calls.

    public ImageEditManager getEditManager() { return faceHolder; }

    public NativeBitmap getOriginal() { return originBitmap; }

    public NativeBitmap getOriginalImage() { return originBitmap; }

    public NativeBitmap getProcessed() { return processedBitmap; }

    public NativeBitmap getResultImage() { return processedBitmap; }

    public NativeBitmap getDisplayImage() { return processedBitmap; }

    public boolean canRestore() { return canUndo(); }

    public boolean canCompare() { return canUndo(); }

    public boolean restore() { return undo(); }

    public boolean restoreImage() { return undo(); }

    public boolean isEffectApplied() { return modified; }

    public boolean hasEffect() { return modified; }

    public boolean isChanged() { return modified; }

    public boolean hasAutoEffect() { return modified; }

    public void setPendingChange(boolean pending) { pendingChange = pending; }

    /** True while the edit manager is busy with the picture (face detection, segmentation). */
    public boolean isBusy() { return faceHolder != null && faceHolder.isProcessing(); }

    /** Commits the current result as a new step of the picture's history. */
    public void commit() { commitImage(true, new ImageStackModel()); }

    public void saveToStack(boolean updateFaceBmp, ImageStackModel model) { commitImage(updateFaceBmp, model); }

    public void pushStack(boolean updateFaceBmp, ImageStackModel model) { commitImage(updateFaceBmp, model); }

    /** Shows the working picture again: processedBitmap becomes originBitmap at the display size. */
    public void refresh() {
        // Nothing is shown if the original is missing or recycled, or if there is no manager.
        if (originBitmap == null || originBitmap.isRecycled() || faceHolder == null) {
            return;
        }
        int width = faceHolder.getScaledWidth();
        int height = faceHolder.getScaledHeight();
        // A zero size means the display size is not known yet, so the current processedBitmap is
        // kept.
        if (width == 0 || height == 0) {
            return;
        }
        // The old processed bitmap is freed before it is replaced by the scaled copy.
        if (processedBitmap != null) {
            processedBitmap.recycle();
        }
        processedBitmap = originBitmap.scale(width, height);
    }
}
