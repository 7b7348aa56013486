/*
 * Side-effecting action on one value. then links two procedures into a Chain that runs them in
 * order on the same value. Chains nest, so a.then(b).then(c) runs a, then b, then c.
 */
package com.elrorio.util.functor;

public abstract class UnaryProcedure<V> {

    public abstract void evaluate(V value);

    public UnaryProcedure<V> then(UnaryProcedure<? super V> procedure) {
        return new Chain<V>(this, procedure);
    }

    public static class Chain<T> extends UnaryProcedure<T> {

        private final UnaryProcedure<? super T> first;
        private final UnaryProcedure<? super T> second;

        /**
         * Private, so chains can only be built through then.
         */
        private Chain(UnaryProcedure<? super T> first, UnaryProcedure<? super T> second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public void evaluate(T value) {
            // Order matters: second sees any change first made to a mutable value, and an
            // exception thrown by first means second does not run.
            first.evaluate(value);
            second.evaluate(value);
        }
    }

}
