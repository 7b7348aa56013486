/*
 * Implements all four SmtpListener callbacks as empty methods, so a subclass overrides only the
 * events it needs.
 */
package com.elrorio.inet.smtp;

public class SmtpListenerAdapter implements SmtpListener {

    public void onCommand(SmtpCommandEvent e) {
    }

    public void onReply(SmtpReplyEvent e) {
    }

    public void onData(SmtpDataEvent e) {
    }

    public void onStatus(SmtpStatusEvent e) {
    }
}
