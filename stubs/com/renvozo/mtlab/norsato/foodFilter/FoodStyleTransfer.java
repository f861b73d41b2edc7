// Stand-in for the maker's FoodStyleTransfer (native engine / SDK not available here).
package com.renvozo.mtlab.norsato.foodFilter;

public class FoodStyleTransfer {
    public Object a() {
        return null;
    }
    public Object a(String a0) {
        return null;
    }
    public Object a(android.graphics.Bitmap a0, int a1) {
        return null;
    }
    public Object a(android.graphics.Bitmap a0) {
        return null;
    }
}
