/*
 * Immutable name and description pair, set once in the constructor and read through getters.
 */
package com.elrorio.inet.mft;

/**
 * A function trigger expressions can call.
 */
public class Function {

    private final String name;
    private final String description;

    public Function(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
