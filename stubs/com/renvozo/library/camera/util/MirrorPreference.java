// Stand-in for the maker's camera SDK class com.renvozo.library.camera.util.MirrorPreference (MirrorConfig):
// the stored mirror setting of MirrorConfig (isMirrorEnabled, setMirrorEnabled).
package com.renvozo.library.camera.util;

public class MirrorPreference extends MirrorConfig {
}
