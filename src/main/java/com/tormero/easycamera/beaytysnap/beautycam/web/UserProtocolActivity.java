/*
 * Full-screen page that loads either the terms of service or the privacy policy, chosen by a
 * boolean intent extra, and closes when the agree view is tapped. It forwards pause and resume to
 * its web view and tears the web view down on destroy.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.os.Bundle;
import android.view.KeyEvent;

import com.norsato.util.ViewUtils;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class UserProtocolActivity extends BaseActivity {

    public static final String EXTRA_KEY_TERMS_MODE = "IS_TERMS_OF_SERVICE_OR_USER_PROTOCOL";
    private NorsaToWebView webView;

    private void initViews() {
        // A missing extra reads as false, which selects the privacy policy.
        boolean isTermsMode = getIntent().getBooleanExtra(EXTRA_KEY_TERMS_MODE, false);
        String url = getString(isTermsMode ? R.string.meitu_terms_of_service : R.string.meitu_privacy_policy);
        webView = findViewById(R.id.bpwv_protocol);
        webView.loadUrl(url);
        findViewById(R.id.tv_agree).setOnClickListener(v -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent and emptied before destroy is called, and all
        // of this runs before super.onDestroy.
        if (webView != null) {
            ViewUtils.removeFromParent(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The body is empty and super is not called, so the back button does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && null != null) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
