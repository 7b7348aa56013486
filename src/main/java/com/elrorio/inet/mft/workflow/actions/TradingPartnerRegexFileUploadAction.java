/*
 * The trading-partner action base, fixed to operation REGEX_FILE_UPLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerRegexFileUploadAction extends AbstractTradingPartnerAction {

    public TradingPartnerRegexFileUploadAction() {
        super(Operation.REGEX_FILE_UPLOAD);
    }
}
