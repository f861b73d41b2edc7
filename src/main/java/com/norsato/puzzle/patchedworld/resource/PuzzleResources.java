/*
 * Builds lists of PosterEntity items, each with a root directory under puzzle/3001 and a
 * "group-item" name. Group 1 returns four fixed entries, any other positive group gets five
 * generated ones, and anything else gets an empty list.
 */
package com.norsato.puzzle.patchedworld.resource;

import com.norsato.puzzle.patchedworld.poster.PosterEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PuzzleResources {

    private static final String BASE_DIR = "puzzle/3001";
    private static final String ZIP_PREFIX = "zip30019";

    public List<PosterEntity> getPuzzleItems(int groupId) {
        List<PosterEntity> groupItems = new ArrayList<>();

        // Zero or negative ids return a new empty list.
        if(groupId <= 0) return groupItems;

        if(groupId == 1) {
            groupItems.addAll(getDefaultPuzzleItems());
        } else {
            for(int i = 1; i <= 5; i++) {
                PosterEntity entity = new PosterEntity();
                // For example, groupId 3 and i 2 give the root dir puzzle/3001/zip3001903002
                // (File.separator is "/" on Android) and the name 3-2.
                entity.setRootDir(BASE_DIR + File.separator +
                        ZIP_PREFIX + "0" + groupId + "00" + i);
                entity.setName(groupId + "-" + i);

                groupItems.add(entity);
            }
        }

        return groupItems;
    }

    /**
     * Builds fresh entities on each call; each entry's directory number is fixed rather than
     * following the generated pattern.
     */
    public List<PosterEntity> getDefaultPuzzleItems() {
        PosterEntity he1_1 = new PosterEntity();
        he1_1.setRootDir(BASE_DIR + File.separator + "zip3001902001");
        he1_1.setName("1-1");

        PosterEntity he1_2 = new PosterEntity();
        he1_2.setRootDir(BASE_DIR + File.separator + "zip3001902002");
        he1_2.setName("1-2");

        PosterEntity ho1_3 = new PosterEntity();
        ho1_3.setRootDir(BASE_DIR + File.separator + "zip3001904001");
        ho1_3.setName("1-3");

        PosterEntity se1_4 = new PosterEntity();
        se1_4.setRootDir(BASE_DIR + File.separator + "zip3001909001");
        se1_4.setName("1-4");

        List<PosterEntity> list = new ArrayList<>();
        list.add(he1_1);
        list.add(he1_2);
        list.add(ho1_3);
        list.add(se1_4);

        return list;
    }
}
