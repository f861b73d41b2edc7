// Stand-in for the maker's SDK class com.renvozo.library.g.a.f.m.
package com.renvozo.library.g.a.f;

public class m {
}
