// Stand-in for the maker's ArCore camera SDK interface com.renvozo.library.b.b.AugmentedFacesListener (a node that takes the faces the
// AR session tracks).
package com.renvozo.library.b.b;

import com.google.ar.core.AugmentedFace;

import java.util.List;

public interface AugmentedFacesListener {
    void a(List<AugmentedFace> faces);
}
