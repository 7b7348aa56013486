/*
 * Lazily filters an iterator or an array by a UnaryPredicate, yielding only the elements the
 * predicate accepts. The returned iterator looks ahead: hasNext pulls from the source until a
 * match is buffered, and next hands out that buffered element.
 */
package com.elrorio.util;

import com.elrorio.util.functor.UnaryPredicate;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Iterators {

    public static <T> Iterator<T> filter(final Iterator<T> iterator, final UnaryPredicate<? super T> predicate) {
        return new Iterator<T>() {
            private T next;
            // True while next holds a matched element not yet returned, so repeated hasNext calls
            // do not skip elements.
            private boolean ready;

            public boolean hasNext() {
                while (!ready && iterator.hasNext()) {
                    T candidate = iterator.next();
                    if (predicate.evaluate(candidate)) {
                        next = candidate;
                        ready = true;
                    }
                }
                return ready;
            }

            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing the flag makes the following hasNext advance the source again.
                ready = false;
                return next;
            }
        };
    }

    public static <T> Iterator<T> filter(T[] array, UnaryPredicate<? super T> predicate) {
        // Arrays.asList wraps the array as a view, so changes to the array before iteration show
        // through.
        return filter(Arrays.asList(array).iterator(), predicate);
    }

    private Iterators() {
    }
}
