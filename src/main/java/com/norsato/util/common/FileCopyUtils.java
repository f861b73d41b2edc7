/*
 * Copies trees from the app's assets or from the filesystem into a destination directory. It
 * recurses per child and combines the children's boolean results with AND, and it also extracts
 * the last segment of a path. FileUtils copies the individual leaf files.
 */
package com.norsato.util.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;

public class FileCopyUtils {

    public static boolean copyAssetDir(Context context, String assetsDirPath, String dstDirPath) {
        AssetManager assetManager = context.getAssets();
        boolean result = true;
        try {
            // AssetManager.list gives an empty array for a file, so a path with no children is
            // copied as a leaf by FileUtils.copyAsset. An IOException from listing is logged, and
            // the result gathered so far is returned.
            String[] assetsFiles = assetManager.list(assetsDirPath);
            if (assetsFiles.length > 0) {
                new File(dstDirPath).mkdirs();
                for (String assetsFile : assetsFiles) {
                    result &= copyAssetDir(context, assetsDirPath + File.separator + assetsFile,
                            dstDirPath + File.separator + assetsFile);
                }
            }else {
                result = FileUtils.copyAsset(context, assetsDirPath, dstDirPath);
            }
        } catch (IOException e) {
            Debug.c(e);
        }

        return result;
    }

    /**
     * 从绝对路径中提取出文件名，例如: /xxx/object.png，那么提取出大的结果为object.png
     * @param filePath
     * @return
     */
    public static String getFileNameFromPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        int idx = filePath.lastIndexOf(File.separator);
        // The path is cut only when the last separator is neither its first nor its final
        // character, so "/object.png" and "/xxx/" come back unchanged.
        if (idx > 0 && idx < filePath.length() - 1) {
            filePath = filePath.substring(idx + 1);
        }
        return filePath;
    }

    public static boolean copyFilesRecursively(String oldPath, String newPath) {
        File file = new File(oldPath);
        try {
            String[] fileList = file.list();
            // list() gives null for a plain file or missing path and an empty array for an empty
            // directory, and both take the leaf branch: delete newPath, then FileUtils.copyFile.
            // mkdir creates one level only, so the parent of the top newPath must already exist.
            if (fileList != null && fileList.length > 0) {
                File subFir = new File(newPath);
                subFir.mkdir();
                Boolean all = true;
                for (String subDir : fileList) {
                    all &= copyFilesRecursively(oldPath + File.separator + subDir,
                            newPath + File.separator + subDir);
                }
                return all;
            } else {
                FileUtils.deleteFile(newPath);
                FileUtils.copyFile(oldPath, newPath);
                return true;
            }
        } catch (Exception e) {
            // Any exception anywhere in this subtree is logged and turns the result into false.
            Debug.c(e);
            return false;
        }
    }
}
