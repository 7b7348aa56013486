/*
 * Checked exception that only wraps the throwable given as its cause.
 */
package com.elrorio.inet.mft.subsystems;

public class DlpRuleException extends Exception {

    public DlpRuleException(Throwable cause) {
        super(cause);
    }
}
