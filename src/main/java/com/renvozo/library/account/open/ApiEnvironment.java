package com.renvozo.library.account.open;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The account server to use: 0 online, 1 test, 2 pre-release. */
@Retention(RetentionPolicy.SOURCE)
public @interface ApiEnvironment {
    /**
     * With source retention the annotation is gone after compiling, so nothing checks these values
     * at run time.
     */
    int ONLINE = 0;
    int TEST = 1;
    int PRE = 2;
}
