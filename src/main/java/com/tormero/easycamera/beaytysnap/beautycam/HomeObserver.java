/*
 * Observer that holds a HomeActivity. onChanged only copies that reference into a local and does
 * nothing with the new value.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.arch.lifecycle.Observer;

public final class HomeObserver implements Observer {
   private final HomeActivity homeActivity;

   public HomeObserver(HomeActivity activity) {
      this.homeActivity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      HomeActivity activity = this.homeActivity;
   }
}
