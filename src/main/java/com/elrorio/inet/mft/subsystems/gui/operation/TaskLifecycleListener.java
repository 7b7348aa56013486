/*
 * Success and failure callbacks for an AccountPasswordValidator, carrying no result value.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface TaskLifecycleListener {

    void onSuccess(AccountPasswordValidator loader);

    void onFailure(AccountPasswordValidator loader);
}
