// Stand-in for the maker's FoodStyleTransfer (native engine / SDK not available here).
package com.renvozo.mtlab.norsato.foodFilter;

public class FoodStyleTransfer {
    public void a() {}
    public void a(String a0) {}
    public void a(android.graphics.Bitmap a0, int a1) {}
    public void a(android.graphics.Bitmap a0) {}
}
