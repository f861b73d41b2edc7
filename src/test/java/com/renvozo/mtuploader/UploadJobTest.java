package com.renvozo.mtuploader;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.renvozo.mtuploader.bean.MtUploadBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 21 (background data, upload): a client binds MtUploadService with a token address, registers its reply
 * Messenger and asks for an upload; the service gets a token from that address, posts the file to the upload
 * address the token names, and reports success and the server's answer to the client. The server is a local one
 * in this test (loopback only).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {

    @Test
    public void fileIsUploadedWithTheLoadedTokenAndTheClientIsTold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "feedback_upload.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("picture bytes".getBytes(StandardCharsets.UTF_8));
        }

        // Port 0 lets the system pick a free port, and binding to loopback accepts local
        // connections only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        // The handlers run on the server's threads while the test thread reads, so the lists must
        // be thread-safe.
        List<String> tokenQueries = new CopyOnWriteArrayList<>();
        List<String> uploads = new CopyOnWriteArrayList<>();
        server.createContext("/token", exchange -> {
            tokenQueries.add(exchange.getRequestURI().getQuery());
            // The token answer lists provider names under "order". Each provider entry holds the
            // upload url (this server's /upload), a key and a token.
            answer(exchange, "{\"order\":[\"qiniu\"],\"qiniu\":{\"url\":\"" + base + "/upload\",\"key\":\"k-1\",\"token\":\"t-1\"}}");
        });
        server.createContext("/upload", exchange -> {
            uploads.add(readAll(exchange.getRequestBody()));
            answer(exchange, "stored");
        });
        server.start();
        try {
            Intent bind = new Intent(app, MtUploadService.class)
                    .putExtra(MtUploadService.APPLY_GLOBAL_PARAMS, new GlobalConfig.Builder().setTokenUrl(base + "/token").build());
            MtUploadService service = Robolectric.buildService(MtUploadService.class, bind).create().get();
            Messenger toService = new Messenger(service.onBind(bind));

            List<Message> replies = new CopyOnWriteArrayList<>();
            Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The message is copied because the looper recycles the delivered one after
                    // handleMessage returns.
                    replies.add(Message.obtain(msg));
                }
            });
            // Message 1 carries the reply Messenger and client id "client-1". It is sent before
            // the upload, so replies have a destination.
            Message register = Message.obtain(null, 1);
            register.replyTo = client;
            register.getData().putString(MtUploadService.UPLOAD_CLIENT_ID, "client-1");
            toService.send(register);

            Message upload = Message.obtain(null, 4);
            Bundle data = new Bundle();
            // The bean names the same client id as the registration. Its last value, "feedback",
            // becomes the token query upload_key=feedback.
            data.putParcelable(MtUploadService.UPLOAD_BEAN, new MtUploadBean("up-1", "client-1", file.getAbsolutePath(), "feedback"));
            upload.setData(data);
            toService.send(upload);

            Message finished = null;
            // Stops at the first of 101, 104 or 105 to arrive. Up to 200 rounds, each with 50 ms
            // of looper time and 50 ms of real sleep, about 10 s of each. The real sleep lets the
            // service's other threads and the server progress.
            for (int i = 0; i < 200 && finished == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (Message m : replies) {
                    if (m.what == 101 || m.what == 104 || m.what == 105) finished = m;
                }
                if (finished == null) Thread.sleep(50);
            }
            assertNotNull(finished);
            // 104 is the expected end, and a 102 must also be among the replies.
            assertEquals(104, finished.what);
            assertEquals("stored", finished.getData().getString(MtUploadService.MESSAGE));
            assertEquals("up-1", finished.getData().getString(MtUploadService.UPLOAD_ID));
            boolean success = false;
            for (Message m : replies) success |= m.what == 102;
            assertTrue(success);
            // The upload body must carry the loaded token t-1 and the file's bytes.
            assertEquals("upload_key=feedback", tokenQueries.get(0));
            assertEquals(1, uploads.size());
            assertTrue(uploads.get(0).contains("t-1"));
            assertTrue(uploads.get(0).contains("picture bytes"));
        } finally {
            // Stopping in finally frees the port and the server threads even when an assertion
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void tokenRefusedByTheUploadServerIsReloadedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "feedback_retry.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("second try".getBytes(StandardCharsets.UTF_8));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        List<String> tokens = new CopyOnWriteArrayList<>();
        server.createContext("/token", exchange -> {
            // Each token request gets the next token: t-1, then t-2.
            String token = "t-" + (tokens.size() + 1);
            tokens.add(token);
            answer(exchange, "{\"order\":[\"mtyun\"],\"mtyun\":{\"url\":\"" + base + "/upload\",\"key\":\"k\",\"token\":\"" + token + "\"}}");
        });
        server.createContext("/upload", exchange -> {
            String body = readAll(exchange.getRequestBody());
            // Any body carrying t-1 is refused with 401, so the upload succeeds only with a second
            // token.
            if (body.contains("t-1")) answer(exchange, 401, "token expired");
            else answer(exchange, 200, "stored again");
        });
        server.start();
        try {
            Intent bind = new Intent(app, MtUploadService.class)
                    .putExtra(MtUploadService.APPLY_GLOBAL_PARAMS, new GlobalConfig.Builder().setTokenUrl(base + "/token").build());
            MtUploadService service = Robolectric.buildService(MtUploadService.class, bind).create().get();
            Messenger toService = new Messenger(service.onBind(bind));
            List<Message> replies = new CopyOnWriteArrayList<>();
            Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    replies.add(Message.obtain(msg));
                }
            });
            Message register = Message.obtain(null, 1);
            register.replyTo = client;
            register.getData().putString(MtUploadService.UPLOAD_CLIENT_ID, "client-2");
            toService.send(register);
            Message upload = Message.obtain(null, 4);
            upload.getData().putParcelable(MtUploadService.UPLOAD_BEAN, new MtUploadBean("up-2", "client-2", file.getAbsolutePath(), "feedback"));
            toService.send(upload);

            Message finished = null;
            for (int i = 0; i < 200 && finished == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (Message m : replies) {
                    if (m.what == 101 || m.what == 104 || m.what == 105) finished = m;
                }
                if (finished == null) Thread.sleep(50);
            }
            assertNotNull(finished);
            assertEquals(104, finished.what);
            assertEquals("stored again", finished.getData().getString(MtUploadService.MESSAGE));
            // Exactly two token requests: the first token and the single reload after the 401.
            assertEquals(2, tokens.size());
        } finally {
            server.stop(0);
        }
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        answer(exchange, 200, body);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length counts UTF-8 bytes, not chars. An empty body would send length 0, which
        // HttpServer treats as a chunked response.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
