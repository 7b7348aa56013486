package com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression;

/**
 * An element added to or removed from a trigger expression.
 */
public class ExpressionElement {
}
