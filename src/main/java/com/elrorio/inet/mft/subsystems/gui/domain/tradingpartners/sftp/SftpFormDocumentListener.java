/*
 * An SFTP partner form: a PartnerConnectionForm with identifier "sftp", label "SFTP", default port
 * 22 and false as its final argument.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.sftp;

import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerConnectionForm;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

public class SftpFormDocumentListener extends PartnerConnectionForm {

    public SftpFormDocumentListener(ClipboardContextMenu clipboard) {
        super(clipboard, "sftp", "SFTP", 22, false);
    }
}
