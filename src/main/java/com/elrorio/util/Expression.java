/*
 * Marker interface with no members.
 */
package com.elrorio.util;

public interface Expression {
}
