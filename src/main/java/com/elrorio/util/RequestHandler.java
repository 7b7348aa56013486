/*
 * Declares a Handler that processes one FileEntry per call, reporting failure with
 * HandlerException.
 */
package com.elrorio.util;

public interface RequestHandler extends Handler {
    void process(FileEntry entry) throws HandlerException;
}
