/*
 * Extends Expression with an evaluate method that computes an Object from an EvaluationContext.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.EvaluationException;
import com.elrorio.util.Expression;

public interface Evaluator extends Expression {

    Object evaluate(EvaluationContext context) throws EvaluationException;

}
