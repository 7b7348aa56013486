/*
 * Callbacks through which a WebServiceSaver reports a WebServiceDescriptor on success, or only
 * itself on failure.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.WebServiceDescriptor;

public interface WebServiceListener {

    void onSuccess(WebServiceSaver loader, WebServiceDescriptor descriptor);

    void onFailure(WebServiceSaver loader);
}
