package evrato;

/**
 * Base of the mail managers (no state of its own).
 */
public class MailBase {
}
