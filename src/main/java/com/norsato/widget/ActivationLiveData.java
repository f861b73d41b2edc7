/*
 * Runs the activate hook when the first observer of any kind registers, and the deactivate hook
 * when a removal leaves no observers at all, so a subclass can start and stop its source by
 * subscriber count.
 */
package com.norsato.widget;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

/**
 * 在第一个观察者订阅时激活，在最后一个观察者反订的时候取消激活
 */
public class ActivationLiveData<T> extends LiveData<T> {

  @Override
  public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
    // Sampled before super.observe, because once the observer is registered hasObservers is true
    // and the first subscriber could no longer be told apart.
    boolean flag = !hasObservers();
    super.observe(owner, observer);
    if (flag) {
      activate();
    }
  }

  @Override
  public void observeForever(@NonNull Observer<T> observer) {
    boolean flag = !hasObservers();
    super.observeForever(observer);
    if (flag) {
      activate();
    }
  }

  @Override
  public void removeObserver(@NonNull Observer<T> observer) {
    super.removeObserver(observer);
    if (!hasObservers()) {
      deactivate();
    }
  }

  /**
   * Empty by default; override to start work for the first observer and stop it for the last.
   */
  protected void activate() {}

  protected void deactivate() {}
}
