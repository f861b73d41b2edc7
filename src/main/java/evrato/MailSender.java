package evrato;

/**
 * Sends a feedback mail. No mail server is configured (host stays null), so every
 * send fails with "not available" and the caller reports the failure.
 */
public class MailSender {
    public static String host;

    public static void send(MailContent mail) throws MailSendException {
        if (mail == null || mail.body == null || mail.body.trim().isEmpty()) {
            throw new MailSendException("empty mail");
        }
        if (host == null) {
            throw new MailSendException("mail server not available");
        }
        throw new MailSendException("mail server " + host + " not reachable");
    }
}
