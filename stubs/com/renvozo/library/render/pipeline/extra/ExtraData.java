// Stand-in for the maker's ExtraData (native engine / SDK not available here).
package com.renvozo.library.render.pipeline.extra;

public class ExtraData {
    public static class Bundle {
        public com.renvozo.library.render.pipeline.extra.ExtraData.Bundle values;
        public Object get(Object a0) {
            return null;
        }
    }
}
