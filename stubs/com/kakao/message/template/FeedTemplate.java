// Stand-in for the Kakao SDK (com.kakao, not served): a feed message to share.
package com.kakao.message.template;

public class FeedTemplate {
    public final ContentObject content;

    private FeedTemplate(ContentObject content) {
        this.content = content;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    public static class Builder {
        private final ContentObject content;

        Builder(ContentObject content) { this.content = content; }
        public FeedTemplate build() { return new FeedTemplate(content); }
    }
}
