/*
 * Checked exception that carries only a message.
 */
package com.elrorio.util;

public class EvaluationException extends Exception {

    public EvaluationException(String message) {
        super(message);
    }

}
