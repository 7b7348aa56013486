/*
 * Contract for email notices about transfers: links sent as notifications or alerts, scheduled
 * notifications, and advice messages that can be built or sent. Every operation except
 * getConfiguration reports failure as SubsystemException2.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.email.EmailMessage;
import com.elrorio.inet.mft.AdHocTransferAdvice;
import com.elrorio.inet.mft.AdHocTransferDetails;
import com.elrorio.inet.mft.management.common.EmailServiceConfiguration;

import java.net.URI;
import java.util.Date;

public interface TransferEmailNotifier {
    EmailServiceConfiguration getConfiguration();

    void sendUriNotification(String email, String server, URI uri, String threadPoolName) throws SubsystemException2;

    void sendUriAlert(String email, String server, URI uri, String threadPoolName) throws SubsystemException2;

    void scheduleNotification(String email, String threadPoolName, Date fireTime) throws SubsystemException2;

    /**
     * Builds the message from the advice and details without sending it; sendAdvice takes the same
     * two arguments.
     */
    EmailMessage buildEmail(AdHocTransferAdvice advice, AdHocTransferDetails details) throws SubsystemException2;

    void sendAdvice(AdHocTransferAdvice advice, AdHocTransferDetails details) throws SubsystemException2;
}
