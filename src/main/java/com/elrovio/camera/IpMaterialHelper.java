package com.elrovio.camera;

public class IpMaterialHelper {
}
