/*
 * Source-retained annotation holding four int login type constants, valued one through four.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 登录的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LoginType {
    int TYPE_ONE = 1;

    int TYPE_TWO = 2;

    int TYPE_THREE = 3;

    int TYPE_FOUR = 4;
}
