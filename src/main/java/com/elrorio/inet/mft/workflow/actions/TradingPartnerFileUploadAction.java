/*
 * The trading-partner action base, fixed to operation FILE_UPLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerFileUploadAction extends AbstractTradingPartnerAction {

    public TradingPartnerFileUploadAction() {
        super(Operation.FILE_UPLOAD);
    }
}
