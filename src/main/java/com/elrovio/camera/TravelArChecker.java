package com.elrovio.camera;

public class TravelArChecker {
}
