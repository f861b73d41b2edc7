/*
 * Routes taps on the three share icons to the owning PlatFormView's shareTo with each target app's
 * package and display name; taps on any other view id do nothing.
 */
package com.elrovio.camera.beauty;

import android.view.View;

import com.niuniu.beautycam.R;

class PlatFormClickListener implements View.OnClickListener {
    PlatFormClickListener(PlatFormView view) {
        this.view = view;
    }

    final PlatFormView view;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_platform_ins:
                view.shareTo("com.instagram.android", "Instagram");
                break;
            case R.id.iv_share_platform_facebook:
                view.shareTo("com.facebook.katana", "Facebook");
                break;
            case R.id.iv_share_platform_twitter:
                view.shareTo("com.twitter.android", "Twitter");
                break;
        }
    }
}
