/*
 * Declares callbacks that report, for a given DomainComponent, that it finished, failed or is
 * busy.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

public interface DomainComponentListener {

    void onComponentFinished(DomainComponent component);

    void onComponentFailed(DomainComponent component);

    void onComponentBusy(DomainComponent component);
}
