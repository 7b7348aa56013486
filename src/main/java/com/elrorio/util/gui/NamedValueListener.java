/*
 * Callback that receives a NamedValue and may report failure by throwing ListenerException.
 */
package com.elrorio.util.gui;

public interface NamedValueListener {

    public void handle(NamedValue value) throws ListenerException;
}
