package com.renvozo.library.account.city.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** The keyboard's search key filters by the typed word and hides the keyboard. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AccountSdkMobilePhoneCodeActivity activity;

    SearchEditorActionListener(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search and done keys are treated alike; any other action returns false and gets default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            String word = v.getText().toString().trim();
            // A blank word keeps the current results, but the keyboard is still hidden.
            if (word.length() > 0) activity.filterCodes(word);
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }
}
