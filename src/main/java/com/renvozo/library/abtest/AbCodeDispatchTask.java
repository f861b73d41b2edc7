/*
 * Saves the AB codes from a server response when they are non-empty, then tells the owning
 * callback that a response arrived, passing true even when no codes came back.
 */
package com.renvozo.library.abtest;

import android.text.TextUtils;

class AbCodeDispatchTask implements Runnable {
    final AbCodeHttpCallback owner;
    final String abCodes;

    AbCodeDispatchTask(AbCodeHttpCallback owner, String abCodes) {
        this.owner = owner;
        this.abCodes = abCodes;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(abCodes)) {
            String message = "server response ab_codes: " + abCodes;

            AbCodeManager.saveAbCodes(owner.context, abCodes);
        }
        owner.notifyResult(true);
    }
}
