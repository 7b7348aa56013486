/*
 * Receives SMTP command, reply, data and status events, with one callback for each event type.
 */
package com.elrorio.inet.smtp;

import java.util.EventListener;

public interface SmtpListener extends EventListener {

    void onCommand(SmtpCommandEvent e);

    void onReply(SmtpReplyEvent e);

    void onData(SmtpDataEvent e);

    void onStatus(SmtpStatusEvent e);
}
