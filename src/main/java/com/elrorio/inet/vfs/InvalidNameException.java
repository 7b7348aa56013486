/*
 * Operation failure that keeps the rejected name in a public final field.
 */
package com.elrorio.inet.vfs;

public class InvalidNameException extends VfsOperationException {

    public final String name;

    public InvalidNameException(String name) {
        this.name = name;
    }

}
