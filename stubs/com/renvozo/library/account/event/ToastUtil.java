// Stand-in for the maker's account SDK class com.renvozo.library.account.event.ToastUtil (an EventBus event under
// this name): the page refreshed the sign-in; bean is the new sign-in.
package com.renvozo.library.account.event;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;

public class ToastUtil {
    public final AccountSdkLoginConnectBean bean;

    public ToastUtil(AccountSdkLoginConnectBean bean) {
        this.bean = bean;
    }
}
