/*
 * The trading-partner action base, fixed to operation FILE_DOWNLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerFileDownloadAction extends AbstractTradingPartnerAction {

    public TradingPartnerFileDownloadAction() {
        super(Operation.FILE_DOWNLOAD);
    }
}
