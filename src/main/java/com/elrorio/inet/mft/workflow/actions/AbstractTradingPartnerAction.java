/*
 * Base of remote actions whose connection comes from a trading partner the domain keeps. The
 * partner's name is the only connection property, and createTransfer asks the domain for that
 * partner's transfer, so no server settings are set on the action itself. The action type is
 * Trading Partner followed by the operation's title.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.inet.mft.TradingPartnerTransferRequest;
import com.elrorio.util.reflection.FieldType;
import com.elrorio.util.reflection.PropertyDescriptor;

/**
 * An action on the server of a trading partner that the domain keeps; the domain builds the partner's transfer.
 */
public abstract class AbstractTradingPartnerAction extends AbstractRemoteAction {

    protected static final PropertyDescriptor PARTNER_DESCRIPTOR =
            new PropertyDescriptor("partner", new PartnerField(), true, false);

    protected String partner;

    protected AbstractTradingPartnerAction(Operation operation) {
        // No protocol is given here; the transfer the domain builds for the partner supplies it.
        super("Trading Partner " + operation.title, null, operation);
    }

    public String getDescription() {
        return actionType + " with the partner's protocol";
    }

    @Override
    protected PropertyDescriptor[] connectionDescriptors() {
        return new PropertyDescriptor[]{PARTNER_DESCRIPTOR};
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    @Override
    protected FileTransfer createTransfer() throws Exception {
        // partner holds the name that the runner passes to setPartner before execute.
        return domain.execute(new TradingPartnerTransferRequest(partner)).transfer();
    }

    public static class PartnerField extends FieldType {
    }
}
