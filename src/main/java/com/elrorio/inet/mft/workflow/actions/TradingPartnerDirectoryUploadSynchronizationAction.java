/*
 * The trading-partner action base, fixed to operation UPLOAD_SYNCHRONIZATION; it adds no code.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerDirectoryUploadSynchronizationAction extends AbstractTradingPartnerAction {

    public TradingPartnerDirectoryUploadSynchronizationAction() {
        super(Operation.UPLOAD_SYNCHRONIZATION);
    }
}
