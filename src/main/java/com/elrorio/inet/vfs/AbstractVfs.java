/*
 * An empty abstract base type with no fields or methods of its own.
 */
package com.elrorio.inet.vfs;

public abstract class AbstractVfs {
}
