/*
 * Request exposing one EmailMessage as a public final field.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.email.EmailMessage;

public class SendEmailRequest {

    public final EmailMessage message;

    public SendEmailRequest(EmailMessage message) {
        this.message = message;
    }
}
