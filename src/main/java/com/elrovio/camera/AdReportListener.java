package com.elrovio.camera;

public class AdReportListener {
}
