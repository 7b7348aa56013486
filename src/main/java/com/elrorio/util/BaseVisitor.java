/*
 * Declares no members, so implementing it adds only the type.
 */
package com.elrorio.util;

public interface BaseVisitor {
}
