/*
 * Turns the data Uri of an Intent into a readable file path. getPathFromIntent first asks
 * UriPathResolver for a path and falls back to the Uri's own path for file-scheme Uris, accepting
 * that path only if FileUtils reports an image file. Otherwise it streams the Uri's content
 * through copyUriToFile into a fixed file in the StorageUtils temp directory and returns the
 * copy's path.
 */
package app.media.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norsato.util.StorageUtils;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.camera.filelog.UriPathResolver;
import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

public class UriFileResolver {
    /**
     * 处理Uri链接，从intent解析出文件路径
     */
    public static String getPathFromIntent(Context context, Intent data) {

        // data must be non-null; if it carries no Uri, the method returns null.
        Uri intentUri = data.getData();
        String path = null;
        boolean ret = false;
        if (intentUri != null) {
            path = UriPathResolver.resolvePath(context, intentUri);
            if (path == null && intentUri.getScheme() != null) {
                if ("file".equals(intentUri.getScheme())) {
                    path = intentUri.getPath();
                }
            }

            if (path != null) {
                ret = FileUtils.isImageFile(path);
            }

            // Reached when no path was found or the path is not an image, for example a content
            // Uri the resolver cannot map. The copy is not checked for being an image, so a
            // successful copy returns its path whatever the content.
            if (!ret) {
                //尝试复制Uri所指向的文件到缓存目录
                String tmpDir = StorageUtils.tempDir;
                StorageUtils.ensureDirectoryExists(tmpDir);
                // Every call writes this same file, so a path returned by an earlier call now
                // holds the newest copy.
                path = tmpDir + "/uri.tmp";
                ret = copyUriToFile(context, intentUri, path);
            }

            if (ret) {
                File f = new File(path);
                if (f.exists()) {
                    return path;
                }
            }
        }

        return null;
    }

    public static boolean copyUriToFile(Context context, Uri srcUri, String filePath) {
        if (srcUri == null) {
            return false;
        }
        File filePathFile = null;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            filePathFile = new File(filePath);
            // A missing or unreadable source throws FileNotFoundException, which is an
            // IOException, so the method returns false before the target file is opened.
            inputStream = context.getContentResolver().openInputStream(srcUri);
            byte[] buffer = new byte[8192];
            int len;
            // Opened without append, so an existing file at filePath is truncated and fully
            // replaced.
            fileOutputStream = new FileOutputStream(filePathFile, false);
            out = new BufferedOutputStream(fileOutputStream);
            in = new BufferedInputStream(inputStream);
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }

            out.flush();
        } catch (MalformedURLException e) {
            Debug.logException(e);
            return false;
        } catch (IOException e) {
            Debug.logException(e);
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Debug.logException(e);
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Debug.logException(e);
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Debug.logException(e);
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                Debug.logException(e);
            }


        }
        // 复制未出错且目标文件存在才视为成功
        if (filePathFile != null && filePathFile.exists()) {
            return true;

        }
        return false;
    }
}
