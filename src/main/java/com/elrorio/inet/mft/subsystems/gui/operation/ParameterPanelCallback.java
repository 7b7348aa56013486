package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * Outcome of IsKeyUsedTask: success carries the domain and the isUsed flag.
 */
public interface ParameterPanelCallback {
    void onSuccess(IsKeyUsedTask isKeyUsedTask, String domain, boolean isUsed);

    void onCancel(IsKeyUsedTask isKeyUsedTask);
}
