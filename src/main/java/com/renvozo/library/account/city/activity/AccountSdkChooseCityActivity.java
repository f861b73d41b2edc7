package com.renvozo.library.account.city.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.city.util.AccountSdkPlaceUtil;

import java.util.List;

/**
 * Lets the user choose a country from the place list; the chosen place comes back as the result
 * (KEY_PLACE, an AccountSdkPlace with the country only, as the list has no provinces or cities).
 */
public class AccountSdkChooseCityActivity extends BaseAccountSdkActivity {
    public static final String KEY_PLACE = "KEY_PLACE";

    private List<AccountSdkPlace.Country> countries;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AccountSdkChooseCityActivity.class), requestCode);
    }

    /** Opens the list for a country (the list has countries only, so the country's own entry is offered). */
    public static void start(Activity activity, AccountSdkPlace.Country country, int requestCode) {
        // The country is not used: the same full country list opens either way.
        start(activity, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountsdk_choose_city_activity);
        setTitle(R.string.accountsdk_area);
        // Loaded once; item positions index into this list, so it must not change while it is
        // shown.
        countries = AccountSdkPlaceUtil.getCountries(this, 1);
        ListView list = findViewById(R.id.lv_city);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Province and city are always null here, so callers must accept a country-only
                // place.
                data.putExtra(KEY_PLACE, new AccountSdkPlace(countries.get(position), null, null));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
