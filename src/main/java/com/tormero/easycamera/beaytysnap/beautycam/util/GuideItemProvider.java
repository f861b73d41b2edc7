/*
 * Builds the home guide entries as TitleItem objects. Each entry has a title string resource, a
 * URL stored through setTitle, and a style code. getGuideItems returns three entries in a fixed
 * order: the trend item (style 3), the tutorial item (style 1) and the questionnaire item (style
 * 2). The questionnaire and trend URLs depend on the user's country, which is read from
 * LocationUtils through the application instance.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.app.Application;

import com.norsato.util.LocationUtils;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.data.TitleItem;

import java.util.ArrayList;
import java.util.List;

public class GuideItemProvider {

    /**
     * Maps a style code to a type name: 1 gives the new-user guide name, 2 the questionnaire, 3
     * the beauty course and 4 the makeup name. Any other style falls through the switch and
     * returns null.
     */
    private static String getTypeName(TitleItem titleItem) {
        String type = null;
        switch (titleItem.getStyle()) {
            case 1:
                type = "newuser_guide";
                break;
            case 2:
                type = "Questionnaire_investigation";
                break;
            case 3:
                type = "beauty_course";
                break;
            case 4:
                type = "tarte_makeup";
                break;
        }
        return type;
    }

    /**
     * The list order fixes the display order. Each call builds new items, so the location checks
     * are run again on every call.
     */
    public static List<TitleItem> getGuideItems() {
        List<TitleItem> list = new ArrayList<>();
        list.add(createTrendItem());
        list.add(createTutorialItem());
        list.add(createQuestionnaireItem());
        return list;
    }

    public static TitleItem createQuestionnaireItem() {
        TitleItem titleItem = new TitleItem();
        titleItem.setTitleRes(R.string.home_questionnaire);
        Application application = BaseApplication.getApplication();
        // The tests are checked in order and the first match wins. For example, a device in Japan
        // gives "jp". If no test matches, the value is "en". The code is passed as the format
        // argument of the questionnaire URL resource.
        String countryCode = LocationUtils.isPhilippines(application) ? "tl" :
                LocationUtils.isJapan(application) ? "jp" :
                        LocationUtils.isKorea(application) ? "kor" :
                                LocationUtils.isIndonesia(application) ? "id" :
                                        LocationUtils.isVietnam(application) ? "vi" :
                                                LocationUtils.isThailand(application) ? "th" :
                                                        LocationUtils.isIndia(application) ? "in" :
                                                                LocationUtils.isBrazil(application) ? "pt" : "en";
        titleItem.setTitle(application.getString(R.string.questionnaire_investigation_url, countryCode));
        titleItem.setStyle(2);
        return titleItem;
    }

    public static TitleItem createTutorialItem() {
        TitleItem titleItem = new TitleItem();
        titleItem.setTitleRes(R.string.home_tutorial);
        // Same fixed URL for every country. The trend item adds a language query only in its
        // fallback branch.
        titleItem.setTitle("https://api.imaging.example/photoapp/course");
        titleItem.setStyle(1);
        return titleItem;
    }

    public static TitleItem createTrendItem() {
        TitleItem titleItem = new TitleItem();
        titleItem.setTitleRes(R.string.home_trend);
        // The comparisons are exact and upper-case. A null or lower-case country code matches none
        // of the listed countries, because "SG".equals(null) is false, so it falls through to the
        // English fallback URL.
        String countryCode = LocationUtils.getLocation(BaseApplication.getApplication()).getCountry_code();
        if ("SG".equals(countryCode) || "MY".equals(countryCode)) {
            titleItem.setTitle("https://api.photoapp.example/promotion/h5/20171201140747/index.html");
        } else if ("TH".equals(countryCode)) {
            titleItem.setTitle("https://api.photoapp.example/promotion/h5/20171201151732/index.html");
        } else if ("JP".equals(countryCode)) {
            titleItem.setTitle("https://api.photoapp.example/promotion/h5/20171201160915/index.html");
        } else if ("KR".equals(countryCode)) {
            titleItem.setTitle("https://api.photoapp.example/promotion/h5/20171201163227/index.html");
        } else if ("BR".equals(countryCode)) {
            titleItem.setTitle("https://api.photoapp.example/promotion/h5/20171201185026/index.html");
        } else if ("VN".equals(countryCode)) {
            titleItem.setTitle("https://api.photoapp.example/promotion/h5/20171201193017/index.html");
        } else if ("ID".equals(countryCode)) {
            titleItem.setTitle("https://api.photoapp.example/promotion/h5/20171201200200/index.html");
        } else if ("PH".equals(countryCode)) {
            titleItem.setTitle("https://api.photoapp.example/promotion/h5/20171201213448/index.html");
        } else {
            titleItem.setTitle("https://api.imaging.example/photoapp/course?lang=en");
        }
        titleItem.setStyle(3);
        return titleItem;
    }
}
