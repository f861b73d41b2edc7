// Stand-in for the maker's account SDK class com.renvozo.library.account.common.enums.BindUIMode: how the
// bind-phone screens look (full screen or half screen).
package com.renvozo.library.account.common.enums;

public enum BindUIMode {
    FULL_SCREEN, HALF_SCREEN, IGNORE_AND_BIND
}
