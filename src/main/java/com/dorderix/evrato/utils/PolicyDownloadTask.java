/*
 * Fetches the text at a URL and stores it in a private app file, returning true on success and
 * false on any exception. params[0] is the URL and params[1] the file name. The write goes through
 * MISC.writeFile, which skips writing while another write is running, and the task still returns
 * true in that case.
 */
package com.dorderix.evrato.utils;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public final class PolicyDownloadTask extends AsyncTask {
    public final Activity activity;

    /**
     * This is a raw AsyncTask, so params arrive as Object[]; the cast needs a String[] with at
     * least two entries.
     */
    public Object doInBackground(Object[] params) {
        String[] paths = (String[]) params;
        try {
            InputStream in = new URL(paths[0]).openConnection().getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // A newline is appended to every line, so text without a final newline gains one.
                String lineWithNewline = line + "\n";
                sb.append(lineWithNewline);
            }
            reader.close();
            inputStreamReader.close();
            in.close();
            String result = sb.toString();
            MISC.writeFile(activity, result, paths[1]);
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public PolicyDownloadTask(Activity activity) {
        super();
        this.activity = activity;
    }
}
