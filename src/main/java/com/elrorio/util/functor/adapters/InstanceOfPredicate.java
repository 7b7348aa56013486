/*
 * Builds a UnaryPredicate that passes each tested value to InstanceOf, with the given Class bound
 * as the second argument.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.InstanceOf;

public class InstanceOfPredicate<T> extends BindSecondPredicate<T, Class> {

    public InstanceOfPredicate(Class type) {
        super(new InstanceOf<>(), type);
    }
}
