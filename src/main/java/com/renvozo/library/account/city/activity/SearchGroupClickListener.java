package com.renvozo.library.account.city.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** Letter headers stay expanded: a tap on one is consumed. */
class SearchGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    SearchGroupClickListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming the tap keeps result headers expanded, as GroupClickListener does on the full
        // list.
        return true;
    }
}
