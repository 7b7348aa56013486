/*
 * Callback that receives a remote file and returns a result, possibly failing with a
 * VisitorException.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.util.VisitorException;

public interface FileVisitor {

    Object visit(RemoteFile file) throws VisitorException;
}
