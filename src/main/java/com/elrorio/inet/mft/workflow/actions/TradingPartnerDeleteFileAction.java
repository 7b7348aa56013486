/*
 * The trading-partner action base, fixed to operation DELETE_FILE.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerDeleteFileAction extends AbstractTradingPartnerAction {

    public TradingPartnerDeleteFileAction() {
        super(Operation.DELETE_FILE);
    }
}
