/*
 * The trading-partner action base, fixed to operation REGEX_FILE_DOWNLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerRegexFileDownloadAction extends AbstractTradingPartnerAction {

    public TradingPartnerRegexFileDownloadAction() {
        super(Operation.REGEX_FILE_DOWNLOAD);
    }
}
