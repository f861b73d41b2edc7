package com.renvozo.library.abtest;

/** A server answer: status code and body text. */
final class AbHttpResponse {
    private final int code;
    private final String body;

    AbHttpResponse(int code, String body) {
        this.code = code;
        // Null when the server response had no body.
        this.body = body;
    }

    int code() {
        return code;
    }

    String body() {
        return body;
    }
}
