/*
 * Sends a MailContent on an AsyncTask worker through MailSender.send and reports true or false to
 * the callback on the main thread. One shared instance is kept in InstanceHolder, and the
 * constructor ignores its argument. Because MailTask is an inner class, it reads the callback
 * field of its outer instance when the send finishes.
 */
package com.dorderix.evrato.utils;

import android.os.AsyncTask;

import com.dorderix.evrato.activity.FeedbackSendResultCallback;

import evrato.MailContent;
import evrato.MailSendException;
import evrato.MailSender;

public class MailManager {

    public SendCallback callback;

    public MailManager(MailManagerBase mailManagerBase) {
    }

    public static class InstanceHolder {
        public static MailManager instance = new MailManager(null);
    }

    public interface SendCallback {
    }

    public class MailTask extends AsyncTask<Void, Void, Boolean> {
        public MailContent mail;

        public MailTask(MailContent mail) {
            this.mail = mail;
        }

        /**
         * A MailSendException gives false; other exceptions are not caught here.
         */
        public Boolean doInBackground(Void... params) {
            try {
                MailSender.send(this.mail);
                return Boolean.valueOf(true);
            } catch (MailSendException e) {
                e.printStackTrace();
                return Boolean.valueOf(false);
            }
        }

        /**
         * callback must be set to a FeedbackSendResultCallback before the task finishes. Otherwise the
         * cast or call throws on the main thread.
         */
        public void onPostExecute(Boolean res) {
            ((FeedbackSendResultCallback) callback).onSendResult(res);
        }
    }

}
