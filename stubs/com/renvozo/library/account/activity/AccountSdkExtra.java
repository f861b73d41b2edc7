// Stand-in for the maker's account SDK class com.renvozo.library.account.activity.AccountSdkExtra: what an account
// web page is opened with (client id, url, where the page files are, options).
package com.renvozo.library.account.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AccountSdkExtra implements Serializable, Parcelable {
    public String clientId;
    public String url;
    public boolean isLocalUrl;
    public boolean useHeaders = true;
    public String webUiName;
    public String webZipPath;
    public boolean showTitleBar = true;
    public boolean showLoading = true;
    public boolean hideOnCreate;
    public boolean refreshOnClose;

    public AccountSdkExtra(String clientId) {
        this.clientId = clientId;
    }

    protected AccountSdkExtra(Parcel in) {
        clientId = in.readString();
        url = in.readString();
        isLocalUrl = in.readByte() != 0;
        useHeaders = in.readByte() != 0;
        webUiName = in.readString();
        webZipPath = in.readString();
        showTitleBar = in.readByte() != 0;
        showLoading = in.readByte() != 0;
        hideOnCreate = in.readByte() != 0;
        refreshOnClose = in.readByte() != 0;
    }

    public static AccountSdkExtra getDefault() {
        return new AccountSdkExtra(com.renvozo.library.account.open.AccountSdkFacade.getClientId());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(url);
        dest.writeByte((byte) (isLocalUrl ? 1 : 0));
        dest.writeByte((byte) (useHeaders ? 1 : 0));
        dest.writeString(webUiName);
        dest.writeString(webZipPath);
        dest.writeByte((byte) (showTitleBar ? 1 : 0));
        dest.writeByte((byte) (showLoading ? 1 : 0));
        dest.writeByte((byte) (hideOnCreate ? 1 : 0));
        dest.writeByte((byte) (refreshOnClose ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountSdkExtra> CREATOR = new Creator<AccountSdkExtra>() {
        @Override
        public AccountSdkExtra createFromParcel(Parcel in) {
            return new AccountSdkExtra(in);
        }

        @Override
        public AccountSdkExtra[] newArray(int size) {
            return new AccountSdkExtra[size];
        }
    };
}
