/*
 * Callback contract that receives an email configuration request together with an event bus.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.Callback;
import com.elrorio.util.EventBus;

public interface EmailServiceConfigurationRequestHandler extends Callback {

    void configure(EmailServiceConfigurationRequest request, EventBus bus);
}
