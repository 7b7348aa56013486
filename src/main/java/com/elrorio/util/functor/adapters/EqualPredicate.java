/*
 * Builds a UnaryPredicate that tests each value with Equal, with the constructor's value always
 * bound as the first argument.
 */
package com.elrorio.util.functor.adapters;

import com.elrorio.util.functor.Equal;

public class EqualPredicate<F, S> extends BindFirstPredicate<F,S> {
    public EqualPredicate(F value) {
        super(new Equal<>(), value);
    }
}
