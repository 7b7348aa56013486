/*
 * Listener type that ErrorEvent calls back through visitError.
 */
package com.elrorio.util.gui.containers;

import com.elrorio.util.Listener;

public interface ErrorEventVisitor extends Listener {

    void visitError(ErrorEvent error);
}
