package com.norsato.beautymain.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Effect types of the editor's tools. Basic types are 1 to 3 (see EffectTypeUtils); the special
 * ones are 4 to 9, 16, 17 and 18.
 */
public class EffectTypes {

    /**
     * Source retention: the annotation is only checked at compile time and is absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EffectTypeDef {
    }

    private EffectTypes() {
    }
}
