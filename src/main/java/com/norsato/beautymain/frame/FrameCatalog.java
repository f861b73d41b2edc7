/*
 * Builds the fixed list of frame posters offered to the user: four entries named 1000 to 1003,
 * each rooted in a subfolder of the frame directory, editable and given mode 1009. Each call makes
 * a new list and new entities.
 */
package com.norsato.beautymain.frame;

import com.norsato.puzzle.patchedworld.poster.PosterEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FrameCatalog {
    /**
     * Name of the first catalog entry; FrameFragment uses the same string as its default frame id.
     */
    public static final String DEFAULT_FRAME_ID = "1000";

    private static final String frameDir="frame";

    public static List<PosterEntity> getFrames()
    {
        PosterEntity entity=new PosterEntity();
        entity.setName("1000");
        // Root paths come out as frame/1000 and so on, joined with the platform file separator.
        entity.setRootDir(frameDir+ File.separator+"1000");
        entity.setEditable(true);
        entity.setMode(1009);

        PosterEntity entity2=new PosterEntity();
        entity2.setName("1001");
        entity2.setRootDir(frameDir+ File.separator+"1001");
        entity2.setEditable(true);
        entity2.setMode(1009);

        PosterEntity entity3=new PosterEntity();
        entity3.setName("1002");
        entity3.setRootDir(frameDir+ File.separator+"1002");
        entity3.setEditable(true);
        entity3.setMode(1009);

        PosterEntity entity4=new PosterEntity();
        entity4.setName("1003");
        entity4.setRootDir(frameDir+ File.separator+"1003");
        entity4.setEditable(true);
        entity4.setMode(1009);

        List<PosterEntity> entities=new ArrayList<>();
        entities.add(entity);
        entities.add(entity2);
        entities.add(entity3);
        entities.add(entity4);
        return entities;
    }
}
