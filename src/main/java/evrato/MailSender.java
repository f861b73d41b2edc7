package evrato;

import com.niuniu.beautycam.R;
import com.norsato.util.ResourceUtils;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a feedback mail over SMTP to the feedback address, through the mail server the settings name
 * (feedback_mail_host, feedback_mail_port, feedback_mail_address); the sender's contact closes the text.
 */
public class MailSender {

    public static void send(MailContent mail) throws MailSendException {
        // A blank body is refused before any settings are read or a connection is made.
        if (mail == null || mail.body == null || mail.body.trim().isEmpty()) {
            throw new MailSendException("empty mail");
        }
        Properties props = new Properties();
        props.put("mail.smtp.host", ResourceUtils.getSetting(R.string.feedback_mail_host));
        props.put("mail.smtp.port", ResourceUtils.getSetting(R.string.feedback_mail_port));
        String address = ResourceUtils.getSetting(R.string.feedback_mail_address);
        // The contact line is added only when a contact was given.
        String text = mail.contact == null || mail.contact.isEmpty() ? mail.body : mail.body + "\n\nContact: " + mail.contact;
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            // The feedback address is both the sender and the recipient.
            message.setFrom(new InternetAddress(address));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(address));
            message.setSubject(mail.subject, "UTF-8");
            message.setText(text, "UTF-8");
            Transport.send(message);
        } catch (MessagingException e) {
            // Messaging failures are rethrown with their message only; the cause is not attached.
            throw new MailSendException("mail not sent: " + e.getMessage());
        }
    }
}
