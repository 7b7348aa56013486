/*
 * Callback pair told when an ExpressionElement is added or removed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression;

public interface ExpressionNodeListener {
    void added(ExpressionElement expressionElement);
    void removed(ExpressionElement expressionElement);
}
