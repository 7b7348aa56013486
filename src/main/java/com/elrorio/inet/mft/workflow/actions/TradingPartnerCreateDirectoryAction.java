/*
 * The trading-partner action base, fixed to operation CREATE_DIRECTORY.
 */
package com.elrorio.inet.mft.workflow.actions;

public class TradingPartnerCreateDirectoryAction extends AbstractTradingPartnerAction {

    public TradingPartnerCreateDirectoryAction() {
        super(Operation.CREATE_DIRECTORY);
    }
}
