package com.lantatec.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatec.camera.other.GetDataAppConfig;
import com.lantatec.camera.other.ModUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19 (demo ad launcher): its buttons show an interstitial placeholder ad, open the ad demo screens, and list
 * the other apps of the app config the launcher fetched at start (from a local server in this test).
 */
@RunWith(RobolectricTestRunner.class)
public class AdDemoTest {

    @Test
    public void interstitialButtonShowsAdAndNativeDemoOpensItsScreen() {
        // setup() runs create, start and resume. Idling then drains what the launcher posted to
        // the main looper, so its start work is done before any button is clicked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(ModUtils.findViewId(activity, "btn_las")).performClick();
        // The ad is taken as the latest dialog. Its content view's first child must be a TextView,
        // or textOf fails.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("Ad", textOf(ad));

        activity.findViewById(ModUtils.findViewId(activity, "btn_start2")).performClick();
        assertEquals(Main2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause(); // the opened screen covers this one, whose pause closes the ad
    }

    @Test
    public void moreAppsListsTheAppsOfTheFetchedConfig() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        // Binding to loopback keeps the server on this machine only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apps/config.json", exchange -> {
            byte[] body = ("{\"AppUpdate\":" + app("pkg_name", "com.example.cam", "compulsory", 0, "version", "1.0",
                    "about2", "", "about3", "", "update", 0)
                    + ",\"AppMoreInfo\":[" + moreApp("Sticker Maker", "com.example.sticker") + ","
                    + moreApp("Photo Grid", "com.example.grid") + "]}").getBytes(StandardCharsets.UTF_8);
            // A fixed-length response: the length sent here must equal the bytes written below.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The URL must be set before the activity is built, because the launcher fetches the
        // config when it starts.
        System.setProperty("more_apps_config_url", "http://localhost:" + server.getAddress().getPort() + "/apps/config.json");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The fetch runs on a background thread. Each round sleeps 50 ms of real time and
            // advances the paused main looper by 50 ms. Over at most 100 rounds that is about 5 s,
            // and the loop stops once both apps are parsed.
            for (int i = 0; i < 100 && (GetDataAppConfig.appMoreInfoArray == null || GetDataAppConfig.appMoreInfoArray.size() < 2); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // Runs whatever the fetch posted in its last round.
            shadowOf(Looper.getMainLooper()).idle();

            activity.findViewById(ModUtils.findViewId(activity, "btn_more")).performClick();
            AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(list.isShowing());
            ListView apps = list.getListView();
            // Both entries appear in the order the config lists them.
            assertEquals(2, apps.getAdapter().getCount());
            assertEquals("Sticker Maker", apps.getAdapter().getItem(0).toString());
            assertEquals("Photo Grid", apps.getAdapter().getItem(1).toString());
        } finally {
            // Cleanup runs even when an assertion fails, so no later activity fetches from a
            // stopped server.
            System.clearProperty("more_apps_config_url");
            server.stop(0);
        }
    }

    /**
     * One AppMoreInfo entry with every field filled in. All values are strings, some of them
     * empty.
     */
    private static String moreApp(String name, String pkg) {
        return app("app_name", name, "pkg_name", pkg, "dev_name", "Dev", "short_des", "", "url_icon", "", "url_icon_more", "",
                "url_cover", "", "download", "1", "rating", "5", "volume_rate", "1", "size", "1", "category", "Photo",
                "what_new1", "", "what_new2", "", "url_ss1", "", "url_ss2", "", "url_ss3", "", "url_ss4", "");
    }

    /**
     * Builds a flat JSON object from alternating keys and values. Strings are quoted and other
     * values (ints) are written bare, e.g. app("a", "x", "n", 0) gives {"a":"x","n":0}. Nothing is
     * escaped, so values must not hold quotes or backslashes. An odd argument count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String app(Object... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            // No comma goes before the first pair.
            json.append(i == 0 ? "" : ",").append('"').append(keysAndValues[i]).append("\":")
                    .append(value instanceof String ? "\"" + value + "\"" : value);
        }
        return json.append('}').toString();
    }

    private static String textOf(Dialog dialog) {
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
