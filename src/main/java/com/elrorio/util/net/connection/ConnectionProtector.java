/*
 * Upgrades an already open raw connection in place, for example to TLS.
 */
package com.elrorio.util.net.connection;

import java.io.IOException;

public interface ConnectionProtector {

    void protect(SyncRawConnection connection) throws IOException;
}
