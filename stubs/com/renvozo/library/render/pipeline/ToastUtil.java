// Stand-in for the maker's ToastUtil (native engine / SDK not available here).
package com.renvozo.library.render.pipeline;

public class ToastUtil {
    public Object data;
}
