/*
 * Evaluates its parts in list order against one ExpressionContext and joins their string forms.
 */
package com.elrorio.inet.mft.functions;

import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.workflow.ExpressionContext;

import java.util.List;

public class ConcatExpression extends UnaryFunction<ExpressionContext, Object> {

    private final List<UnaryFunction<ExpressionContext, Object>> parts;

    public ConcatExpression(List<UnaryFunction<ExpressionContext, Object>> parts) {
        this.parts = parts;
    }

    public Object evaluate(ExpressionContext context) {
        StringBuilder value = new StringBuilder();
        for (UnaryFunction<ExpressionContext, Object> part : parts) {
            // append(Object) writes a null result as the text null, and an empty parts list yields
            // an empty string.
            value.append(part.evaluate(context));
        }
        return value.toString();
    }
}
