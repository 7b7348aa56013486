package com.elrorio.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a type whose instances never change once built.
 */
@Documented
@Target(ElementType.TYPE)
public @interface Immutable {
}
