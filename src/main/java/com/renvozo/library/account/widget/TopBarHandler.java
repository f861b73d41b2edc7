/*
 * Runs queued title position updates for AccountSdkTopBar.
 */
package com.renvozo.library.account.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class TopBarHandler extends Handler {

    final AccountSdkTopBar topBar;

    TopBarHandler(AccountSdkTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 更新标题位置
            case 1:
                // Value 1 matches the bar's MSG_UPDATE_TITLE. Absent bundle keys read as null, and
                // a null title ends adjustTitleMargin early.
                Bundle data = msg.getData();
                topBar.adjustTitleMargin(data.getString("title"), data.getString("rightTitle"));
                break;
        }
    }
}
