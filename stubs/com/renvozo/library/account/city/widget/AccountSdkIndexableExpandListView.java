// Stand-in for the maker's account SDK widget com.renvozo.library.account.city.widget.AccountSdkIndexableExpandListView:
// an ExpandableListView whose letter index bar can be hidden (the platform's fast-scroll thumb is the index).
package com.renvozo.library.account.city.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class AccountSdkIndexableExpandListView extends ExpandableListView {
    public AccountSdkIndexableExpandListView(Context context) {
        super(context);
    }

    public AccountSdkIndexableExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountSdkIndexableExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideIndexBar() {
        setFastScrollEnabled(false);
    }
}
