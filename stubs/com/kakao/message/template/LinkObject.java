// Stand-in for the Kakao SDK (com.kakao, not served): the links of a shared item.
package com.kakao.message.template;

public class LinkObject {
    public final String webUrl;
    public final String mobileWebUrl;

    private LinkObject(Builder b) {
        webUrl = b.webUrl;
        mobileWebUrl = b.mobileWebUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String webUrl, mobileWebUrl;

        public Builder setWebUrl(String url) { webUrl = url; return this; }
        public Builder setMobileWebUrl(String url) { mobileWebUrl = url; return this; }
        public LinkObject build() { return new LinkObject(this); }
    }
}
