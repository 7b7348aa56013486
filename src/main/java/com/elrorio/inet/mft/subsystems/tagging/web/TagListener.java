/*
 * Declares a listener that receives tag requests through one handle method.
 */
package com.elrorio.inet.mft.subsystems.tagging.web;

import com.elrorio.util.Listener;

public interface TagListener extends Listener {

    void handle(TagRequest request);
}
