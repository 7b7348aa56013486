/*
 * Declares no methods, so implementing it adds a type and nothing else.
 */
package com.elrorio.inet.vfs;

public interface VfsMarker {
}
