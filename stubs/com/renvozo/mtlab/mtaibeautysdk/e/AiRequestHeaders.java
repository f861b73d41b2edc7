// Stand-in for the maker's AiRequestHeaders (AI beauty SDK, not available here).
package com.renvozo.mtlab.mtaibeautysdk.e;

public class AiRequestHeaders {
    /** The headers of an AI request, in the order they are put. */
    public static class a_3 {
        private final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

        public a_3 a(String name, String value) {
            if (name != null && value != null) {
                headers.put(name, value);
            }
            return this;
        }
        public java.util.Map<String, String> a() {
            return new java.util.LinkedHashMap<>(headers);
        }
    }
}
