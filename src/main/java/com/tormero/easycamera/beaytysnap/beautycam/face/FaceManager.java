package com.tormero.easycamera.beaytysnap.beautycam.face;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.norsato.util.AppCommonUtils;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.face.detect.feature.MTAttributeDetector;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;

/**
 * Singleton holding one face detector plus age, gender and race detectors. Most public methods are
 * synchronized so calls on the shared detector and its face limit do not interleave.
 */
public class FaceManager {

    private static final String FACE_MANAGER_CLASS = "com.renvozo.image_process.FaceManager";
    private static final String NATIVE_BITMAP_KEY = "faceDetect_NativeBitmap";
    private MTFaceDetector detector = null;
    private ArrayList<MTAttributeDetector> attributeDetectors;

    /**
     * Builds the detector eagerly, so the BaseApplication application must exist before the first
     * getInstance call.
     */
    private FaceManager(){
        createDetector();
    }

    /**
     * volatile is required for the double-checked locking below, so other threads never see a
     * partly constructed instance.
     */
    private static volatile FaceManager instance;
    public static FaceManager getInstance() {
        if (instance == null) {
            synchronized (FaceManager.class) {
                if (instance == null) {
                    instance = new FaceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized and null-checked, so the detector and its models are built once. Every detect
     * path goes through this method.
     */
    private synchronized MTFaceDetector createDetector()
    {
        if(detector == null){
            ContextWrapper context =  BaseApplication.getApplication();
            detector = new MTFaceDetector(context);
            // Default limit of 5 faces. Methods that change the limit set it back to 5 afterwards,
            // so keep those values in step with this one.
            detector.setFaceLimit(5);
            detector.setSmoothThreshold(0.8f);
            MTModels models = new MTModels();
            models.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_FACE_DETECTOR);
            // The detect mode set next is the same one the models are loaded with.
            detector.loadModelsWithMode(models,MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_IMAGE_FD_FA_EARS);
            detector.setDetectMode(MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_IMAGE_FD_FA_EARS);
            detector.setEnableDetectUseTimePrint(AppCommonUtils.isLegacyFeatureDisabled());
        }
        return detector;
    }

    /**
     * Built on first use from attachAttributes, so the three attribute models load only when
     * attributes are requested. They run in list order: age, gender, race.
     */
    private synchronized ArrayList<MTAttributeDetector> createAttributeDetectors(){
        if(attributeDetectors == null){
            ContextWrapper context =  BaseApplication.getApplication();
            attributeDetectors = new ArrayList<MTAttributeDetector>();
            //add attributeDetector to array if you want to add more feature
            MTAttributeDetector detector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.AGE);
            MTModels models = new MTModels();
            models.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_AGE);
            detector.loadModels(models);
            attributeDetectors.add(detector);

            detector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.GENDER);
            models = new MTModels();
            models.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_GENDER);
            detector.loadModels(models);
            attributeDetectors.add(detector);

            detector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.RACE);
            models = new MTModels();
            models.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_RACE);
            detector.loadModels(models);
            attributeDetectors.add(detector);
        }
        return  attributeDetectors;
    }

    /**
     * Detects faces without attribute detection.
     * @param bitmap
     * @return list of face features, empty if the bitmap is missing or recycled.
     */
    public synchronized ArrayList<MTFaceFeature> detectFaces(NativeBitmap bitmap){
        // An empty list is returned here, while the attribute and FaceData variants return null
        // for the same input.
        if(bitmap == null || bitmap.isRecycled())
            return new ArrayList<MTFaceFeature>();
        // Row stride is width × 4 bytes for RGBA. For example, 1080 px wide gives 4320 bytes per
        // row.
        MTImage  img = MTImage.createImageFromFormatBytePointer(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0,bitmap.getWidth()*4);
        return createDetector().detect(img, null);
    }

    /**
     * Detects up to six faces with attributes.
     * @param bitmap
     * @return MTFaceData, null if the bitmap is missing or recycled.
     */
    public synchronized MTFaceData detectFaceDataWithHighLimit(NativeBitmap bitmap){
        if(bitmap == null || bitmap.isRecycled())
            return null;
        MTImage  image = MTImage.createImageFromFormatBytePointer(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 1,bitmap.getWidth()*4);
        // Raises the limit to 6 for this call only. The line after the FaceData is built restores
        // the default of 5.
        detector.setFaceLimit(6);
        ArrayList<MTFaceFeature> features = detector.detect(image, null);
        attachAttributes(image, features);
        MTFaceData faceData = new MTFaceData(image, features);
        // Records the source bitmap size as the detect size on the result.
        faceData.setDetectHeight(bitmap.getHeight());
        faceData.setDetectWidth(bitmap.getWidth());
       detector.setFaceLimit(5);
        return faceData;
    }


    /**
     * Detects face data in the whole image; the rects are not used.
     * @param bitmap
     * @param rects
     * @return FaceData, null if the bitmap is missing or recycled.
     */
    public synchronized FaceData detectFaceDataInRects(NativeBitmap bitmap, ArrayList<Rect> rects){
        if(bitmap == null || bitmap.isRecycled())
            return null;

        MTImage  image = MTImage.createImageFromFormatBytePointer(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0,bitmap.getWidth()*4);
        ArrayList<MTFaceFeature> features = createDetector().detect(image, null);
        FaceData faceData = new FaceData();
        // Passes the image size so fillFaceData can relate the features to this image.
        FaceDataConverter.fillFaceData(features, faceData, image.getWidth(), image.getHeight(), true);
        return faceData;
    }

    public synchronized ArrayList<MTFaceFeature> detectFacesWithAttributes(NativeBitmap bitmap){
        // Returns null here, not an empty list as detectFaces does, so callers must handle null.
        if(bitmap == null || bitmap.isRecycled())
            return null;
        MTImage  image = MTImage.createImageFromFormatBytePointer(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0,bitmap.getWidth()*4);
        ArrayList<MTFaceFeature> features = createDetector().detect(image, null);
        attachAttributes(image, features);
        return  features;
    }

    /**
     * detect face from android Bitmap.
     * @param bitmap
     * @return faceData.
     */
    public synchronized FaceData detectFaceDataFromBitmap(Bitmap bitmap){
        if(bitmap == null || bitmap.isRecycled())
            return null;

        // Built straight from the Android Bitmap, so no stride or pixel format is given here.
        MTImage  image = MTImage.createImageFromBitmap(bitmap);
        ArrayList<MTFaceFeature> features = createDetector().detect(image, null);
        FaceData faceData = new FaceData();
        FaceDataConverter.fillFaceData(features, faceData, image.getWidth(), image.getHeight(), true);
        return faceData;
    }

    /**
     * detect face data, return empty data if nativebitmap is too small
     * @param bitmap
     * @return faceData, empty if the bitmap is missing, recycled or too small.
     */
    public synchronized FaceData detectFaceDataChecked(NativeBitmap bitmap){
        if(bitmap == null || bitmap.isRecycled())
            return new FaceData();
        // Zero-size bitmaps also yield empty FaceData and never reach the detector.
        if (bitmap.getWidth() < 1 || bitmap.getHeight() < 1)
            return new FaceData();
        MTImage  image = MTImage.createImageFromFormatBytePointer(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0,bitmap.getWidth()*4);
        ArrayList<MTFaceFeature> features = createDetector().detect(image, null);
        FaceData faceData = new FaceData();
        FaceDataConverter.fillFaceData(features, faceData, image.getWidth(), image.getHeight(), true);
        return faceData;
    }

    /**
     * detect face data, limit face decteced by maxNumbers
     * @param bitmap
     * @param maxNumbers max face numbers
     * @return FaceData, null if the bitmap is missing or recycled.
     */
    public synchronized FaceData detectFaceDataWithLimit(Bitmap bitmap, int maxNumbers){
        if(bitmap == null || bitmap.isRecycled())
            return null;

        // The limit applies to this call only and is reset to the default of 5 before returning.
        createDetector().setFaceLimit(maxNumbers);
        MTImage  image = MTImage.createImageFromBitmap(bitmap);
        ArrayList<MTFaceFeature> features = createDetector().detect(image, null);
        FaceData faceData = new FaceData();
        FaceDataConverter.fillFaceData(features, faceData, image.getWidth(), image.getHeight(), true);
        createDetector().setFaceLimit(5);
        return faceData;
    }

    /**
     * Detects face data in the whole image; the rects are not used.
     * @param bitmap
     * @param rects
     * @return FaceData, null if the bitmap is missing or recycled.
     */
    public synchronized FaceData detectFaceDataInRectsFromBitmap(Bitmap bitmap, ArrayList<Rect> rects){
        if(bitmap == null || bitmap.isRecycled())
            return null;

        MTImage  image = MTImage.createImageFromBitmap(bitmap);
        ArrayList<MTFaceFeature> features = createDetector().detect(image, null);
        FaceData faceData = new FaceData();
        FaceDataConverter.fillFaceData(features, faceData, image.getWidth(), image.getHeight(), true);
        return faceData;
    }

    /**
     * Detects face data in the whole image; the point lists are not used.
     * @param bitmap
     * @param left
     * @param right
     * @param top
     * @return FaceData, null if the bitmap is missing or recycled.
     */
    public synchronized FaceData detectFaceDataWithPoints(NativeBitmap bitmap, ArrayList<PointF> left, ArrayList<PointF> right, ArrayList<PointF> top){
        if(bitmap == null || bitmap.isRecycled())
            return null;
        MTImage  image = MTImage.createImageFromFormatBytePointer(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0,bitmap.getWidth()*4);
        ArrayList<MTFaceFeature> features = createDetector().detect(image, null);
        FaceData faceData = new FaceData();
        FaceDataConverter.fillFaceData(features, faceData, image.getWidth(), image.getHeight(), true);
        return faceData;
    }

    /**
     * detect face data with attributes.
     * @param bitmap
     * @return FaceData, null if the bitmap is missing or recycled.
     */
    public synchronized FaceData detectFaceDataWithAttributes(NativeBitmap bitmap){
        if(bitmap == null || bitmap.isRecycled())
            return null;
        MTImage  image = MTImage.createImageFromFormatBytePointer(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixelsPointer(), MTImage.PixelFormat.RGBA, 0,bitmap.getWidth()*4);
        ArrayList<MTFaceFeature> features = createDetector().detect(image, null);
        attachAttributes(image, features);

        FaceData faceData = new FaceData();
        FaceDataConverter.fillFaceData(features, faceData, image.getWidth(), image.getHeight(), true);
        return faceData;
    }

    private ArrayList<MTFaceFeature> attachAttributes(MTImage image, ArrayList<MTFaceFeature> inputArray){
        // Returns the input untouched when there is nothing to annotate. The detectors write
        // attributes into the given features in place, so the same list is returned.
        if(image  == null ||  inputArray == null || inputArray.isEmpty()){
            return inputArray;
        }

        ArrayList<MTAttributeDetector> detectors = createAttributeDetectors();
        if(detectors != null && !detectors.isEmpty()){
            for (int i = 0 ; i< detectors.size(); i++){
                detectors.get(i).detect(image, inputArray);
            }
        }
        return inputArray;
    }
}
