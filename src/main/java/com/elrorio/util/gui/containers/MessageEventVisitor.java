/*
 * Listener type that MessageEvent calls back through visitMessage.
 */
package com.elrorio.util.gui.containers;

import com.elrorio.util.Listener;

public interface MessageEventVisitor extends Listener {

    void visitMessage(MessageEvent message);
}
