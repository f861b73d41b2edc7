// Stand-in for the maker's AndroidApplicationConfiguration (native engine / SDK not available here).
package com.renvozo.mtmvcore.backend.android;

public class AndroidApplicationConfiguration {
    public int a;
    public int b;
    public int c;
    public int d;
    public boolean k;
}
