/*
 * The trading-partner action base, fixed to operation DELETE_DIRECTORY.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerDeleteDirectoryAction extends AbstractTradingPartnerAction {

    public TradingPartnerDeleteDirectoryAction() {
        super(Operation.DELETE_DIRECTORY);
    }
}
