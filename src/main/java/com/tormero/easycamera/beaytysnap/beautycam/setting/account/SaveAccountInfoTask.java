/*
 * Saves an edited profile on the device only. A non-empty avatar is copied to the app's avatar
 * path, the prepared User is attached to the new AccountData, and that data is written as JSON to
 * AccountConfig. Both objects are then installed in AccountModel before the success callback runs.
 * No server request is made, and a failed copy is logged and leaves the User without an avatar.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.IOException;

import app.config.AccountConfig;

class SaveAccountInfoTask extends NamedTask {

    SaveAccountInfoTask(AccountModel accountModel, String taskName, AccountInfo accountInfo, Context context, User user, AccountData accountData, AccountContract.AccountModel.AccountInfoCallback accountInfoCallback) {
        super(taskName);
        this.accountModel = accountModel;
        this.info = accountInfo;
        this.context = context;
        this.user = user;
        this.data = accountData;
        this.callback = accountInfoCallback;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.info.getAvatar())) {
            String avatarPath = StoragePaths.getAvatarPath(this.context);
            // When the avatar already equals the avatar path, no copy is made and the fresh User
            // keeps no avatar.
            if (!this.info.getAvatar().equals(avatarPath)) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    FileOps.copyOrUnzip(this.info.getAvatar(), avatarPath);
                    this.user.setAvatar(avatarPath);
                } catch (IOException e) {
                    Debug.c(e);
                }
            }
        }
        this.data.setUser(this.user);
        AccountConfig.setServerData(this.context, com.renvozo.webview.utils.SharedGson.gson().toJson(this.data));
        // The cache is set after persisting, so storage and memory agree when the callback runs.
        // The callback is called without a null check, so callers must supply one.
        this.accountModel.accountData = this.data;
        // The cached AccountInfo still holds the caller's original avatar value, not the copied
        // path that was stored in the User.
        this.accountModel.accountInfo = this.info;
        this.callback.onAccountInfoLoaded(this.info);
    }

    final AccountContract.AccountModel.AccountInfoCallback callback;
    final Context context;
    final AccountInfo info;
    final AccountData data;
    final AccountModel accountModel;
    final User user;
}
