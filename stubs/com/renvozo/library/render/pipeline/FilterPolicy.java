// Stand-in for the maker's FilterPolicy (native engine / SDK not available here).
package com.renvozo.library.render.pipeline;

public class FilterPolicy {
}
