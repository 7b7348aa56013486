/*
 * The trading-partner action base, fixed to operation DIR_UPLOAD.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerDirectoryUploadAction extends AbstractTradingPartnerAction {

    public TradingPartnerDirectoryUploadAction() {
        super(Operation.DIR_UPLOAD);
    }
}
