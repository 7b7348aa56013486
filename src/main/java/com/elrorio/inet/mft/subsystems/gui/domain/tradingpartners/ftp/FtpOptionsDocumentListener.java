/*
 * An FTPS partner form: a PartnerConnectionForm with identifier "ftps", label "FTPS", default port
 * 21 and false as its final argument.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.ftp;

import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerConnectionForm;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

public class FtpOptionsDocumentListener extends PartnerConnectionForm {

    public FtpOptionsDocumentListener(ClipboardContextMenu clipboard) {
        super(clipboard, "ftps", "FTPS", 21, false);
    }
}
