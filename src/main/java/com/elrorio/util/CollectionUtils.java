/*
 * Static helpers that filter, count, search, visit, map and copy elements using predicate,
 * procedure and function objects. Each collection and array overload turns its input into an
 * iterator and calls the iterator overload, so the logic sits only in the iterator versions.
 * Filtering goes through Iterators.filter, and list results are new linked lists in source order.
 * An iterator passed in is advanced by the call.
 */
package com.elrorio.util;

import com.elrorio.util.functor.BinaryPredicate;
import com.elrorio.util.functor.Identity;
import com.elrorio.util.functor.Predicate;
import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.functor.UnaryPredicate;
import com.elrorio.util.functor.UnaryProcedure;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Drains the filtered view into a new list; an empty input, or one where nothing matches,
     * gives an empty list, never null.
     */
    public static <T> List<T> filterToList(Iterator<T> iterator, UnaryPredicate<? super T> p) {

        List<T> list = CollectionUtils2.newLinkedList();
        Iterator<T> filteredIterator = Iterators.filter(iterator, p);

        while (filteredIterator.hasNext()) {
            list.add(filteredIterator.next());
        }

        return list;
    }

    public static <T> List<T> filterToList(Collection<T> c, UnaryPredicate<? super T> p) {
        return filterToList(c.iterator(), p);
    }

    public static <T> List<T> filterToList(T[] a, UnaryPredicate<? super T> p) {
        return filterToList(ArrayIterators.iterator(a), p);
    }

    /**
     * Counts matches by stepping through the filtered iterator and discarding each element, so the
     * source iterator is exhausted afterwards.
     */
    public static <T> int count(Iterator<T> iterator, UnaryPredicate<? super T> p) {
        int count = 0;

        Iterator<T> filteredIterator = Iterators.filter(iterator, p);
        while (filteredIterator.hasNext()) {
            filteredIterator.next();
            count++;
        }

        return count;
    }

    public static <T> int count(Collection<T> c, UnaryPredicate<? super T> p) {
        return count(c.iterator(), p);
    }

    public static <T> int count(T[] a, UnaryPredicate<? super T> p) {
        return count(ArrayIterators.iterator(a), p);
    }

    /**
     * The loop returns on its first pass, so it acts as an if. Over 1, 4, 6 with an is-even
     * predicate it returns 4 without calling next again. With no match the default is returned.
     */
    public static <T> T findOrDefault(Iterator<T> iterator, UnaryPredicate<? super T> p, T defaultValue) {
        Iterator<T> filteredIterator = Iterators.filter(iterator, p);

        while (filteredIterator.hasNext()) {
            return filteredIterator.next();
        }

        return defaultValue;
    }

    public static <T> T findOrDefault(Collection<T> c, UnaryPredicate<? super T> p, T defaultValue) {
        return findOrDefault(c.iterator(), p, defaultValue);
    }

    public static <T> T findOrDefault(T[] a, UnaryPredicate<? super T> p, T defaultValue) {
        return findOrDefault(ArrayIterators.iterator(a), p, defaultValue);
    }

    /**
     * With null as the default, a null result cannot tell no match apart from a matching null
     * element.
     */
    public static <T> T find(Iterator<T> iterator, UnaryPredicate<? super T> p) {
        return findOrDefault(iterator, p, null);
    }

    public static <T> T find(Collection<T> c, UnaryPredicate<? super T> p) {
        return find(c.iterator(), p);
    }

    public static <T> T find(T[] a, UnaryPredicate<? super T> p) {
        return find(ArrayIterators.iterator(a), p);
    }

    /**
     * whilePredicate is tested before hasNext for every element, so once it turns false no further
     * element is taken from the iterator. It takes no argument, so stopping depends on state it
     * reads, such as a flag set by proc. proc is returned so callers can read what it gathered.
     */
    public static <T, U extends UnaryProcedure<? super T>> U forEachWhile(Iterator<T> iterator,
                                                                          U proc,
                                                                          Predicate whilePredicate) {
        while (whilePredicate.evaluate() && iterator.hasNext()) {
            proc.evaluate(iterator.next());
        }

        return proc;
    }

    public static <T, U extends UnaryProcedure<? super T>> U forEachWhile(Collection<T> c,
                                                                          U proc,
                                                                          Predicate whilePredicate) {
        return forEachWhile(c.iterator(), proc, whilePredicate);
    }

    public static <T, U extends UnaryProcedure<? super T>> U forEachWhile(T[] a,
                                                                          U proc,
                                                                          Predicate whilePredicate) {
        return forEachWhile(ArrayIterators.iterator(a), proc, whilePredicate);
    }

    public static <T, U extends UnaryProcedure<? super T>> U forEach(Iterator<T> iterator, U proc) {
        return forEachWhile(iterator, proc, Predicate.TRUE);
    }

    public static <T, U extends UnaryProcedure<? super T>> U forEach(Collection<T> c, U proc) {
        return forEach(c.iterator(), proc);
    }

    public static <T, U extends UnaryProcedure<? super T>> U forEach(T[] a, U proc) {
        return forEach(ArrayIterators.iterator(a), proc);
    }

    /**
     * Visits every element, unlike forEachWhile; doPredicate only decides which of them reach
     * proc.
     */
    public static <T, U extends UnaryProcedure<? super T>> U forEachMatching(Iterator<T> iterator,
                                                                             U proc,
                                                                             UnaryPredicate<? super T> doPredicate) {
        while (iterator.hasNext()) {
            T t = iterator.next();
            if (doPredicate.evaluate(t)) {
                proc.evaluate(t);
            }
        }

        return proc;
    }

    public static <T, U extends UnaryProcedure<? super T>> U forEachMatching(Collection<T> c,
                                                                             U proc,
                                                                             UnaryPredicate<? super T> doPredicate) {
        return forEachMatching(c.iterator(), proc, doPredicate);
    }

    public static <T, U extends UnaryProcedure<? super T>> U forEachMatching(T[] a,
                                                                             U proc,
                                                                             UnaryPredicate<? super T> doPredicate) {
        return forEachMatching(ArrayIterators.iterator(a), proc, doPredicate);
    }

    /**
     * Reuses filterToList with Identity as the mapping and UnaryPredicate.True as the filter,
     * producing a new linked list.
     */
    public static <T, U> List<U> toList(Iterator<T> iterator) {
        return filterToList(TransformingIterator.transform(iterator, new Identity<T, U>()), new UnaryPredicate.True<U>());
    }

    public static <T, U> List<U> toList(Collection<T> c) {
        return toList(c.iterator());
    }

    public static <T, U> List<U> toList(T[] a) {
        return toList(ArrayIterators.iterator(a));
    }

    /**
     * Maps through TransformingIterator into a list first, because the size is known only once the
     * iterator is drained. The array is then allocated at exactly that size, so toArray fills it
     * in place. clazz supplies the runtime element type that the erased R cannot.
     */
    @SuppressWarnings({"unchecked"})
    public static <T, R> R[] mapToArray(Iterator<T> iterator,
                                        Class<R> clazz,
                                        UnaryFunction<? super T, ? extends R> f) {

        List<R> list = toList(TransformingIterator.transform(iterator, f));
        // Array.newInstance builds a real array of clazz, so this cast holds at runtime; it only
        // satisfies the generic type, hence the suppressed warning.
        R[] result = (R[]) Array.newInstance(clazz, list.size());
        return list.toArray(result);
    }

    public static <T, R> R[] mapToArray(Collection<T> c,
                                        Class<R> clazz,
                                        UnaryFunction<? super T, ? extends R> f) {
        return mapToArray(c.iterator(), clazz, f);
    }

    /**
     * Uses Identity as the mapping, so clazz alone decides the array type.
     */
    public static <T, R> R[] toArray(Collection<T> c, Class<R> clazz) {
        return mapToArray(c, clazz, new Identity<T, R>());
    }

    public static <T, R> R[] toArray(Iterator<T> iterator, Class<R> clazz) {
        return mapToArray(iterator, clazz, new Identity<T, R>());
    }

    public static <T, R> R[] toArray(T[] array, Class<R> clazz) {
        return toArray(ArrayIterators.iterator(array), clazz);
    }

    /**
     * Filters with UnaryPredicate.not around a MembershipPredicate built from reference and
     * matcher. For the same arguments it keeps exactly the elements that retainMatching drops. The
     * result is a new list; the input is not changed in place.
     */
    public static <T, U> Collection<T> excludeMatching(Iterator<T> iterator,
                                                       Collection<U> reference,
                                                       BinaryPredicate<? super T, ? super U> matcher) {

        return filterToList(iterator, UnaryPredicate.not(new MembershipPredicate<T, U>(reference, matcher)));
    }

    public static <T, U> Collection<T> excludeMatching(Collection<T> c,
                                                       Collection<U> reference,
                                                       BinaryPredicate<? super T, ? super U> matcher) {
        return excludeMatching(c.iterator(), reference, matcher);
    }

    public static <T, U> Collection<T> retainMatching(Iterator<T> iterator,
                                                      Collection<U> reference,
                                                      BinaryPredicate<? super T, ? super U> matcher) {

        // Uses the same predicate as excludeMatching, without the negation.
        return filterToList(iterator, new MembershipPredicate<T, U>(reference, matcher));
    }

    public static <T, U> Collection<T> retainMatching(Collection<T> c,
                                                      Collection<U> reference,
                                                      BinaryPredicate<? super T, ? super U> matcher) {
        return retainMatching(c.iterator(), reference, matcher);
    }

    /**
     * Walks the whole iterator to reach its end. It returns null for an empty input, which cannot
     * be told apart from a null last element.
     */
    public static <T> T last(Iterator<T> i) {
        T result = null;

        while (i.hasNext()) {
            result = i.next();
        }

        return result;
    }

    public static <T> T last(Collection<T> c) {
        return last(c.iterator());
    }

    /**
     * Stores each element's copy() result rather than the element itself, in source order; a null
     * element throws NullPointerException when copy is called.
     */
    public static <T extends Copyable<T>> List<T> copyAll(Iterator<T> i) {
        List<T> result = CollectionUtils2.newLinkedList();

        while (i.hasNext()) {
            T next = i.next();
            result.add(next.copy());
        }

        return result;
    }

    public static <T extends Copyable<T>> List<T> copyAll(Collection<T> c) {
        return copyAll(c.iterator());
    }

    public static <T extends Copyable<T>> List<T> copyAll(T[] a) {
        return copyAll(ArrayIterators.iterator(a));
    }

}
