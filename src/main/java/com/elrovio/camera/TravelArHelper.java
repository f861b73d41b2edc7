package com.elrovio.camera;

public class TravelArHelper {
}
