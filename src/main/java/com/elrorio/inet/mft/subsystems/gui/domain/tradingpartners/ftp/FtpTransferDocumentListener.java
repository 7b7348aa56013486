/*
 * An implicit FTPS partner form: a PartnerConnectionForm with identifier "ftpes", label "FTPS
 * (implicit)", default port 990 and false as its final argument.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.ftp;

import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerConnectionForm;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

public class FtpTransferDocumentListener extends PartnerConnectionForm {

    public FtpTransferDocumentListener(ClipboardContextMenu clipboard) {
        super(clipboard, "ftpes", "FTPS (implicit)", 990, false);
    }
}
