/*
 * Declares a listener that receives tag events through one handle method.
 */
package com.elrorio.inet.mft.subsystems.tagging.web;

import com.elrorio.util.Listener;

public interface TagHandler extends Listener {

    void handle(TagEvent e);
}
