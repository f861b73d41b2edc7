package com.norsato.billing.matcher;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Determines ownership of a given product by checking against a list
 * of purchases.
 *
 */
public class PurchaseListMatcher extends OwnershipMatcher<List<Purchase>> {

  public PurchaseListMatcher(List<Purchase> source) {
    super(source);
  }

  @Override
  public boolean matches(String productId) {
    // Stops at the first match, so an empty list always gives false.
    for (Purchase purchase : source) {
      // Compares with equals, so product ids must match exactly, including case.
      if (purchase.getSkus().get(0).equals(productId)) {
        return true;
      }
    }
    return false;
  }
}
