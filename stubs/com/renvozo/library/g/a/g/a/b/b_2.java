// Stand-in for the maker's render SDK class com.renvozo.library.g.a.g.a.b.b_2 (a frame processor of the capture
// stage under its short name). Callers only hold a field of this type.
package com.renvozo.library.g.a.g.a.b;

public class b_2 {
}
