/*
 * Sends HTTP requests through one shared OkHttpClient and RequestSigner headers. buildRequest
 * turns a URL, a parameter map and a file map into a request: multipart POST when there are files,
 * form POST when there are only parameters, GET when both maps are empty. createCall and
 * createLongTimeoutCall wrap that request in a Call. executeSync runs the call on the caller's
 * thread, while enqueueAsync and uploadAsync hand it to OkHttpStringCallback. cancelAll stops the
 * running and queued calls.
 */
package com.renvozo.template.api.http;

import android.text.TextUtils;

import com.norsato.util.RequestSigner;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.ProgressRequestBody;
import com.renvozo.template.api.http.base.HttpApi;
import com.renvozo.template.api.http.base.HttpCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpManager implements HttpApi
{
    private static final String TAG = "okHttp";
    /**
     * Shared by every call; the upload path derives a client from it with newBuilder, so both use
     * this client's dispatcher and connection pool.
     */
    private OkHttpClient  client;
    private static OkHttpManager  instance;

    private OkHttpManager()
    {
        // Connect gives up after 20 s and each read after 60 s; uploads raise only the connect
        // limit.
        client = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build();
    }

    public static OkHttpManager getInstance()
    {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }


    /**
     * Returns null when buildRequest does, which happens only for an empty URL; callers check for
     * null before running the call.
     */
    private Call createCall(String url ,HashMap<String, Object> params,HashMap<String, File> files,HttpCallback<String> callback)
    {
        Call call = null;
        Request request = buildRequest(url,params,files,callback);
        if(request!=null)
            call = client.newCall(request);


        return call;
    }

    private Call createLongTimeoutCall(String url ,HashMap<String, Object> params,HashMap<String, File> files,HttpCallback<String> callback)
    {
        Call call = null;
        Request request = buildRequest(url,params,files,callback);
        if(request!=null)
            call = client.newBuilder().connectTimeout(120,TimeUnit.SECONDS).build().newCall(request);

        return call;
    }

    /**
     * The callback is used only for upload progress on file parts; for example params {a=1} with
     * no files gives a POST form body a=1, and with both maps empty or null the request stays a
     * GET.
     */
    private Request buildRequest(String url ,HashMap<String, Object> params,HashMap<String, File> files,HttpCallback<String> callback)
    {
        if(TextUtils.isEmpty(url))
            return null;

        Request.Builder builder = new Request.Builder()
                .url(url)
                .headers(okhttp3.Headers.of(RequestSigner.getHeaders()));

        // Files force a multipart body; plain parameters alone go as a form body
        if (!isNullOrEmpty(files) || !isNullOrEmpty(params)) {
            if (!isNullOrEmpty(files)) {
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, File> fileEntry : files.entrySet()) {
                    if (fileEntry != null && fileEntry.getValue() != null) {

                        // Each file is sent as raw bytes with a generic binary type, whatever its
                        // extension.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), fileEntry.getValue());

                        // Wrapping the body lets UploadProgressListener, given this manager and
                        // the caller's callback, follow the upload while OkHttp writes the file.
                        ProgressRequestBody progressRequestBody =new ProgressRequestBody(requestBody,new UploadProgressListener(this,callback));

                        multipartBuilder.addFormDataPart(fileEntry.getKey(), fileEntry.getValue().getName(), progressRequestBody);
                    }
                }
                if (!isNullOrEmpty(params)) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (entry != null) {
                            // Values are stringified by concatenation, so 3 becomes "3" and a null
                            // value becomes "null"; the form branch below does the same.
                            multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue() + "");
                        }
                    }
                }

                builder.post(multipartBuilder.build());
            } else {
                FormBody.Builder formBuilder = new FormBody.Builder();
                // Reached only when files is empty, so the outer test guarantees params holds at
                // least one entry.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry != null) {
                        formBuilder.add(entry.getKey(), entry.getValue() + "");
                    }
                }
                builder.post(formBuilder.build());
            }
        }

        return builder.build();
    }

    /**
     * Covers calls from both createCall and createLongTimeoutCall because derived clients share
     * one dispatcher; OkHttp reports cancelled calls to their callback as failures.
     */
    public void cancelAll() {
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
    }

    /**
     * Same path as enqueueAsync except for the longer connect timeout; an empty URL returns
     * without touching the callback.
     */
    public void uploadAsync(String url, HashMap<String, Object> params, HashMap<String, File> files,HttpCallback<String> callback) {
        if( TextUtils.isEmpty(url))
            return;
        Call call =createLongTimeoutCall(url,params,files,callback);
        if(call!=null)
            enqueue(call,callback);
    }

    private boolean isNullOrEmpty(Map map)
    {
        return map==null || map.isEmpty();
    }

    @Override
    public boolean isValidUrl(String url) {
        return false;
    }

    @Override
    public String fetchByIds(String url, String ids, Long fromId, Long toId) {
        return null;
    }

    @Override
    public void fetchWithRange(String url, String param, long first, long second, HttpCallback<String> httpCallback) {

    }

    @Override
    public void fetchWithFlag(String url, String param, boolean needstroy, HttpCallback<String> httpCallback) {

    }

    /**
     * Blocks the calling thread until the whole body is read into a string; returns null for an
     * empty URL, a missing body or any exception, which is logged rather than thrown.
     */
    @Override
    public String executeSync(String url, HashMap<String, Object> params, HashMap<String, File> files) {
        String result=null;
        if(TextUtils.isEmpty(url))
            return null;

        try {

           Call call =createCall(url,params,files,null);
           if(call!=null)
           {
                Response response = call.execute();
                if(response!=null && response.body()!=null)
                    result = response.body().string();
           }
        }
        catch(Exception e)
        {
            Debug.logException(e);
        }
        return result;
    }

    @Override
    public String requestSync(String url, HashMap<String, Object> params, HashMap<String, File> files) {
        return executeSync(url,params,files);
    }

    @Override
    public void requestAsync(String url, HashMap<String, Object> params, HashMap<String, File> files, HttpCallback<String> httpCallback) {
        enqueueAsync(url,params,files,httpCallback);
    }


    @Override
    public void enqueueAsync(String url, HashMap<String, Object> params, HashMap<String, File> files, HttpCallback<String> httpCallback) {
        if( TextUtils.isEmpty(url))
            return;
        Call call =createCall(url,params,files,httpCallback);
        if(call!=null)
            enqueue(call,httpCallback);
    }


    /**
     * The result goes through OkHttpStringCallback, which gets this manager and the caller's
     * callback.
     */
    private void enqueue(Call call, HttpCallback<String> httpCallback){
        call.enqueue(new OkHttpStringCallback(this,httpCallback));
    }
}
