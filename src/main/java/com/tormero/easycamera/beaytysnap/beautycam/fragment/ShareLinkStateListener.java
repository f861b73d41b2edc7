package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.share.link.ShareLinkPanel;

/**
 * Gives the share-link panel of ImageShareNewFragment the picture to upload (the saved one) and,
 * when the user asks for a link, brings the panel's share views into sight.
 */
class ShareLinkStateListener implements ShareLinkPanel.LinkProvider {
    final ImageShareNewFragment fragment;

    ShareLinkStateListener(ImageShareNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<String> getPaths() {
        List<String> paths = new ArrayList<>();
        // An unset or empty image path gives an empty list, never a list holding an empty path.
        if (!TextUtils.isEmpty(fragment.getImagePath())) {
            paths.add(fragment.getImagePath());
        }
        return paths;
    }

    @Override
    public void onRequestLink() {
        // This listener only ever passes true; hiding the share views is left to the fragment.
        fragment.onShareVisibilityChanged(true);
    }
}
