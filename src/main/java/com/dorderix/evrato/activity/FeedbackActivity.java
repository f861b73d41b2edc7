package com.dorderix.evrato.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.dorderix.evrato.utils.MailManager;
import com.niuniu.beautycam.R;

import evrato.MailContent;

/**
 * Feedback form (opened from AboutActivity): the text and a contact go out as a mail through
 * MailManager. No anonymous classes here: FeedbackSendResultCallback is a class of its own.
 */
public class FeedbackActivity extends Activity {
    public boolean sending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evrato_activity_feedback);
        findViewById(R.id.evrato_feedback_btn_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.evrato_feedback_send).setOnClickListener(v -> send());
    }

    public void send() {
        String content = ((EditText) findViewById(R.id.evrato_feedback_content)).getText().toString().trim();
        String contact = ((EditText) findViewById(R.id.evrato_feedback_contact)).getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, R.string.evrato_feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (sending) return;
        sending = true;
        MailManager manager = MailManager.InstanceHolder.instance;
        manager.callback = new FeedbackSendResultCallback(this);
        String subject = "Feedback " + getPackageName();
        manager.new MailTask(new MailContent(subject, content, contact)).execute();
    }
}
