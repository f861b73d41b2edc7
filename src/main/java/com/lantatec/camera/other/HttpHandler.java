package com.lantatec.camera.other;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET of a URL; the body as text, or null when the request fails.
 */
public class HttpHandler {
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // Both timeouts are 10 s, so a dead host ends in the catch with null instead of
            // blocking the calling thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line ends; each line gets '\n' back, so CRLF becomes LF and a
                    // non-empty body ends with a newline.
                    sb.append(line).append('\n');
                }
                return sb.toString();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any failure, including an error status or a malformed URL, gives null.
            Log.e("HttpHandler", "Exception: " + e.getMessage());
            return null;
        }
    }
}
