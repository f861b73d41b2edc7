// Stand-in for the maker's MTRtEffectFaceData (native engine / SDK not available here).
package com.renvozo.core;

public class MTRtEffectFaceData {
}
