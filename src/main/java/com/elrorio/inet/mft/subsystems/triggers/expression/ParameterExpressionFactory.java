/*
 * Builds a StringExpression from a variable name, trimming the name first and rejecting one that
 * is blank.
 */
package com.elrorio.inet.mft.subsystems.triggers.expression;

public class ParameterExpressionFactory {

    public static StringExpression expressionForData(String data) {
        // "  size " becomes "size"; input of only whitespace trims to empty and throws, with the
        // untrimmed input as the message.
        String variable = data.trim();
        if (variable.length() == 0) {
            throw new IllegalArgumentException(data);
        }
        return new StringExpression(variable);
    }

    private ParameterExpressionFactory() {
    }
}
