package com.dorderix.evrato;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorderix.evrato.activity.AboutActivity;
import com.dorderix.evrato.activity.FeedbackActivity;
import com.niuniu.beautycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback by mail (About, then feedback): the typed text and contact go out over SMTP to the feedback address,
 * here to a local mail server of a few lines, and the form closes with "sent".
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackMailTest {

    @Test
    public void typedFeedbackIsMailedAndTheFormCloses() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port; loopback and a backlog of 1 limit the server to this one local
        // client.
        ServerSocket smtp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread server = new Thread(() -> serveOneMail(smtp, received));
        server.start();
        // The test expects the feedback_mail_port setting to be read from this property, so the
        // mail goes to the local server.
        System.setProperty("feedback_mail_port", String.valueOf(smtp.getLocalPort()));
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.findViewById(R.id.evrato_about_feedback).performClick();
            // The About button starts the feedback form; that intent is replayed to build the
            // form.
            Intent toForm = shadowOf(about).getNextStartedActivity();
            FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, toForm).setup().get();
            ((EditText) form.findViewById(R.id.evrato_feedback_content)).setText("The flash does not fire");
            ((EditText) form.findViewById(R.id.evrato_feedback_contact)).setText("me@example.com");
            form.findViewById(R.id.evrato_feedback_send).performClick();
            // Sending happens off the main thread, so the loop sleeps and runs main-looper work
            // until the form finishes, for at most about five seconds.
            for (int i = 0; i < 100 && !form.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(form.getString(R.string.evrato_feedback_sent), ShadowToast.getTextOfLatestToast());
            assertTrue(form.isFinishing());
            // The recipient is the feedback address given by the test settings.
            assertTrue(received.contains("RCPT TO:<feedback@localhost>"));
            assertTrue(received.contains("The flash does not fire"));
            // The contact line shows that MailSender appended the contact.
            assertTrue(received.contains("Contact: me@example.com"));
        } finally {
            // Cleared so that later tests read the normal port.
            System.clearProperty("feedback_mail_port");
            smtp.close();
            // Closing the socket ends accept or the reads, so the server thread can finish.
            server.join(5000);
        }
    }

    /** Answers one SMTP session, keeping the commands and the message lines. */
    private static void serveOneMail(ServerSocket smtp, List<String> received) {
        try (Socket client = smtp.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = client.getOutputStream();
            reply(out, "220 localhost");
            boolean data = false;
            for (String line; (line = in.readLine()) != null; ) {
                if (data) {
                    // A lone dot ends the message body; it is answered but not kept.
                    data = !line.equals(".");
                    if (data) received.add(line);
                    else reply(out, "250 queued");
                } else if (line.startsWith("QUIT")) {
                    reply(out, "221 bye");
                    return;
                } else {
                    // After DATA, lines are message text until the closing dot.
                    data = line.equals("DATA");
                    received.add(line);
                    reply(out, data ? "354 go on" : "250 ok");
                }
            }
        } catch (IOException closed) {
            // the test is over
        }
    }

    private static void reply(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }
}
