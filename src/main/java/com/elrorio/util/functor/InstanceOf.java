/*
 * Tests whether a value is an instance of the given class; a null value gives false.
 */
package com.elrorio.util.functor;

public class InstanceOf<T> extends BinaryPredicate<T, Class> {

    @Override
    public boolean evaluate(T value, Class type) {
        return type.isInstance(value);
    }
}
