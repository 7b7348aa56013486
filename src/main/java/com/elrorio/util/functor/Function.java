package com.elrorio.util.functor;

public interface Function<R> {

    R evaluate();
}
