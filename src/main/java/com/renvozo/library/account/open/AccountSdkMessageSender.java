package com.renvozo.library.account.open;

import com.renvozo.library.account.util.AccountSdkLog;

/** Passes the app's messages to the account SDK; with no account page open they are only logged. */
final class AccountSdkMessageSender {
    private AccountSdkMessageSender() {
    }

    static void send(UserMessage message) {
        // A null message is dropped; otherwise its fields are logged as they are, and a null field
        // shows as "null".
        if (message != null) AccountSdkLog.d("message " + message.type + ": " + message.content);
    }
}
