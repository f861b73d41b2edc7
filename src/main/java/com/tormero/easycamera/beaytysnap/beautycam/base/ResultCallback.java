/*
 * Single-method callback that receives a result of type T.
 */
package com.tormero.easycamera.beaytysnap.beautycam.base;

public interface ResultCallback<T> {

    void onSuccess(T result);

}
