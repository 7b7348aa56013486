/*
 * One command-line word plus a flag that parsers set once they consume it, so later parsers skip
 * it.
 */
package com.elrorio.util.cli.ext;

public class Argument {

    private final String value;
    private boolean parsed;

    public Argument(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public boolean parsed() {
        return parsed;
    }

    public void setParsed() {
        parsed = true;
    }
}
