/*
 * Expression that ignores its context and always evaluates to the fixed string it was built with.
 */
package com.elrorio.util.workflow;

import com.elrorio.util.functor.UnaryFunction;

public class ConstantExpression extends UnaryFunction<ExpressionContext, Object> {

    private final String value;

    public ConstantExpression(String value) {
        this.value = value;
    }

    public Object evaluate(ExpressionContext context) {
        return value;
    }
}
