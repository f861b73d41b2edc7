// Stand-in for the maker's account SDK class com.renvozo.library.account.event.CancelLoginEvent: posted on EventBus
// when the user leaves the sign-in screen without signing in.
package com.renvozo.library.account.event;

public class CancelLoginEvent {
}
