package com.norsato.util;

/**
 * FileDownloader under the name the share tasks use (downloadToCache).
 */
public class DownloadUtils extends FileDownloader {
}
