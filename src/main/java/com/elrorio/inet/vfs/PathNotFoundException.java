/*
 * A ResolveException built from the path that resolved to nothing.
 */
package com.elrorio.inet.vfs;

public class PathNotFoundException extends ResolveException {

    public PathNotFoundException(String path) {
        super(path);
    }

}
