/*
 * A request carrying a domain name and a web theme; executing it passes both to the service's
 * storeWebTheme and answers with an OkMessage, unless that call throws a ManagerException, which
 * propagates.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

public class StoreWebThemeMessage extends Message implements Request {

    private final String domain;
    private final WebTheme theme;

    public StoreWebThemeMessage(String domain, WebTheme theme) {
        this.domain = domain;
        this.theme = theme;
    }

    @Override
    public Message execute(ManagementService service) throws ManagementService.ManagerException {
        service.storeWebTheme(domain, theme);
        return new OkMessage();
    }
}
