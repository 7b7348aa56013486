/*
 * VfsOperationException subtype with only an implicit constructor and no message.
 */
package com.elrorio.inet.vfs;

public class VfsConflictException extends VfsOperationException {
}
