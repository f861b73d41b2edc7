package com.norsato.billing.matcher;

import java.util.List;

/**
 * Determines ownership of a given productId in the source list.
 *
 */
public class StringListMatcher extends OwnershipMatcher<List<String>> {

  public StringListMatcher(List<String> source) {
    super(source);
  }

  @Override
  public boolean matches(String productId) {
    // indexOf matches by equals; a null productId matches only a null entry.
    return source.indexOf(productId) >= 0;
  }
}
