package com.Caltavia.Govinda.CustomClass;

import com.Caltavia.Govinda.UtilClass.AppConstants;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a report as a mail from AppConstants.supportEmail to AppConstants.contactEmail, subject
 * name and body value, through the SMTP host of the sender's domain on port 25. Constructing it
 * does the work, so it must not run on the main thread.
 */
public class AppRegistrar {

    public AppRegistrar(String name, String value) throws Exception {
        Properties props = new Properties();
        // The host is the text after '@'; for "user@host" it is "host". With no '@', indexOf gives
        // -1 and the whole string becomes the host.
        props.put("mail.smtp.host", AppConstants.supportEmail.substring(AppConstants.supportEmail.indexOf('@') + 1));
        props.put("mail.smtp.port", "25");
        props.put("mail.smtp.auth", "true");
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(AppConstants.supportEmail));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(AppConstants.contactEmail));
        message.setSubject(name);
        message.setText(value);
        // Logs in as supportEmail with mailAuthToken. Any send failure is thrown out of the
        // constructor to the caller.
        Transport.send(message, AppConstants.supportEmail, AppConstants.mailAuthToken);
    }
}
