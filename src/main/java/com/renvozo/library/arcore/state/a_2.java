package com.renvozo.library.arcore.state;

public class a_2 {
    public static Object a(android.app.Application a0) {
        return null;
    }
}
