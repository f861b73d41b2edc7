// Stand-in for the maker's account SDK class com.renvozo.library.account.sso.store.AccountSdkSsoManager: reads the
// single-sign-on records other apps of the maker share. No such apps or records exist for this build, so
// it finds none.
package com.renvozo.library.account.sso.store;

import com.renvozo.library.account.sso.AccountSSOBean;
import com.renvozo.library.account.sso.AccountSSOQuery;

import java.util.Collections;
import java.util.List;

public class AccountSdkSsoManager {
    public List<AccountSSOQuery> queryAll() {
        return Collections.emptyList();
    }

    public AccountSSOBean query(AccountSSOQuery query) {
        return null;
    }
}
