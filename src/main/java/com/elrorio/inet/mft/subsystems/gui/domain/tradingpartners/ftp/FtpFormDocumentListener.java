/*
 * A plain FTP partner form: a PartnerConnectionForm with identifier "ftp", label "FTP", default
 * port 21 and false as its final argument.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.ftp;

import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerConnectionForm;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

public class FtpFormDocumentListener extends PartnerConnectionForm {

    public FtpFormDocumentListener(ClipboardContextMenu clipboard) {
        super(clipboard, "ftp", "FTP", 21, false);
    }
}
