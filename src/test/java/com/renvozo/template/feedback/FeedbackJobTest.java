package com.renvozo.template.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.niuniu.beautycam.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18 (feedback with pictures): from the feedback chat, the picture button opens the source dialog; an album
 * picture goes to the send page, which previews it; "send" hands a copy back through the select page, and the chat
 * shows it as a picture message. A typed text is posted to the feedback service (a local server in this test) and
 * the chat shows it with the service's reply.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackJobTest {

    @Test
    public void albumPictureIsPreviewedSentAndShownInTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The picture flow gets mounted external storage with space: 1,048,576 blocks in total,
        // 524,288 free and available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Granted up front so no permission prompt interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "album_pick.jpg");
        // A filled 320×240 picture gives the preview real pixels. Native graphics mode makes
        // compress and decode real.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        FeedbackActivity chat = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Counted first, because the chat may already hold messages.
        int chatsBefore = chat.chatAdapter.getCount();
        chat.findViewById(R.id.feedback_picture).performClick();
        ShadowActivity.IntentForResult toSelect = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FeedbackPictureSelectActivity.class.getName(), toSelect.intent.getComponent().getClassName());

        FeedbackPictureSelectActivity select = Robolectric.buildActivity(FeedbackPictureSelectActivity.class, toSelect.intent).setup().get();
        Dialog sourceDialog = ShadowDialog.getLatestDialog();
        assertTrue(sourceDialog.isShowing());
        ListView sources = sourceDialog.findViewById(R.id.listview_item);
        // Item 0 of the source dialog is the album, as the assertion below checks through
        // ACTION_GET_CONTENT.
        sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
        ShadowActivity.IntentForResult toAlbum = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toAlbum.intent.getAction());

        // Plays the album's answer: a file URI to the picture.
        shadowOf(select).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult toSend = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(FeedbackPictureSendActivity.class.getName(), toSend.intent.getComponent().getClassName());

        FeedbackPictureSendActivity send = Robolectric.buildActivity(FeedbackPictureSendActivity.class, toSend.intent).setup().get();
        ImageView preview = send.findViewById(R.id.img_pic_selected);
        // The preview loads off the main thread. Each round sleeps 50 ms real time and advances
        // the looper 100 ms, for up to 100 rounds.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The send page must still be open once the picture is loaded.
        assertFalse(send.isFinishing());
        assertNotNull(preview.getDrawable());

        Thread.sleep(350);
        send.findViewById(R.id.btn_send_pic).performClick();
        assertTrue(send.isFinishing());
        Intent sent = shadowOf(send).getResultIntent();
        String sentPath = sent.getStringExtra(FeedbackPictureSendActivity.EXTRA_SEND_PATH);
        // The send page hands back the path of its copy, which must hold data.
        assertTrue(new File(sentPath).length() > 0);

        // Results are passed along the chain by hand: from send to select, then select's code and
        // intent to the chat.
        shadowOf(select).receiveResult(toSend.intent, Activity.RESULT_OK, sent);
        assertTrue(select.isFinishing());
        shadowOf(chat).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(chatsBefore + 1, chat.chatAdapter.getCount());
        assertEquals(sentPath, chat.chatAdapter.getItem(chatsBefore).getContent());
        // Hasimg 1 marks the new item as a picture message whose content is the sent path.
        assertEquals(Integer.valueOf(1), chat.chatAdapter.getItem(chatsBefore).getHasimg());
    }

    @Test
    public void typedTextIsPostedAndShownWithTheReply() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> posts = new CopyOnWriteArrayList<>();
        server.createContext("/suggest/post", exchange -> {
            // The body is form-encoded. Decoding turns + or %20 back into spaces, so
            // "Please+add+a+timer" matches the check below.
            posts.add(URLDecoder.decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), "UTF-8"));
            byte[] body = "{\"chat\":{\"role\":0},\"reply\":{\"role\":1,\"content\":\"Thanks, noted\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points the feedback post at this server. The property is cleared in finally, so later
        // tests do not post here.
        System.setProperty("feedback_post_url", "http://localhost:" + server.getAddress().getPort() + "/suggest/post");
        try {
            FeedbackActivity chat = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            int chatsBefore = chat.chatAdapter.getCount();
            ((EditText) chat.findViewById(R.id.feedback_content)).setText("Please add a timer");
            chat.findViewById(R.id.feedback_send).performClick();
            // Waits for two new items, the typed text and the reply, for up to about 5 s of real
            // time.
            for (int i = 0; i < 100 && chat.chatAdapter.getCount() < chatsBefore + 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // Exactly one post, so one tap must not post twice.
            assertEquals(1, posts.size());
            assertTrue(posts.get(0).contains("content=Please add a timer"));
            assertEquals(chatsBefore + 2, chat.chatAdapter.getCount());
            assertEquals("Please add a timer", chat.chatAdapter.getItem(chatsBefore).getContent());
            assertEquals("Thanks, noted", chat.chatAdapter.getItem(chatsBefore + 1).getContent());
        } finally {
            System.clearProperty("feedback_post_url");
            server.stop(0);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
