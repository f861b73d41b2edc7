/*
 * Builds and sends OkHttp requests for one URL set up through HttpClientBuilder: a GET with params
 * in the query string, a POST with a JSON or raw body and params as headers, or a GET with params
 * as headers. When the RequestConfig enables statistics, the Tracker's stat params are added as
 * well, decoded, as query parts or headers. Each call is enqueued asynchronously with
 * QueryCallback, PostCallback or HeaderCallback, which call notifyResult on status 200 and
 * handleError otherwise.
 */
package com.renvozo.mtlab.mtaibeautysdk.network;

import com.renvozo.mtlab.mtaibeautysdk.callback.ResponseListener;
import com.renvozo.mtlab.mtaibeautysdk.config.RequestConfig;
import com.renvozo.mtlab.mtaibeautysdk.statistics.Tracker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HttpClient {
    private static final int ERROR_CODE = -99;
    public String url;
    public int connectTimeout;
    public int timeout;
    public int writeTimeout;
    public RequestParams params;
    public JSONObject jsonBody;
    private String rawBody;

    public HttpClient(HttpClientBuilder builder) {
        this.url = builder.url;
        this.connectTimeout = builder.connectTimeout;
        this.timeout = builder.timeout;
        this.writeTimeout = builder.writeTimeout;
        this.params = builder.params;
        this.jsonBody = builder.jsonBody;
        this.rawBody = builder.rawBody;
        // Timeouts are in seconds and are set on the builder that DeviceFeatureChecker returns,
        // the same source the request methods ask for before sending.
        OkHttpClient.Builder builder1 = DeviceFeatureChecker.getInstance().getClientBuilder();
        builder1.connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .readTimeout(writeTimeout, TimeUnit.SECONDS);
    }

    /**
     * GET 请求，参数拼接在 url 上
     */
    public void getWithQuery(ResponseListener responseListener) {
        // With a null RequestConfig no stat params are added and no finish or success callbacks
        // run.
        getWithQuery(null, responseListener);
    }

    /**
     * 普通的文字提交 使用 json 格式发送
     */
    public void postJson(ResponseListener responseListener) {
        postJson(null, responseListener);
    }

    public void getWithQuery(final RequestConfig requestListener, final ResponseListener responseListener) {
        String queryParams = buildQuery(requestListener);
        // buildQuery returns either "" or a string starting with "?", so url is expected to carry
        // no query of its own.
        String apiUrl = url + queryParams;
        Request request = new Request.Builder()
                .url(apiUrl)
                .get()
                .build();
        // A new OkHttpClient is built from DeviceFeatureChecker's builder each time a request is
        // sent.
        Call call = DeviceFeatureChecker.getInstance().getClientBuilder().build().newCall(request);
        call.enqueue(new QueryCallback(this, requestListener, responseListener));
    }

    public void postJson(RequestConfig requestListener, final ResponseListener responseListener) {
        // jsonBody wins when set; otherwise rawBody is sent, which the builder defaults to "", so
        // an unconfigured client posts an empty body.
        String param = jsonBody == null ? rawBody : jsonBody.toString();
        // With a null media type the body declares no content type, so the explicit header added
        // below is what tells the server it is JSON.
        RequestBody requestBody = RequestBody.create(null, param);

        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("content-Type", "application/json");
        headersBuilder.add("Charset", "utf-8");
        // For POST and the header GET, params travel as headers rather than in the URL.
        addHeaders(headersBuilder);
        addDecodedHeaders(headersBuilder, requestListener);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .headers(headersBuilder.build())
                .build();
        Call call = DeviceFeatureChecker.getInstance().getClientBuilder().build().newCall(request);
        call.enqueue(new PostCallback(this, requestListener, responseListener));
    }

    public void getWithHeaders(final ResponseListener responseListener) {
        getWithHeaders(null, responseListener);
    }

    public void getWithHeaders(final RequestConfig requestListener, final ResponseListener responseListener) {
        Headers.Builder headersBuilder = new Headers.Builder();
        addHeaders(headersBuilder);
        addDecodedHeaders(headersBuilder, requestListener);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .headers(headersBuilder.build())
                .build();

        Call call = DeviceFeatureChecker.getInstance().getClientBuilder().build().newCall(request);
        call.enqueue(new HeaderCallback(this, requestListener, responseListener));
    }

    /**
     * Called on status 200. autoFinish takes precedence: when it is set, notifySuccess is not
     * called even if it is enabled.
     */
    void notifyResult(final RequestConfig requestListener) {
        {
            if (requestListener != null) {
                if (requestListener.isAutoFinish()) {
                    requestListener.finish();
                } else if (requestListener.isNotifySuccess()) {
                    requestListener.notifySuccess();
                }
            }
        }
    }

    /**
     * Builds "&key=value" pairs and then turns the first "&" into "?". For example params {a: "1",
     * b: "x y"} give "?a=1&b=x+y", since URLEncoder writes a space as "+"; with no params and no
     * stats the result is "".
     */
    private String buildQuery(RequestConfig requestListener) {
        StringBuffer sb = new StringBuffer();
        if (this.params != null) {
            Iterator<Map.Entry<String, String>> iterator = this.params.getParams().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Param keys and values are URL-encoded before being appended.
                sb.append("&" + encodeQueryPart(entry.getKey()) + "=" + encodeQueryPart(entry.getValue()));
            }
        }
        if (requestListener != null && requestListener.isStatEnabled()) {
            Map<String, String> headersMap = Tracker.getInstance().getStatParams();
            Iterator<Map.Entry<String, String>> iterator = headersMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                try {
                    // Stat values are URL-decoded, then encoded again as query parts, before being appended to the URL.
                    String decodedValue = URLDecoder.decode(entry.getValue(), "UTF-8");
                    sb.append("&" + encodeQueryPart(entry.getKey()) + "=" + encodeQueryPart(decodedValue));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Used only if UTF-8 is reported as unsupported: the raw key and value are
                    // appended unencoded, with just "%3A" turned back into ":".
                    sb.append("&" + entry.getKey() + "=" + entry.getValue().replace("%3A", ":"));
                }
            }
        }
        if (sb.length() > 0) {
            // Replaces only the first character, which is always the leading "&" of the first
            // pair.
            sb.replace(0, 1, "?");
        }
        return sb.toString();
    }

    private static String encodeQueryPart(String part) {
        // String.valueOf turns a null key or value into the text "null" rather than failing.
        String value = String.valueOf(part);
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Each Tracker value is URL-decoded before it becomes a header value, so "a%3Ab" is sent as
     * "a:b".
     */
    private void addDecodedHeaders(Headers.Builder headersBuilder, RequestConfig requestListener) {
        if (requestListener != null && requestListener.isStatEnabled()) {
            Map<String, String> statParamsMa = Tracker.getInstance().getStatParams();
            Iterator<Map.Entry<String, String>> iterator = statParamsMa.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String headersValue = null;
                try {
                    headersValue = URLDecoder.decode(entry.getValue(), "UTF-8");
                    headersBuilder.add(entry.getKey(), headersValue);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    headersBuilder.add(entry.getKey(), entry.getValue().replace("%3A", ":"));
                }
            }
        }
    }

    private void addHeaders(Headers.Builder headersBuilder) {
        if (params != null) {
            Map<String, String> paras = params.getParams();
            Iterator<Map.Entry<String, String>> iterator = paras.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Headers.Builder.add appends rather than replaces, so a param with the same name
                // as an earlier header is sent next to it.
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * With reporting on, the failure count and message are recorded in the Tracker and the request
     * is finished if it is not already; without reporting, it is finished only when autoFinish is
     * set. A null RequestConfig does nothing.
     */
    void handleError(RequestConfig requestListener, String msg) {
        if (requestListener != null && requestListener.isReportEnabled()) {
            Tracker.getInstance().markFailure();
            Tracker.getInstance().record("失败信息：", msg);

            if (!requestListener.isFinished()) {
                requestListener.finish();
            }
            if (requestListener.isAutoFinish()) {
                requestListener.finish();
            }
        } else if (requestListener != null && requestListener.isAutoFinish()) {
            requestListener.finish();
        }
    }

    public static class HttpClientBuilder {
        private String url;
        private RequestParams params;
        /**
         * Defaults: 30 seconds for each timeout, no JSON body and an empty raw body.
         */
        private int connectTimeout = 30;
        private int timeout = 30;
        private int writeTimeout = 30;
        private JSONObject jsonBody;
        private String rawBody = "";

        public HttpClientBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public HttpClientBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public HttpClientBuilder setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public HttpClientBuilder setJsonBody(JSONObject jsonBody) {
            this.jsonBody = jsonBody;
            return this;
        }

        public HttpClientBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpClientBuilder setRawBody(String rawBody) {
            this.rawBody = rawBody;
            return this;
        }

        public HttpClientBuilder setParams(RequestParams params) {
            this.params = params;
            return this;
        }

        /**
         * Nothing is checked here; url is first used when a request is built.
         */
        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
