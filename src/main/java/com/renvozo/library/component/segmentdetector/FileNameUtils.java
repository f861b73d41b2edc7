package com.renvozo.library.component.segmentdetector;

/** The file name part of a model path ("" or a trailing slash gives null). */
final class FileNameUtils {
    private FileNameUtils() {
    }

    static String toFileName(String path) {
        if (path == null) return null;
        // When there is no slash, lastIndexOf gives -1 and the whole string is kept: "m.bin" stays
        // "m.bin", while "a/b/" gives null.
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? null : name;
    }
}
