/*
 * Returns its input unchanged, cast to the result type; instance creates a new object on each
 * call.
 */
package com.elrorio.util.functor;

public class Identity<T, U> extends UnaryFunction<T, U> {

    public static <T> Identity<T, T> instance() {
        return new Identity<T, T>();
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public U evaluate(T value) {
        return (U) value;
    }
}
