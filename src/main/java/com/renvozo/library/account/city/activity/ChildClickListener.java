/*
 * Handles a child tap in the main code list: it ignores rapid repeat taps, looks up the entry
 * through mainAdapter, and passes it to returnResult. It returns false when there is no adapter or
 * entry, so the list treats the click as unhandled.
 */
package com.renvozo.library.account.city.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.city.util.AccountSdkMobileCodeBean;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    ChildClickListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Returns true on a rapid repeat tap, which consumes the click without selecting anything.
        if (BaseAccountSdkActivity.isFastClick()) {
            return true;
        }
        if (activity.mainAdapter == null) {
            return false;
        }
        AccountSdkMobileCodeBean code = (AccountSdkMobileCodeBean) activity.mainAdapter.getChild(
                groupPosition,
                childPosition);
        if (code == null) {
            return false;
        }
        activity.returnResult(code);
        return true;
    }
}
