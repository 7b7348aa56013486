package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * Handles open domain operation result
 */
public interface ConfigurationListener {

    /**
     * @param task the operation
     */
    void onSuccess(OpenDomainOperation task);

    /**
     * @param task the operation
     */
    void onFailure(OpenDomainOperation task);
}
