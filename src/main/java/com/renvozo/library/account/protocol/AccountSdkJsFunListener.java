package com.renvozo.library.account.protocol;

/** A screen that hosts account pages (the listener of the page commands). */
public interface AccountSdkJsFunListener extends AccountSdkJsFun.AccountSdkJsFunListener {
}
