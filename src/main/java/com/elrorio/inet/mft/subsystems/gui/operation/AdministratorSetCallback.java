/*
 * Lets a SetAdministratorsOperation hand back a set of Administrator objects and, separately,
 * report that it has finished.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Administrator;

import java.util.Set;

public interface AdministratorSetCallback {

    void onResult(SetAdministratorsOperation task, Set<Administrator> administrators);

    void onDone(SetAdministratorsOperation task);

}
