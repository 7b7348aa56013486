package com.elrorio.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type whose name is to be kept as it is.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
