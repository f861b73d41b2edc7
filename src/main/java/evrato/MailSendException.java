package evrato;

public class MailSendException extends Exception {
    /**
     * Carries why the mail was not sent, including the messaging error text.
     */
    public MailSendException(String message) {
        super(message);
    }
}
