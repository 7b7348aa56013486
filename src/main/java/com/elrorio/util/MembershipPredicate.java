/*
 * Predicate that accepts a value when the matcher pairs it with at least one element of the
 * reference collection. It stops at the first match, and an empty collection accepts nothing.
 */
package com.elrorio.util;

import com.elrorio.util.functor.BinaryPredicate;
import com.elrorio.util.functor.UnaryPredicate;

import java.util.Collection;

public class MembershipPredicate<T, U> extends UnaryPredicate<T> {

    private final Collection<U> reference;
    private final BinaryPredicate<? super T, ? super U> matcher;

    public MembershipPredicate(Collection<U> reference, BinaryPredicate<? super T, ? super U> matcher) {
        this.reference = reference;
        this.matcher = matcher;
    }

    @Override
    public boolean evaluate(T value) {
        // The collection is held by reference, so changes to it affect later evaluations.
        for (U candidate : reference) {
            if (matcher.evaluate(value, candidate)) {
                return true;
            }
        }
        return false;
    }
}
