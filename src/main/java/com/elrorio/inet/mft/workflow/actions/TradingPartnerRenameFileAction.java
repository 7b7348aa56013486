/*
 * The trading-partner action base, fixed to operation RENAME_FILE.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerRenameFileAction extends AbstractTradingPartnerAction {

    public TradingPartnerRenameFileAction() {
        super(Operation.RENAME_FILE);
    }
}
