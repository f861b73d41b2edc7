// Stand-in for the settings' country picker screen (setting.country.ChooseCountryActivity, not in
// the app's sources): lists the ISO countries; the one picked becomes the location the app uses in
// place of the detected one (AppPrefs setting location, switched on).
package com.tormero.easycamera.beaytysnap.beautycam.setting.country;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.config.AppPrefs;

public class ChooseCountryActivity extends ListActivity {

    private final List<String> codes = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String[]> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new String[]{code, new Locale("", code).getDisplayCountry(Locale.ENGLISH)});
        }
        Collections.sort(countries, (a, b) -> a[1].compareTo(b[1]));
        for (String[] country : countries) {
            codes.add(country[0]);
            names.add(country[1] + " (" + country[0] + ")");
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        String code = codes.get(position);
        try {
            JSONObject bean = new JSONObject();
            bean.put("country_code", code);
            bean.put("country", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            bean.put("country_en", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            AppPrefs.setSettingLocationBean(this, bean.toString());
            AppPrefs.setUseSettingLocation(this, true);
        } catch (JSONException e) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
