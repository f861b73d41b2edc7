package com.renvozo.library.camera.filelog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileOps {
    private FileOps() {
    }

    public static boolean exists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean mkdirs(String dir) {
        File file = new File(dir);
        return file.isDirectory() || file.mkdirs();
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteTree(String path) {
        return path != null && deleteContents(new File(path), true);
    }

    public static String getParentPath(String path) {
        File parent = new File(path).getParentFile();
        return parent == null ? null : parent.getPath();
    }

    /** Deletes what is under dir; the dir itself too when withRoot. */
    public static boolean deleteContents(File dir, boolean withRoot) {
        if (dir == null || !dir.exists()) return false;
        File[] children = dir.listFiles();
        boolean ok = true;
        if (children != null) {
            for (File child : children) ok &= deleteContents(child, true);
        }
        return withRoot ? dir.delete() && ok : ok;
    }

    /** Copies src to dst; a zip archive is unpacked into the folder dst. */
    public static void copyOrUnzip(String src, String dst) throws IOException {
        if (isZip(new File(src))) {
            unzip(new File(src), new File(dst));
        } else {
            copy(new File(src), new File(dst));
        }
    }

    public static void copy(File src, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        out.flush();
    }

    private static boolean isZip(File file) {
        if (!file.isFile()) return false;
        try (InputStream in = new FileInputStream(file)) {
            return in.read() == 'P' && in.read() == 'K' && in.read() == 3 && in.read() == 4;
        } catch (IOException e) {
            return false;
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        dir.mkdirs();
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) throw new IOException("bad zip entry " + entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(in, os);
                    }
                }
            }
        }
    }
}
