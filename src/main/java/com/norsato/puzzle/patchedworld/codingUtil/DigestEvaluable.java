package com.norsato.puzzle.patchedworld.codingUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DigestEvaluable {
    /**
     * With the empty default, a class is evaluable in no dimension until one is listed.
     */
    String[] dimensions() default {};
    /**
     * A dimension listed here also needs a DigestMethod on the class itself for that dimension.
     */
    String[] customizedDigestDimensions() default {}; // dimensions in which the class provides its own digest method
}
