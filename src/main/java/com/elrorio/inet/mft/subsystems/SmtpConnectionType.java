/*
 * Maps a configured connection name to an implicit-SSL flag and a STARTTLS flag, and builds an
 * Smtp client for the configured host and port with them. NONE sets neither flag, SSL sets only
 * implicit SSL, and TLS sets only STARTTLS.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;
import com.elrorio.inet.smtp.Smtp;

/**
 * How the e-mail service connects to its SMTP server: in plain, over SSL, or starting TLS.
 */
enum SmtpConnectionType {
    NONE(false, false), SSL(true, false), TLS(false, true);

    private final boolean implicitSsl;
    private final boolean startTls;

    SmtpConnectionType(boolean implicitSsl, boolean startTls) {
        this.implicitSsl = implicitSsl;
        this.startTls = startTls;
    }

    /**
     * The match ignores case, so "tls" and "Tls" both give TLS; null or an unknown name falls back
     * to NONE.
     */
    static SmtpConnectionType typeFor(String name) {
        for (SmtpConnectionType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return NONE;
    }

    Smtp clientFor(EmailServiceConfiguration configuration) {
        return new Smtp(configuration.getHost(), configuration.getPort(), implicitSsl, startTls);
    }
}
