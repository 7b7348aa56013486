/*
 * VfsException subtype with only an implicit constructor, so it carries no message or cause.
 */
package com.elrorio.inet.vfs;

public class VfsAccessException extends VfsException {
}
