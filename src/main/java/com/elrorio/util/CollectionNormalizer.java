/*
 * Normalizes a string collection into a list: StringMapper maps each element, and only results
 * that NonEmptyStringPredicate accepts are kept.
 */
package com.elrorio.util;

import com.elrorio.util.functor.UnaryFunction;

import java.util.Collection;
import java.util.Iterator;

public class CollectionNormalizer extends UnaryFunction<Collection<String>, Collection<String>> {
    @Override
    public Collection<String> evaluate(Collection<String> list) {
        Iterator resultIt = TransformingIterator.transform(list, new StringMapper());
        return CollectionUtils.filterToList(resultIt, new NonEmptyStringPredicate());
    }
}
