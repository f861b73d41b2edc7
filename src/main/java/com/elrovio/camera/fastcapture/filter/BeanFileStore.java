package com.elrovio.camera.fastcapture.filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps one Serializable bean in a file (the AR business and pop-window beans): written whole,
 * read back whole; a missing or unreadable file reads as null.
 */
public final class BeanFileStore {
    private BeanFileStore() {
    }

    public static Object readFromFile(String path) {
        // A null path, a missing file or a directory reads as null without opening anything.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Writes the bean (creating the folder); false when it could not be written. */
    public static boolean writeToFile(Serializable bean, String path) {
        if (bean == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked. A folder that cannot be made surfaces as the
            // IOException below, which returns false.
            dir.mkdirs();
        }
        // The file is rewritten whole. try-with-resources closes the stream even when writing
        // fails.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(bean);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
