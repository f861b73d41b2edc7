package com.renvozo.libmtsns.Facebook;

/** Tells a ReauthCallback which permissions the current token holds (posted to the main thread). */
class FilterPolicy implements Runnable {
    final PlatformFacebook facebook;
    final boolean hasRead;
    final boolean hasPublish;
    final PlatformFacebook.ReauthCallback callback;

    FilterPolicy(PlatformFacebook facebook, boolean hasRead, boolean hasPublish, PlatformFacebook.ReauthCallback callback) {
        this.facebook = facebook;
        this.hasRead = hasRead;
        this.hasPublish = hasPublish;
        this.callback = callback;
    }

    @Override
    public void run() {
        PlatformFacebook.PermissionsState state;
        // Both held gives ALL. Publish without read still gives PUBLISH. Neither gives NO.
        if (hasRead && hasPublish) {
            state = PlatformFacebook.PermissionsState.ALL;
        } else if (hasPublish) {
            state = PlatformFacebook.PermissionsState.PUBLISH;
        } else if (hasRead) {
            state = PlatformFacebook.PermissionsState.READ;
        } else {
            state = PlatformFacebook.PermissionsState.NO;
        }
        callback.onResult(state);
    }
}
