package com.renvozo.library.account.open;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The request code a platform sign-in result comes back with. */
@Retention(RetentionPolicy.SOURCE)
public @interface PlatformLoginRequestCode {
}
