/*
 * Splits a string on commas and returns the pieces as a collection from CollectionUtils2.setOf.
 */
package com.elrorio.util;

import com.elrorio.util.functor.UnaryFunction;

import java.util.Collection;

public class CommaSplitFunction extends UnaryFunction<String, Collection<String>> {

    @Override
    public Collection<String> evaluate(String x) {
        return CollectionUtils2.setOf(x.split(","));
    }

}
