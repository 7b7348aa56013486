/*
 * Subclass of AbstractVfs that declares no members of its own.
 */
package com.elrorio.inet.vfs;

public class ReadOnlyVfs extends AbstractVfs {
}
