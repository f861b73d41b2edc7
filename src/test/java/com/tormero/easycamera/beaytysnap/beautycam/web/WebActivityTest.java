package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.content.Intent;

import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ClickUtilsReset;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 16 (web pages and protocol): About's privacy policy button opens the web screen on the
 * local asset page, and Home's terms link opens the user protocol screen, which stays until the
 * user agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    @Test
    public void aboutOpensPrivacyPolicyPageInWebScreen() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.btn_setting_policy).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        String url = shadowOf((android.webkit.WebView) ((NorsaToWebView) web.findViewById(R.id.advert_web)).getView()).getLastLoadedUrl();
        assertEquals(web.getString(R.string.meitu_privacy_policy), url);
        assertTrue(url.startsWith(ASSET_PREFIX));
        try (InputStream page = web.getAssets().open(url.substring(ASSET_PREFIX.length()))) {
            assertTrue(page.read() != -1);
        }
    }

    @Test
    public void homeTermsLinkOpensProtocolScreenUntilAgreed() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ClickUtilsReset.reset(); // a tap right after an earlier test's tap would be dropped
        home.findViewById(R.id.tv_terms_of_service).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UserProtocolActivity.class.getName(), intent.getComponent().getClassName());

        UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get();
        NorsaToWebView page = protocol.findViewById(R.id.bpwv_protocol);
        assertEquals(protocol.getString(R.string.meitu_terms_of_service), shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());

        protocol.onBackPressed();
        assertFalse(protocol.isFinishing());
        protocol.findViewById(R.id.tv_agree).performClick();
        assertTrue(protocol.isFinishing());
    }

    @Test
    public void webScreenWithoutAddressClosesAtOnce() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertTrue(web.isFinishing());
    }
}
