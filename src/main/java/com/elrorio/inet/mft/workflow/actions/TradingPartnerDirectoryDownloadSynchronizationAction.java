/*
 * The trading-partner action base, fixed to operation DOWNLOAD_SYNCHRONIZATION; it adds no code.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerDirectoryDownloadSynchronizationAction extends AbstractTradingPartnerAction {

    public TradingPartnerDirectoryDownloadSynchronizationAction() {
        super(Operation.DOWNLOAD_SYNCHRONIZATION);
    }
}
