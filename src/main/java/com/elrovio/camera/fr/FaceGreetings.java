/*
 * Picks random display data for recognized faces: a greeting and a placeholder name from string
 * resources by gender, and a label color from a pool. All state is static and shared, and any
 * gender id other than the male one uses the female lists. The color pool is refilled by
 * `resetColors`, trimmed by callers that remove colors already in use, then sampled by
 * `randomColor`. `getAvailableColors` hands out the live list for that trimming.
 */
package com.elrovio.camera.fr;

import com.renvozo.core.types.FaceData;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *
 * 随机的内容：1、随机名字
 * 2、随机打招呼
 */

public class FaceGreetings {
    /**
     * Created by the first picker that needs it and shared by all three random pickers.
     */
    private static Random random;

    private static final int[] maleGreetingIds = new int[]{
            R.string.male_greet_1,
            R.string.male_greet_2,
            R.string.male_greet_3,
            R.string.male_greet_4,
            R.string.male_greet_5
    };

    private static final int[] femaleGreetingIds = new int[]{
            R.string.female_greet_1,
            R.string.female_greet_2,
            R.string.female_greet_3,
            R.string.female_greet_4,
            R.string.female_greet_5
    };

    private static final int[] maleNameIds = new int[]{
            R.string.male_name_1,
            R.string.male_name_2,
            R.string.male_name_3,
    };

    private static final int[] femaleNameIds = new int[]{
            R.string.female_name_1,
            R.string.female_name_2,
            R.string.female_name_3,
            R.string.female_name_4,
    };

    /**
     * Fixed palette of six colors; `availableColors` is refilled from it.
     */
    private static List<Integer> colorPalette = new ArrayList<>();
    /**
     * Starts empty, so `randomColor` has nothing to pick from until `resetColors` runs.
     */
    private static List<Integer> availableColors = new ArrayList<>();

    static {
        colorPalette.add(0xFB5986);
        colorPalette.add(0xFFBF41);
        colorPalette.add(0xD2ABFF);
        colorPalette.add(0x61DAE4);
        colorPalette.add(0x8995FF);
        colorPalette.add(0xFF9289);
    }

    /**
     * Returns true only when `word` equals, case sensitively, one of the name resources for that
     * gender. A name produced by `randomName` for the same gender therefore always matches, while
     * a name from the other gender's list does not.
     */
    public static boolean isKnownName(int gender, String word) {
        int[] ids;
        if (gender == FaceData.MTGender.MALE.id) {
            ids = FaceGreetings.maleNameIds;
        } else {
            ids = femaleNameIds;
        }
        for (int i : ids) {
            String tmpName = BaseApplication.getApplication().getString(i);
            if (tmpName.equals(word)) {
                return true;
            }
        }
        return false;
    }

    public static String randomGreeting(int gender) {
        if (random == null) {
            random = new Random();
        }
        if (gender == FaceData.MTGender.MALE.id) {
            int index = random.nextInt(maleGreetingIds.length);
            return BaseApplication.getApplication().getString(maleGreetingIds[index]);
        } else {
            int index = random.nextInt(femaleGreetingIds.length);
            return BaseApplication.getApplication().getString(femaleGreetingIds[index]);
        }
    }

    /**
     * Clearing before `addAll` restores all six colors and drops any earlier removals; the palette
     * itself never changes.
     */
    public static void resetColors() {
        availableColors.clear();
        availableColors.addAll(colorPalette);
    }

    public static String randomName(int gender) {
        if (random == null) {
            random = new Random();
        }
        if (gender == FaceData.MTGender.MALE.id) {
            int index = random.nextInt(maleNameIds.length);
            return BaseApplication.getApplication().getString(maleNameIds[index]);
        } else {
            int index = random.nextInt(femaleNameIds.length);
            return BaseApplication.getApplication().getString(femaleNameIds[index]);
        }
    }

    /**
     * Returns the live list, not a copy, so removals by callers shrink what `randomColor` can
     * choose from.
     */
    public static List<Integer> getAvailableColors() {
        return availableColors;
    }

    /**
     * Picks a color without removing it; callers remove it themselves. `Random.nextInt` throws
     * `IllegalArgumentException` on an empty pool, so at least one color must remain.
     */
    public static Integer randomColor() {
        if (random == null) {
            random = new Random();
        }
        int index = random.nextInt(availableColors.size());
        return availableColors.get(index);
    }
}
