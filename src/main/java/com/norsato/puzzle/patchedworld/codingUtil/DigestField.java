/*
 * Marks a field that ObjectDigester includes in a digest for the listed dimensions; with no
 * dimensions given, it counts only in "__universal__".
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DigestField {
    String[] dimensions() default {"__universal__"};
}
