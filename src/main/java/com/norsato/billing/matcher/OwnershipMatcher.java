package com.norsato.billing.matcher;

/**
 * Checks whether a given product id is owned, based on a source collection.
 *
 */
public abstract class OwnershipMatcher<T> {
  protected T source;

  /**
   * The source is stored as given; subclasses read it on every matches call.
   */
  public OwnershipMatcher(T source) {
    this.source = source;
  }

  public abstract boolean matches(String productId);
}
