package evrato;

/**
 * One feedback mail: subject, body and the sender's contact.
 */
public class MailContent {
    public final String subject;
    public final String body;
    /**
     * May be null or empty; MailSender then sends the body alone.
     */
    public final String contact;

    public MailContent(String subject, String body, String contact) {
        this.subject = subject;
        this.body = body;
        this.contact = contact;
    }
}
