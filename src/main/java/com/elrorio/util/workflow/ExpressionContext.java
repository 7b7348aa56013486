package com.elrorio.util.workflow;

/**
 * The variables that an expression is evaluated against.
 */
public interface ExpressionContext {

    Object getVariable(String name);
}
