/*
 * Tests the predicate combinators, including and, or and not on unary predicates and the constant
 * nullary and binary predicates. It checks them through the collection helpers that filter and
 * count. A second test covers functions that map strings and collections. Each expected list is
 * computed by hand from the inputs shown.
 */
package com.elrorio.util.functor;

import com.elrorio.util.CollectionNormalizer;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.CommaSplitFunction;
import com.elrorio.util.functor.adapters.EqualPredicate;
import com.elrorio.util.functor.adapters.InstanceOfPredicate;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PredicateTest {

    @Test
    public void combinesPredicates() {
        UnaryPredicate<Object> isString = new InstanceOfPredicate<Object>(String.class);
        UnaryPredicate<Object> isA = new EqualPredicate<Object, Object>("a");
        UnaryPredicate<Object> isB = new EqualPredicate<Object, Object>("b");

        assertEquals(Arrays.asList("b", "c"),
                CollectionUtils.filterToList(Arrays.<Object>asList("a", 1, "b", "c"), isString.and(UnaryPredicate.not(isA))));
        assertEquals(Arrays.asList("a", "b"),
                CollectionUtils.filterToList(Arrays.<Object>asList("a", 1, "b", "c"), isA.or(isB, isA)));
        assertEquals(2, CollectionUtils.count(new Object[]{"a", "b", 1}, isA.or(isB)));
        assertTrue(Predicate.FALSE.or(Predicate.TRUE).evaluate());
        assertFalse(Predicate.TRUE.and(Predicate.TRUE, Predicate.FALSE).evaluate());
        // True and False joined by and() yields false for any pair of arguments.
        assertFalse(new BinaryPredicate.True<Object, Object>().and(new BinaryPredicate.False<Object, Object>()).evaluate(1, 2));
    }

    @Test
    public void mapsCollections() {
        // The map goes from regex to replacement, and "\\s+" turns both spaces into a single dash.
        assertEquals("x-y", RegexValueReplacer.make(Collections.singletonMap("\\s+", "-")).evaluate("x  y"));
        // Each string is trimmed and empty ones are dropped, so three inputs give two outputs.
        assertEquals(Arrays.asList("a", "b"), new CollectionNormalizer().evaluate(Arrays.asList(" a", "", "b ")));
        // Four comma-separated parts include a repeated "a", and the expected size of 3 shows
        // duplicates are merged.
        assertEquals(3, new CommaSplitFunction().evaluate("a,b,a,c").size());
    }
}
