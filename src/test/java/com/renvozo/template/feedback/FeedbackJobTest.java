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
import android.widget.ImageView;
import android.widget.ListView;

import com.niuniu.beautycam.R;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18 (feedback with pictures): from the feedback chat, the picture button opens the source dialog; an album
 * picture goes to the send page, which previews it; "send" hands a copy back through the select page, and the chat
 * shows it as a picture message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackJobTest {

    @Test
    public void albumPictureIsPreviewedSentAndShownInTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "album_pick.jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        FeedbackActivity chat = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int chatsBefore = chat.chatAdapter.getCount();
        chat.findViewById(R.id.feedback_picture).performClick();
        ShadowActivity.IntentForResult toSelect = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FeedbackPictureSelectActivity.class.getName(), toSelect.intent.getComponent().getClassName());

        FeedbackPictureSelectActivity select = Robolectric.buildActivity(FeedbackPictureSelectActivity.class, toSelect.intent).setup().get();
        Dialog sourceDialog = ShadowDialog.getLatestDialog();
        assertTrue(sourceDialog.isShowing());
        ListView sources = sourceDialog.findViewById(R.id.listview_item);
        sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
        ShadowActivity.IntentForResult toAlbum = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toAlbum.intent.getAction());

        shadowOf(select).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult toSend = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(FeedbackPictureSendActivity.class.getName(), toSend.intent.getComponent().getClassName());

        FeedbackPictureSendActivity send = Robolectric.buildActivity(FeedbackPictureSendActivity.class, toSend.intent).setup().get();
        ImageView preview = send.findViewById(R.id.img_pic_selected);
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(send.isFinishing());
        assertNotNull(preview.getDrawable());

        Thread.sleep(350);
        send.findViewById(R.id.btn_send_pic).performClick();
        assertTrue(send.isFinishing());
        Intent sent = shadowOf(send).getResultIntent();
        String sentPath = sent.getStringExtra(FeedbackPictureSendActivity.EXTRA_SEND_PATH);
        assertTrue(new File(sentPath).length() > 0);

        shadowOf(select).receiveResult(toSend.intent, Activity.RESULT_OK, sent);
        assertTrue(select.isFinishing());
        shadowOf(chat).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(chatsBefore + 1, chat.chatAdapter.getCount());
        assertEquals(sentPath, chat.chatAdapter.getItem(chatsBefore).getContent());
        assertEquals(Integer.valueOf(1), chat.chatAdapter.getItem(chatsBefore).getHasimg());
    }
}
