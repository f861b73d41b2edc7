/*
 * Rotates and center-cuts the real image held by the shared ImageEditManager, then pushes the
 * result back as an edit entry. The constructor reads the real and shown bitmaps once, so the
 * processor works on whatever image was current when it was created.
 */
package com.norsato.beautymain.nativecontroller;

import com.renvozo.core.processor.ImageEditProcessor;
import com.renvozo.core.types.NDebug;

public class RotateProcessor extends EditProcessor {

    static int rotateCount = 0;
    public RotateProcessor(){
        faceHolder = ImageEditManager.getInstance();
        originBitmap = faceHolder.getRealBitmap();
        processedBitmap = faceHolder.getShowBitmap();
    }


    public boolean rotateBitmap(float[] cropMatrix,float degrees){
        if(cropMatrix == null){
            return false;
        }
        rotateCount++;
        NDebug.d("tovan"," rotateBitmap "+rotateCount);

        boolean rotated = ImageEditProcessor.rotateCenterCut(originBitmap,cropMatrix,degrees);
        if(rotated){
            ImageStackModel uiStackModel = new ImageStackModel("Rotate");
            uiStackModel.setEditType(1);
            faceHolder.pushBitmapChange(originBitmap,true,uiStackModel);
        }
        return rotated;
    }

}
