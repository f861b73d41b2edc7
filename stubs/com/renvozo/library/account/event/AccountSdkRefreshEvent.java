// Stand-in for the maker's account SDK class com.renvozo.library.account.event.AccountSdkRefreshEvent.
package com.renvozo.library.account.event;

public class AccountSdkRefreshEvent {
}
