// Stand-in for the maker's account SDK class com.renvozo.library.account.event.LoginStateEvent: posted when a
// sign-in step ends (type, and whether it succeeded).
package com.renvozo.library.account.event;

public class LoginStateEvent {
    public final int type;
    public final boolean success;

    public LoginStateEvent(int type, boolean success) {
        this.type = type;
        this.success = success;
    }
}
