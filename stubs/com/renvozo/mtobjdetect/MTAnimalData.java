// Stand-in for the maker's MTAnimalData (native engine / SDK not available here).
package com.renvozo.mtobjdetect;

public class MTAnimalData {
    public Object e;
    public int e() {
        return 0;
    }
    public Object b(int a0) {
        return null;
    }
    public int d(int a0) {
        return 0;
    }
    public Object f(int a0) {
        return null;
    }
    public float[] c(int a0) {
        return new float[0];
    }
    public Object e(int a0) {
        return null;
    }
}
