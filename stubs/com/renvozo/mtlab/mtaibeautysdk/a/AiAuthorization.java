// Stand-in for the maker's AiAuthorization (AI beauty SDK, not available here).
package com.renvozo.mtlab.mtaibeautysdk.a;

public class AiAuthorization {
    public static com.renvozo.mtlab.mtaibeautysdk.a.AiAuthorization c() {
        return new com.renvozo.mtlab.mtaibeautysdk.a.AiAuthorization();
    }

    /**
     * Builds the Authorization value of an AI request: group id c, api key a, secret b, server-time offset a(long);
     * b() signs "gid:key:time" with HMAC-SHA256 under the secret and gives "key:time:signature" (the SDK's own
     * token layout is not available here).
     */
    public static class a_2 {
        private String groupId = "";
        private String apiKey = "";
        private String apiSecret = "";
        private long timeOffset;

        public a_2 c(String a0) {
            groupId = a0 == null ? "" : a0;
            return this;
        }
        public a_2 a(String a0) {
            apiKey = a0 == null ? "" : a0;
            return this;
        }
        public a_2 b(String a0) {
            apiSecret = a0 == null ? "" : a0;
            return this;
        }
        public a_2 a(long a0) {
            timeOffset = a0;
            return this;
        }
        public String b() {
            long time = (System.currentTimeMillis() + timeOffset) / 1000L;
            String data = groupId + ":" + apiKey + ":" + time;
            try {
                javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
                mac.init(new javax.crypto.spec.SecretKeySpec(
                        apiSecret.getBytes(java.nio.charset.StandardCharsets.UTF_8), "HmacSHA256"));
                byte[] sig = mac.doFinal(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return apiKey + ":" + time + ":" + android.util.Base64.encodeToString(sig, android.util.Base64.NO_WRAP);
            } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
                return apiKey + ":" + time;
            }
        }
    }
}
