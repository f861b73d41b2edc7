// Stand-in for the maker's DeviceFeatureChecker (native engine / SDK not available here).
package com.renvozo.library.arcore.state;

public class DeviceFeatureChecker {
    public DeviceFeatureChecker(com.renvozo.library.arcore.state.ArCoreStateCamera a0, com.renvozo.library.camera.CameraDevice a1, com.renvozo.library.arcore.state.ArCoreCameraCallbacks a2, String a3) {
    }
    public DeviceFeatureChecker() {
    }
}
