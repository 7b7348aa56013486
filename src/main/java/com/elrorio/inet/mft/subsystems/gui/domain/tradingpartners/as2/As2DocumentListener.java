/*
 * An AS2 partner form: a PartnerConnectionForm given the identifier "as2", the label "AS2",
 * default port 80 and true as its final argument.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.as2;

import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerConnectionForm;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

public class As2DocumentListener extends PartnerConnectionForm {

    public As2DocumentListener(ClipboardContextMenu clipboard) {
        super(clipboard, "as2", "AS2", 80, true);
    }
}
