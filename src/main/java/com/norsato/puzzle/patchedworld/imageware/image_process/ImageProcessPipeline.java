/*
 * Holds decoded native bitmaps and their source paths keyed by processing state, and frees them on
 * demand. Every file load or setState first recycles and clears whatever is held, so after either
 * call the pipeline contains exactly the one state just written, with currentBitmap and
 * currentPath pointing at it. Methods that load, replace or free bitmaps are synchronized on the
 * instance, while the per-state getters read without locking.
 */
package com.norsato.puzzle.patchedworld.imageware.image_process;

import android.support.annotation.NonNull;

import com.norsato.puzzle.patchedworld.codingUtil.DigestEvaluable;
import com.norsato.puzzle.patchedworld.codingUtil.DigestField;
import com.norsato.puzzle.patchedworld.imageware.image_process.types.ImageState;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * 记载图片以及与之相关联的路径信息等，欲使用的时候进行加载
 * 主要是做一个简单的管线，记录不同状态下的图片和路径，以供使用的时候做对应的处理吧
 */

@DigestEvaluable(dimensions = "content")
public class ImageProcessPipeline {

    private static final String TAG = "ImageProcessPipeline";
    /**
     * Overwritten by each file load; setState leaves it unchanged.
     */
    @DigestField(dimensions = "content")
    private String imagePath;
    /**
     * Bitmap and path for each state; the two maps are written and cleared together.
     */
    private EnumMap<ImageState, NativeBitmap> stateBitmaps = new EnumMap<>(ImageState.class);
    private EnumMap<ImageState, String> statePaths = new EnumMap<>(ImageState.class);
    private HashMap<String, NativeBitmap> bitmapsByPath = new HashMap<>(4);
    private HashMap<String, String> pathMap = new HashMap<>(4);
    /**
     * Bitmaps listed here are skipped when recycleAll frees the state map. The synchronized
     * wrapper means containsValue takes this map's own lock in addition to the pipeline's.
     */
    private final Map<ImageState, NativeBitmap> protectedBitmaps = Collections.synchronizedMap(new EnumMap<ImageState, NativeBitmap>(ImageState.class));
    private NativeBitmap currentBitmap = null;
    private String currentPath = null;

    public void setImagePath(@NonNull String path){
        imagePath = path;
    }

    public String getImagePath(){
        return imagePath;
    }


    /**
     * True once any state has been stored, even if its bitmap is null, because the map counts
     * keys, not values.
     */
    public synchronized boolean hasBitmaps(){
        return stateBitmaps.size()>0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Recycles each valid state bitmap that is not protected, then each valid bitmap in the path
     * map with no protection check, and empties all four maps.
     */
    public synchronized void recycleAll() {
        if(stateBitmaps != null && stateBitmaps.size()>0){
            for(NativeBitmap b : stateBitmaps.values()){
                if(ImageProcessWrapper.isValid(b) && !isProtected(b)){
                    ImageProcessWrapper.recycleBitmap(b);
                }
            }
            stateBitmaps.clear();
        }

        if(bitmapsByPath != null && bitmapsByPath.size()>0){
            for(NativeBitmap b: bitmapsByPath.values()){
                if(ImageProcessWrapper.isValid(b)){
                    ImageProcessWrapper.recycleBitmap(b);
                }
            }

            bitmapsByPath.clear();
        }

        statePaths.clear();
        pathMap.clear();
    }

    /**
     * Matches by equals over the protected values, so the same bitmap stored under any state
     * counts as protected.
     */
    private boolean isProtected(NativeBitmap b) {
        return protectedBitmaps.containsValue(b);
    }

    public String getStatePath(ImageState s){
        return statePaths.get(s);
    }

    public NativeBitmap getStateBitmap(ImageState s){
        return stateBitmaps.get(s);
    }

    /**
     * Loads the file as the ORIGINAL state.
     */
    public synchronized ImageProcessPipeline loadFromFile(String path, int scaledSize, boolean useExif){

        return loadFromFileToState(path, scaledSize, useExif, ImageState.ORIGINAL);
    }

    /**
     * Replaces everything held with a single state decoded from the file at scaledSize; imagePath
     * and currentPath both become the given path.
     */
    public synchronized ImageProcessPipeline loadFromFileToState(String path, int scaledSize, boolean useExif, ImageState imageState){

        // Recycling first frees the previous bitmaps before the new one is decoded.
        if(this.hasBitmaps()){
            this.recycleAll();
        }
        currentBitmap = MteImageLoader.loadImageFromFileToNativeBitmap(path,scaledSize, true,false);
        imagePath = path;
        currentPath = path;
        stateBitmaps.put(imageState, currentBitmap);
        statePaths.put(imageState, currentPath);

        return this;
    }

    /**
     * Adopts a caller-supplied bitmap as the only state, leaving imagePath as it was. From here
     * the pipeline recycles that bitmap on the next load, setState or recycleAll.
     */
    public synchronized ImageProcessPipeline setState(NativeBitmap bitmap, String path, ImageState imageState){
        if(this.hasBitmaps()){
            this.recycleAll();
        }

        this.currentBitmap = bitmap;
        this.currentPath = path;
        stateBitmaps.put(imageState, currentBitmap);
        statePaths.put(imageState, currentPath);

        return this;
    }

    /**
     * Same as loadFromFileToState with useExif set to true.
     */
    public synchronized ImageProcessPipeline loadFromFileAs(String path, int scaledSize, ImageState imageState){
        return loadFromFileToState(path,scaledSize, true, imageState);
    }

}
