/*
 * Callback that applies an email service configuration update request, given the delivering bus.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.Callback;
import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface UpdateEmailServiceConfigurationRequestHandler extends Callback {

    void updateConfiguration(UpdateEmailServiceConfigurationRequest request, EventBus bus) throws EventException;
}
