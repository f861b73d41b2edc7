/*
 * Marks a no-argument method returning int or Integer whose result ObjectDigester appends to a
 * digest for one dimension, "__universal__" by default.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DigestMethod {
    String dimension() default "__universal__";
}
