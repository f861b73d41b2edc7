/*
 * Entry activity for push notifications and deep links that forwards them to
 * StartUpAdvertActivity. handlePushIntent runs on creation and on every new intent: it reads a
 * serialized NotificationBarPush and logs clicks for pushType 0. If an edit is in progress, it
 * either finishes at once for a feedback link or asks the user to confirm before forwarding.
 * handleSchemeIntent builds the forward intent, turns a recognised data URI into a push when the
 * extras hold none, posts two EventBus events, then starts the target and finishes itself.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norsato.push.NotificationBarPush;
import com.norsato.util.Dialogs;
import com.norsato.util.LanguageHelper;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.start.StartUpAdvertActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

import app.config.AppPrefs;

import org.greenrobot.eventbus.EventBus;

public class PushSchemeActivity extends BaseActivity {
    final void handleSchemeIntent(Intent intent) {
        Intent startUpIntent = new Intent(this, StartUpAdvertActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing StartUpAdvertActivity in the task and
        // removes the activities above it. The intent is then delivered through onNewIntent
        // instead of creating a new instance.
        startUpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationBarPush push = null;
        try {
            // The cast or deserialization can fail on unexpected extras. Any Throwable is logged
            // and push stays null.
            push = (NotificationBarPush) intent.getSerializableExtra("PUSH_NOTIFICATION");
        } catch (Throwable t) {
            Debug.printStackTrace(t);
        }

        // Only a data string that WebLinkHandler.isKnownLink accepts becomes a push. Any other
        // link is forwarded with a null EXTRA_SCHEME.
        if (push == null && !TextUtils.isEmpty(intent.getDataString())
                && WebLinkHandler.isKnownLink(intent.getDataString())) {
            push = new NotificationBarPush();
            push.setUri(intent.getDataString());
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // getQueryParameter throws UnsupportedOperationException on opaque URIs, which
                    // is why the call is wrapped in a catch.
                    push.setUrl(uri.getQueryParameter("url"));
                } catch (Exception e) {
                    Debug.printStackTrace(e);
                }
            }
        }

        reportAdId(intent.getDataString());
        // Both events are posted before the forward starts, while this activity is still running.
        EventBus.getDefault().post(new SchemeOpenEvent());
        EventBus.getDefault().post(new SchemeJumpEvent());
        startUpIntent.putExtra("EXTRA_SCHEME", push);
        startActivity(startUpIntent);
        // Finishing removes this pass-through screen from the back stack.
        finish();
    }

    private void handlePushIntent(Intent intent) {
        // A null intent is ignored and the activity stays open.
        if (intent == null) {
            return;
        }

        NotificationBarPush push = null;
        try {
            push = (NotificationBarPush) intent.getSerializableExtra("PUSH_NOTIFICATION");
        } catch (Throwable t) {
            Debug.printStackTrace(t);
        }
        if (push != null) {
            // Click reporting is limited to pushType 0.
            if (push.getPushType() == 0) {
                Debug.logMessage("MLog", "onClick:" + push.getTaskId() + "," + push.getTitle());
                reportPushClick(this, push.getTaskId());
            }

            if (AppPrefs.hasFeedbackEdit(this)) {
                // A feedback link that arrives while feedback is being edited closes this activity
                // without forwarding anything.
                if (push.getUri() != null && push.getUri().startsWith("norsato://feedback")) {
                    // finish() does not return, so return explicitly to skip the steps below.
                    finish();
                    return;
                }
            }
        }

        int editVideoCount = AppPrefs.getImageEditCount(this);
        // Forwarding happens at once only when the image-edit count is 0 and no feedback edit is
        // pending. Example: a count of 2 prompts with the image-edit back title, any other
        // non-zero count with the discard-video text, and a pending feedback edit overrides both
        // with the edit-back tip.
        if (editVideoCount == 0 && !AppPrefs.hasFeedbackEdit(this)) {
            handleSchemeIntent(intent);
        } else {
            String temp = editVideoCount == 2 ? getString(R.string.alert_dialog_img_edit_back_title) :
                    getString(R.string.sure_want_to_discard_video);

            // PushSchemeCallback receives this activity and the original intent, so the dialog's
            // answer can act on the same push.
            Dialogs.showConfirmDialog(PushSchemeActivity.this,
                    AppPrefs.hasFeedbackEdit(this) ? getString(R.string.alert_dialog_edit_back_tips) : temp,
                    getString(R.string.ok), getString(R.string.cancel), new PushSchemeCallback(this, intent));
        }
    }

    private void reportAdId(String dataString) {
        // A null or empty data string ends here, and parse errors below are logged rather than
        // thrown.
        if (TextUtils.isEmpty(dataString)) {
            return;
        }

        try {
            Uri uri = Uri.parse(dataString);
            String adid = uri.getQueryParameter("ad_id");
            if (!TextUtils.isEmpty(adid)) {
            }
        } catch (Throwable e) {
            Debug.logThrowable(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
    }

    private static void reportPushClick(Context context, String taskId) {
        Bundle param = new Bundle();
        param.putString("event_key", "进入量");
        param.putString("event_value", taskId);
        param.putString("language", LanguageHelper.getLanguageCode(context));
    }
}
