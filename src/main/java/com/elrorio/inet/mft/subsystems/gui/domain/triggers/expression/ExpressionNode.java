package com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression;

/**
 * A node of a trigger expression.
 */
public class ExpressionNode {
}
