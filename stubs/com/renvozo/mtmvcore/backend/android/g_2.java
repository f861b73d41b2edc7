// Stand-in for the maker's g_2 (native engine / SDK not available here).
package com.renvozo.mtmvcore.backend.android;

public class g_2 {
}
