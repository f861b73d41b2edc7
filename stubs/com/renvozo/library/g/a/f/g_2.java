// Stand-in for the maker's SDK class com.renvozo.library.g.a.f.g_2.
package com.renvozo.library.g.a.f;

public class g_2 {
}
