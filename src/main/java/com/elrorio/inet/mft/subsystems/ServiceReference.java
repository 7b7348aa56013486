/*
 * Immutable name, type and target triple; the two-argument constructor leaves target null.
 */
package com.elrorio.inet.mft.subsystems;

public class ServiceReference {

    private final String name;
    private final String type;
    private final String target;

    public ServiceReference(String name, String type, String target) {
        this.name = name;
        this.type = type;
        this.target = target;
    }

    public ServiceReference(String name, String type) {
        this(name, type, null);
    }
}
