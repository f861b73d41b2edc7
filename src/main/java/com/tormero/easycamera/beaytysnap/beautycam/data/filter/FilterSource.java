/*
 * Contract for splitting items into matched and unmatched lists with a single test and a pairwise
 * test.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data.filter;

import java.util.List;

public interface FilterSource<T> {

    List<T> getUnmatched();

    List<T> getMatched();

    interface Predicate<R> {

        boolean matches(R entity);

        boolean matchesPair(R entity1, R entity2);
    }
}
