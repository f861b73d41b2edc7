package com.renvozo.template.bean;

/**
 * The server's answer to a feedback message: the stored message and the automatic reply, if any.
 */
public class ChatResponse extends BaseBean {
    private Chat chat;
    /**
     * May be null when there is no automatic reply.
     */
    private Chat reply;

    public Chat getChat() {
        return this.chat;
    }

    public Chat getReply() {
        return this.reply;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public void setReply(Chat reply) {
        this.reply = reply;
    }
}
