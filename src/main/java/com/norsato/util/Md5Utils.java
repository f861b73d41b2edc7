package com.norsato.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests of files and streams as hex strings.
 */
public class Md5Utils {

    /** Hex MD5 of the stream's bytes (upper case when asked); null when reading fails. */
    public static String getStreamMd5(InputStream inputStream, boolean upperCase) {
        // The stream is not closed here; the caller owns it.
        if (inputStream == null) return null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; the whole stream is read into
            // the digest.
            for (int n; (n = inputStream.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            StringBuilder sb = new StringBuilder();
            // b & 0xff maps a signed byte to 0..255, so byte -1 prints "ff" rather than a negative
            // number. The 16 digest bytes give 32 hex digits.
            for (byte b : digest.digest()) sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Hex MD5 of the file; null when it can't be read. */
    public static String getFileMd5(File file) {
        // A directory or missing file gives null without opening anything.
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return getStreamMd5(in, false);
        } catch (Exception e) {
            return null;
        }
    }
}
