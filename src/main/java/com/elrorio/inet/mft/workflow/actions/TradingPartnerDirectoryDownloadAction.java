/*
 * The trading-partner action base, fixed to operation DIR_DOWNLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerDirectoryDownloadAction extends AbstractTradingPartnerAction {

    public TradingPartnerDirectoryDownloadAction() {
        super(Operation.DIR_DOWNLOAD);
    }
}
