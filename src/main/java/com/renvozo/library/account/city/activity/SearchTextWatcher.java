package com.renvozo.library.account.city.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * While the search box holds a word the search results are shown (filtered as the word changes) with the
 * clear button; an empty box shows the full list and the hint.
 */
class SearchTextWatcher implements TextWatcher {
    final AccountSdkMobilePhoneCodeActivity activity;

    SearchTextWatcher(AccountSdkMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String word = s.toString().trim();
        boolean searching = word.length() > 0;
        // Hint and clear button follow the raw length, so a box holding only spaces hides the hint
        // yet shows the full list.
        activity.searchHint.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.mobileCodeList.setVisibility(searching ? View.GONE : View.VISIBLE);
        activity.searchCodeList.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (searching) {
            activity.filterCodes(word);
        } else {
            // Only this empty branch hides the empty-result view; while searching it is left to
            // filterCodes.
            activity.emptyResultView.setVisibility(View.GONE);
        }
    }
}
