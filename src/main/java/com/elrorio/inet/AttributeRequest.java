/*
 * Asks for one named attribute of the file at a path; the codec writes the path, then the
 * attribute name.
 */
package com.elrorio.inet;

public class AttributeRequest extends Message2 {

    public final String path;
    public final String attributeName;

    public AttributeRequest(String path, String attributeName) {
        this.path = path;
        this.attributeName = attributeName;
    }
}
