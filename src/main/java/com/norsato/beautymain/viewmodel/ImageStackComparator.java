/*
 * Orders image stack models by AR group ascending, then by position ascending within a group.
 */
package com.norsato.beautymain.viewmodel;

import com.norsato.beautymain.nativecontroller.ImageStackModel;

import java.util.Comparator;

/**
 * 排序
 */
class ImageStackComparator implements Comparator<ImageStackModel> {
    final BeautyMainViewModel viewModel;

    ImageStackComparator(BeautyMainViewModel beautyMainViewModel) {
        this.viewModel = beautyMainViewModel;
    }

    @Override
    public int compare(ImageStackModel a, ImageStackModel b) {
        if (a.getArGroup() > b.getArGroup()) {
            return 1;
        } else if (a.getArGroup() == b.getArGroup()) {
            // Equal positions return -1 rather than 0, so a pair with the same group and position
            // never compares as equal.
            return a.getPosition() <= b.getPosition() ? -1 : 1;
        }
        return -1;
    }
}
