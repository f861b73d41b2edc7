/*
 * Feeds the share-link panel the fragment's current image path. A link request opens the album
 * screen, and only when the host is one of two known activities.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.content.Intent;

import com.norsato.beautymain.activity.BeautyMainActivity;
import com.norsato.mypage.MyPageAlbumActivity;
import com.elrovio.camera.beauty.SelfieConfirmActivity;

import app.share.link.ShareLinkPanel;

import java.util.ArrayList;
import java.util.List;

class ShareActionCallback implements ShareLinkPanel.LinkProvider {

    final ImageShareNewFragment fragment;

    ShareActionCallback(ImageShareNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestLink() {
        // From any other host activity, or when the fragment is detached and getActivity gives
        // null, the request does nothing.
        if (fragment.getActivity() instanceof SelfieConfirmActivity
                || fragment.getActivity() instanceof BeautyMainActivity) {

            Intent intent = new Intent(fragment.getActivity(), MyPageAlbumActivity.class);
            // The extra is 1 when launched from SelfieConfirmActivity and 2 when launched from
            // BeautyMainActivity.
            intent.putExtra("WHICH_FOR_SHARE_LINK", fragment.getActivity() instanceof SelfieConfirmActivity? 1 : 2);
            intent.putExtra("EXTRA_FROM", fragment.getFromType());
            intent.putExtra("IS_NEED_HD", true);
            fragment.startActivity(intent);
        }
    }

    @Override
    public List<String> getPaths() {
        // Each call builds a new one-element list. If the fragment has no image path, that element
        // is null.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(fragment.getImagePath());
        return paths;
    }
}
