// Stand-in for the maker's account SDK class com.renvozo.library.account.event.SafetyVerifiedEvent: the safety
// check page finished (type: the check's action).
package com.renvozo.library.account.event;

public class SafetyVerifiedEvent {
    public final String type;

    public SafetyVerifiedEvent(String type) {
        this.type = type;
    }
}
