// Stand-in for the maker's http SDK class com.renvozo.grace.http.a.SaveToFileCallback (the file-download callback):
// writes the answer's body to the save path. a(total, 0) at the start, a(total, total, done) for
// progress, b(total, total, done) when the file is complete, a(request, errorType, exception) on a failure.
package com.renvozo.grace.http.a;

import com.renvozo.grace.http.base.HttpCallback;
import com.renvozo.grace.http.BaseHttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class SaveToFileCallback extends HttpCallback {
    /** Error type: the server answered with a non-2xx status. */
    public static final int ERROR_HTTP = 1;
    /** Error type: the connection or the file write failed. */
    public static final int ERROR_IO = 2;

    protected final String savePath;

    public SaveToFileCallback(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public void onHttpResponse(BaseHttpRequest request, Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            a(request, ERROR_HTTP, new IOException("HTTP " + response.code()));
            return;
        }
        long total = response.body().contentLength();
        a(total, 0L);
        File out = new File(savePath);
        File tmp = new File(savePath + ".part");
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        long done = 0;
        try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(tmp)) {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                if (request.isCanceled()) throw new IOException("Canceled");
                os.write(buf, 0, n);
                done += n;
                a(total, total, done);
            }
        } catch (IOException e) {
            tmp.delete();
            a(request, ERROR_IO, e);
            return;
        }
        if (out.exists()) out.delete();
        if (!tmp.renameTo(out)) {
            a(request, ERROR_IO, new IOException("Cannot write " + savePath));
            return;
        }
        b(total, total, done);
    }

    @Override
    public void onHttpFailure(BaseHttpRequest request, Exception e) {
        a(request, ERROR_IO, e);
    }

    public void a(long total, long start) {
    }

    public void a(long total, long all, long done) {
    }

    public void b(long total, long all, long done) {
    }

    public void a(BaseHttpRequest request, int errorType, Exception e) {
    }
}
