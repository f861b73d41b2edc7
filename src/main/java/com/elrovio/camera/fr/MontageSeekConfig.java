package com.elrovio.camera.fr;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a face's name short: the name field accepts up to 16 display columns (a wide character
 * counts 2, see ModifyUserInfoDialog.getDisplayWidth); longer input is cut back.
 */
class MontageSeekConfig implements TextWatcher {
    static final int MAX_NAME_WIDTH = 16;
    final ModifyUserInfoDialog dialog;

    MontageSeekConfig(ModifyUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Fast path that also ends the re-entry: s.delete below changes the Editable, which calls
        // afterTextChanged again with text that now fits.
        if (dialog.getDisplayWidth(text) <= MAX_NAME_WIDTH) {
            return;
        }
        int end = text.length();
        // Drops one character at a time from the end until the prefix fits. For example, eight
        // wide characters plus "a" (width 17) keep the first eight.
        while (end > 0 && dialog.getDisplayWidth(text.substring(0, end)) > MAX_NAME_WIDTH) {
            end--;
        }
        s.delete(end, s.length());
    }
}
