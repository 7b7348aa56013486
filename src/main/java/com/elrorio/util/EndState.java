/*
 * Subclass of AbstractVisitor with no members of its own.
 */
package com.elrorio.util;

public class EndState extends AbstractVisitor {
}
