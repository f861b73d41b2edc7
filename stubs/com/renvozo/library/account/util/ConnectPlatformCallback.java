// Stand-in for the maker's account SDK class com.renvozo.library.account.util.ConnectPlatformCallback: how the
// SDK's pages look (theme, title, back button, agreement), made with its Builder.
package com.renvozo.library.account.util;

public class ConnectPlatformCallback {
    public final int theme;
    public final boolean showTitle;
    public final boolean showBack;
    public final boolean showAgreement;

    private ConnectPlatformCallback(Builder b) {
        theme = b.theme;
        showTitle = b.showTitle;
        showBack = b.showBack;
        showAgreement = b.showAgreement;
    }

    public static class Builder {
        private int theme;
        private boolean showTitle = true;
        private boolean showBack = true;
        private boolean showAgreement = true;

        public Builder setTheme(int theme) { this.theme = theme; return this; }
        public Builder setShowTitle(boolean v) { showTitle = v; return this; }
        public Builder setShowBack(boolean v) { showBack = v; return this; }
        public Builder setShowAgreement(boolean v) { showAgreement = v; return this; }

        public ConnectPlatformCallback build() {
            return new ConnectPlatformCallback(this);
        }
    }
}
