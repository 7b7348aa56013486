/*
 * One callback for each kind of value (string, long or boolean), plus visitNode, which gets the
 * source node alone.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression;

public interface ExpressionValueVisitor {
    void visitString(ExpressionNode source, String value);
    void visitLong(ExpressionNode source, long value);
    void visitBoolean(ExpressionNode source, boolean value);
    void visitNode(ExpressionNode source);
}
