/*
 * Reply holding the requested attribute's value as a string.
 */
package com.elrorio.inet;

public class AttributeResponse extends Message2 {

    public final String value;

    public AttributeResponse(String value) {
        this.value = value;
    }
}
