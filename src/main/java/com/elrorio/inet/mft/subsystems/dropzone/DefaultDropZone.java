/*
 * A DropZone that only keeps the event bus it was built with, in a package-visible field.
 */
package com.elrorio.inet.mft.subsystems.dropzone;

import com.elrorio.inet.mft.DropZone;
import com.elrorio.util.EventBus;

public class DefaultDropZone implements DropZone {

    final EventBus eventSource;

    public DefaultDropZone(EventBus eventSource) {
        this.eventSource = eventSource;
    }
}
