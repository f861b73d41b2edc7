// Stand-in for the upload SDK's APM report: a file's size, and one upload's statistics as a JSON string.
package com.renvozo.mtuploader.apm;

import com.renvozo.mtuploader.bean.MtUploadBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class ApmInfoFormatter {
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    public static String format(MtUploadBean bean) {
        StatisticRecord r = bean == null ? null : bean.getStatisticUploadBean();
        if (r == null) {
            return "{}";
        }
        JSONObject o = new JSONObject();
        try {
            o.put("file_size", r.fileSize);
            o.put("start_time", r.startTime);
            o.put("end_time", r.endTime);
            o.put("upload_key", r.uploadKey);
            o.put("progress", r.progress);
            o.put("result", r.resultCode);
            o.put("error", r.errorInfo);
            o.put("chunk_size", r.chunkSize);
            o.put("url", r.uploadUrl);
            o.put("mode", r.uploadMode);
        } catch (JSONException e) {
            return "{}";
        }
        return o.toString();
    }
}
