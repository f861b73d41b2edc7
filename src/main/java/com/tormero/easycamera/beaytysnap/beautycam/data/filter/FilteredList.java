/*
 * Does all of its filtering once, at construction, then serves the two stored result lists through
 * the getters without copying them.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data.filter;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the source items accepted by the predicate, and the items of the other list
 * that have no matching pair in the source.
 */
public class FilteredList<T> implements FilterSource<T> {

    private List<T> unmatched;
    private List<T> matched;

    private List<T> other;
    private List<T> source;

    private Predicate predicate;

    public FilteredList(List<T> source,List<T> other, @NonNull Predicate<T> predicate) {
    	this.other = other;
        this.source = source;
        this.predicate = predicate;
        // The whole filter runs here, so later changes to source or other are not reflected in the
        // results.
        applyFilters(this.source, this.other,predicate);
    }

    private void applyFilters(List<T> source  ,List<T> other,  @NonNull Predicate predicate) {
        // A null or empty source leaves both results null, even when other has items.
        if (source != null && !source.isEmpty()) {
            List<T> matchedList = new ArrayList<>();
            if (source != null) {
                for (T item : source) {
                    if (predicate != null) {
                        if (predicate.matches(item)) {
                            matchedList.add(item);
                        }
                    } else {
                        // Without a predicate, every source item counts as matched.
                        matchedList.add(item);
                    }
                }
            }
            // An empty match leaves matched null rather than an empty list.
            if (!matchedList.isEmpty()) {
                matched = new ArrayList<>(matchedList);
            }
            
            // With no other list, unmatched stays null.
            if(other==null||other.isEmpty()) return;
            unmatched = new ArrayList<>();
            for (T item : other) {
            	boolean flag = false;
                // Each other item is checked against every source item, not only the matched ones,
                // through matchesPair(sourceItem, otherItem); e.g. source [a, b] and other [b, c]
                // with an equality test gives unmatched [c].
                Iterator<T> iterator = source.iterator();
                while (iterator.hasNext()) {
                	T sItem = iterator.next();
                	Predicate pairPredicate = this.predicate;
                	if(pairPredicate!=null&&pairPredicate.matchesPair(sItem,item)){
                		flag = true;
                		break;
                	}
                }
                if(!flag){
                	unmatched.add(item);                	
                }
            }
        }
    }

    @Override
    public List<T> getMatched() {
        return matched;
    }

    @Override
    public List<T> getUnmatched() {
        return unmatched;
    }

}
