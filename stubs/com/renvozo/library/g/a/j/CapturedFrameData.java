// Stand-in for the maker's render SDK class com.renvozo.library.g.a.j.CapturedFrameData (frame data). a_2 is
// the information that goes with a captured frame: a = its extra data by key (e.g. the face data the face
// detector stored for that frame), null when none was stored.
package com.renvozo.library.g.a.j;

import java.util.Map;

public class CapturedFrameData {
    public static class a_2 {
        public Map<String, Object> a;
    }
}
