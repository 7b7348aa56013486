/*
 * Empty package-private class with no fields, methods or behaviour of its own.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

class VfsPlaceholder {
}
