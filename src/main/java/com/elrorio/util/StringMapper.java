/*
 * Maps any object to its trimmed string form, with null becoming the empty string.
 */
package com.elrorio.util;

import com.elrorio.util.functor.UnaryFunction;

public class StringMapper extends UnaryFunction<Object, String> {

    @Override
    public String evaluate(Object value) {
        return value != null ? value.toString().trim() : "";
    }
}
