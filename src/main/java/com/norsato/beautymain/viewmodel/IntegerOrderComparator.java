/*
 * Sorts integers ascending; equal values return -1, so compare never yields 0.
 */
package com.norsato.beautymain.viewmodel;

import java.util.Comparator;

/**
 * 整形排序
 */
class IntegerOrderComparator implements Comparator<Integer> {
    final BeautyMainViewModel viewModel;

    IntegerOrderComparator(BeautyMainViewModel beautyMainViewModel) {
        this.viewModel = beautyMainViewModel;
    }

    @Override
    public int compare(Integer a, Integer b) {
        return a > b ? 1 : -1;
    }
}
