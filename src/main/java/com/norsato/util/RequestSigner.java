package com.norsato.util;

import android.content.Context;
import android.os.Build;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * Common request headers and signed request parameters for the app's servers. A signature is the MD5
 * of the url path and the sorted parameters, with a timestamp.
 */
public class RequestSigner {
    private static final String CHANNEL_ID = "google";

    /** The headers every request carries. */
    public static Map<String, String> getHeaders() {
        // A new map on each call, so callers may add to it without changing other requests.
        Map<String, String> headers = new HashMap<>(8);
        // Locale.toString gives forms like "en_US", with an underscore.
        headers.put("Accept-Language", Locale.getDefault().toString());
        headers.put("X-Os-Type", "android");
        headers.put("X-Os-Version", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("X-Device-Model", String.valueOf(Build.MODEL));
        headers.put("X-Channel", CHANNEL_ID);
        return headers;
    }

    /**
     * These overloads all give the same common headers; the Context argument is not used.
     */
    public static Map<String, String> getCommonHeaders() { return getHeaders(); }

    public static Map<String, String> defaultHeaders() { return getHeaders(); }

    public static Map<String, String> buildHeaders(Context context) { return getHeaders(); }

    public static Map<String, String> sign() { return getSignedParams(); }

    public static Map<String, String> sign(Context context) { return getSignedParams(); }

    /** The common headers as OkHttp headers. */
    public static Headers buildHeaders() { return Headers.of(getHeaders()); }

    /**
     * The signed params, including "timestamp" and "sig", sent as header fields.
     */
    public static Headers getSignedHeaders() { return Headers.of(getSignedParams()); }

    public static Headers getSignHeaders() { return getSignedHeaders(); }

    /** The common headers with a timestamp and their signature. */
    public static Map<String, String> getSignedParams() {
        // An empty url, so the signature covers only the parameters and no path.
        return signParams("", getHeaders());
    }

    public static String getChannelId() { return CHANNEL_ID; }

    /** A per-request token: the current time's signature. */
    public static String getToken() {
        // Not a random value: it depends only on the current millisecond.
        return md5(String.valueOf(System.currentTimeMillis()));
    }

    public static Map<String, String> signParams(Map<String, String> params) {
        return signParams("", params);
    }

    /** A copy of params with "timestamp" and "sig" added; sig signs the url's path and all params. */
    public static Map<String, String> signParams(String url, Map<String, String> params) {
        // A copy: the caller's map gets no "timestamp" or "sig".
        Map<String, String> signed = new HashMap<>();
        if (params != null) signed.putAll(params);
        // The timestamp is in seconds, not milliseconds. It is added before signing, so it is
        // covered by sig.
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder(path(url));
        // TreeMap sorts the keys so the signed string does not depend on HashMap order. A null
        // value is written as "null". With path "/a/b" and params {k=v}, the string is
        // "/a/bk=v&timestamp=1700000000&", trailing '&' included.
        for (Map.Entry<String, String> e : new TreeMap<>(signed).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // "sig" is added only after the string is built, so it never signs itself.
        signed.put("sig", md5(sb.toString()));
        return signed;
    }

    public static Map<String, String> buildSignedBody(String url, Map<String, String> params) {
        return signParams(url, params);
    }

    /** The signed params as a form body. */
    public static RequestBody buildFormBody(String url, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : signParams(url, params).entrySet()) {
            // Null values are left out of the body even though they were part of the signature.
            if (e.getValue() != null) builder.add(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    public static RequestBody createBody(String url, Map<String, String> params) {
        return buildFormBody(url, params);
    }

    private static String path(String url) {
        if (url == null) return "";
        int scheme = url.indexOf("://");
        int slash = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        String p = slash < 0 ? "" : url.substring(slash);
        int q = p.indexOf('?');
        return q < 0 ? p : p.substring(0, q);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // On failure the signature is "".
            return "";
        }
    }
}
