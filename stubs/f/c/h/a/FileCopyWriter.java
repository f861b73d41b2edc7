// Stand-in for an outside SDK's file utility (obfuscated f.c.h.a.a): a(target, source) puts source
// at target's place. Its users: ResourceDownloadManager (an unzipped folder copied to the resource
// path) and MontageZipCallback (the material's JSON written into the material folder).
package f.c.h.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyWriter {

    /**
     * When second names an absolute path, first (a file or folder) is copied there; otherwise
     * second is text, written into the file first (into first/config.json when first is a folder).
     * Returns whether it succeeded.
     */
    public static boolean a(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        try {
            if (second.startsWith(File.separator)) {
                File src = new File(first);
                if (!src.exists()) {
                    return false;
                }
                copy(src, new File(second));
            } else {
                File target = new File(first);
                if (target.isDirectory()) {
                    target = new File(target, "config.json");
                } else if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    out.write(second.getBytes("UTF-8"));
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            if (!dst.exists() && !dst.mkdirs()) {
                throw new IOException("cannot create " + dst);
            }
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(dst, child.getName()));
                }
            }
            return;
        }
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
