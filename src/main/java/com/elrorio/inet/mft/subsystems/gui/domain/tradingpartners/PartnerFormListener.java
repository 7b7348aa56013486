/*
 * Called with a form after an editor has filled it from a partner.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners;

public interface PartnerFormListener {

    void onFormReady(PartnerForm form);

}
