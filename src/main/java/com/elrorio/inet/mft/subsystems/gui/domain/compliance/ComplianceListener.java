/*
 * Callbacks, each handed the ComplianceStore, for a change and for a refresh.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.compliance;

public interface ComplianceListener {

    void onComplianceChanged(ComplianceStore store);

    void onComplianceRefreshed(ComplianceStore store);


}
