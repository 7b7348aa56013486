/*
 * Declares the one callback that DomainLogSettings makes after its warning.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

public interface DomainSettingsPresenter {

    void onDetachComplete();
}
