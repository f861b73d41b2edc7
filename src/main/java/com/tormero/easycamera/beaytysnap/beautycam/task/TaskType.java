/*
 * Source-retained annotation that groups six int constants, 0 through 5, for marking task type
 * values.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TaskType {
    int STATE_0 = 0;
    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STATE_4 = 4;
    int STATE_5 = 5;
}
