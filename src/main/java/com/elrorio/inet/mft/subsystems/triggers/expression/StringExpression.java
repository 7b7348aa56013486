/*
 * Evaluates to the value of one named variable, which is looked up in the context passed to each
 * evaluation.
 */
package com.elrorio.inet.mft.subsystems.triggers.expression;

import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.workflow.ExpressionContext;

public class StringExpression extends UnaryFunction<ExpressionContext, Object> {

    private final String variable;

    public StringExpression(String variable) {
        this.variable = variable;
    }

    public Object evaluate(ExpressionContext context) {
        return context.getVariable(variable);
    }
}
