/*
 * Success and failure callbacks for a StartDomainsTask, carrying no result value.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface StartDomainsListener {

    void onSuccess(StartDomainsTask task);

    void onFailure(StartDomainsTask task);
}
