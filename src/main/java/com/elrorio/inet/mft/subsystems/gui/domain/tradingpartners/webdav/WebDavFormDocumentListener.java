/*
 * A WebDAV partner form: a PartnerConnectionForm with identifier "webdav", label "WebDAV", default
 * port 80 and true as its final argument.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.webdav;

import com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.PartnerConnectionForm;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

public class WebDavFormDocumentListener extends PartnerConnectionForm {

    public WebDavFormDocumentListener(ClipboardContextMenu clipboard) {
        super(clipboard, "webdav", "WebDAV", 80, true);
    }
}
