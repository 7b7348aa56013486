/*
 * Maps elements lazily: each next call pulls one element from the source iterator and returns the
 * function's result for it. The function therefore runs once per element retrieved, not up front,
 * and hasNext and remove go straight to the source.
 */
package com.elrorio.util;

import com.elrorio.util.functor.UnaryFunction;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class TransformingIterator<A, R> implements Iterator<R> {
    private final Iterator<? extends A> source;
    private final UnaryFunction<? super A, ? extends R> function;

    /**
     * The overloads below adapt a collection, enumeration or array to an iterator and then wrap it
     * here.
     */
    public static <A, R> Iterator<R> transform(Iterator<? extends A> iterator, UnaryFunction<? super A, ? extends R> function) {
        return new TransformingIterator<>(iterator, function);
    }

    public static <A, R> Iterator<R> transform(Collection<? extends A> collection, UnaryFunction<? super A, ? extends R> function) {
        return transform(collection.iterator(), function);
    }

    public static <A, R> Iterator<R> transform(Enumeration<A> enumeration, UnaryFunction<? super A, ? extends R> function) {
        return transform(EnumerationIterator.of(enumeration), function);
    }

    public static <A, R> Iterator<R> transform(A[] array, UnaryFunction<? super A, ? extends R> function) {
        return transform(ArrayIterators.iterator(array), function);
    }

    public TransformingIterator(Iterator<? extends A> source, UnaryFunction<? super A, ? extends R> function) {
        this.source = source;
        this.function = function;
    }

    public boolean hasNext() {
        return this.source.hasNext();
    }

    public R next() {
        // Source exceptions, such as NoSuchElementException at the end, occur before the function
        // is called.
        return this.function.evaluate(this.source.next());
    }

    public void remove() {
        // Removes the source element behind the last returned value; a source without removal
        // support throws here.
        this.source.remove();
    }
}
