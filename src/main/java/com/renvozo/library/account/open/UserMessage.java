package com.renvozo.library.account.open;

/** A message from the app to the account SDK (its type and text). */
public class UserMessage {
    /**
     * Either field may be null; the sender logs it as "null".
     */
    public final String type;
    public final String content;

    public UserMessage(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
