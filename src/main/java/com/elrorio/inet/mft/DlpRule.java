/*
 * Named rule with a description, a scope and a pattern string; all fields are set once in the
 * constructor and exposed by getters only.
 */
package com.elrorio.inet.mft;

public class DlpRule {

    private String name;
    private String description;
    private Scope scope;
    private String pattern;

    public DlpRule(String name, String description, Scope scope, String pattern) {
        this.name = name;
        this.description = description;
        this.scope = scope;
        this.pattern = pattern;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Scope getScope() {
        return scope;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * FILE_CONTENTS is the only constant, so a non-null scope can take no other value.
     */
    public enum Scope {
        FILE_CONTENTS
    }
}
