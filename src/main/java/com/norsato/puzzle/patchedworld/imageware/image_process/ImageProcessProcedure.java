/*
 * Ties one image pipeline to a cache directory and a set of state flags, and tears them down
 * together. The constructor makes sure the cache directory exists and reads option bits; release
 * resets the flags, frees the pipeline's bitmaps and, when asked, deletes cached files in the
 * background.
 */
package com.norsato.puzzle.patchedworld.imageware.image_process;

import android.text.TextUtils;

import com.norsato.puzzle.patchedworld.codingUtil.DigestEvaluable;
import com.norsato.puzzle.patchedworld.codingUtil.DigestField;
import com.norsato.puzzle.patchedworld.pipeline.CoreExecutor;
import com.norsato.puzzle.patchedworld.core.util.StorageUtil;
import com.norsato.puzzle.patchedworld.imageware.image_process.types.CacheIndex;

import java.io.File;

@DigestEvaluable(dimensions = "content")
public class ImageProcessProcedure {

    private static final String TAG = "ImageProcessProcedure";
    @DigestField(dimensions = "content")
    public ImageProcessPipeline pipeline;
    private ImageStateFlags flags;
    private String cacheDir;
    private final boolean autoDelete;
    private final boolean keepOriginal;

    /**
     * Delegates with isOnline set to false.
     */
    public ImageProcessProcedure(String serializedStateSequence, String cacheDir, int options, int scaledSize, boolean useExif){
        this(serializedStateSequence,cacheDir,options,scaledSize,useExif,false);
    }

    /**
     * Sets dirty, enabled and failed to false and drops the cache path; the other flags keep their
     * values.
     */
    public void release(boolean rmCache){
        if(flags!=null){
            flags.dirty = false;
            flags.enabled = false;
            flags.failed = false;
            flags.cachePath = null;
        }

        if(pipeline!=null){
            pipeline.recycleAll();
        }

        if(rmCache){
            clearCacheDir(cacheDir);
        }
    }

    /**
     * Deletion runs on the core executor, so it finishes after release returns. Each subdirectory
     * gets its own queued task, files that CacheIndex reports as delegated are kept, and
     * directories themselves are never removed.
     */
    private void clearCacheDir(String path){
        if(!TextUtils.isEmpty(path)) {
           CoreExecutor.getInstance().execute(() ->{
               File f =  new File(path);
               if(!f.exists() || !f.isDirectory()){
                   return;
               }

               File cacheFiles[] = f.listFiles();
               if(cacheFiles!=null){
                   for(File cf : cacheFiles){
                       if(cf.isDirectory()){
                           clearCacheDir(cf.getAbsolutePath());
                       }else{
                           if(!CacheIndex.isDelegatedPath(cf.getAbsolutePath())) {
                               cf.delete();
                           }
                       }
                   }
               }
           });
        }
    }

    public ImageProcessProcedure(String serializedStateSequence, String cacheDir, int options, int scaledSize, boolean useExif, boolean isOnline){

        StorageUtil.ensureDirectory(cacheDir);
        // Bit value 4 sets autoDelete and 8 sets keepOriginal; for example options 12 sets both
        // and options 4 sets only autoDelete.
        this.autoDelete = (options & 4) != 0;
        this.keepOriginal = (options & 8) != 0;
        this.cacheDir = cacheDir;

        flags = new ImageStateFlags();
        pipeline = new ImageProcessPipeline();
    }
}
