/*
 * Starts a purchase restore through the fragment's restorePurchases. The clicked view is not
 * inspected, so any view using this listener does the same thing.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

class RemoveWrinkleCheckClickListener  implements View.OnClickListener{
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleCheckClickListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.restorePurchases();
    }
}
