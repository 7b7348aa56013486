/*
 * Authenticates an administrator by name and password, lists all administrators, and accepts an
 * updated set together with the local and remote addresses and the acting administrator.
 */
package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.util.net.TransportAddress;

import java.util.Set;

public interface AdministratorService {

    Administrator authenticate(String username, String password) throws Exception;

    Set<Administrator> administrators() throws Exception;

    void updateAdministrators(Set<Administrator> administrators, TransportAddress localAddress, TransportAddress remoteAddress,
                              Administrator administrator) throws Exception;
}
