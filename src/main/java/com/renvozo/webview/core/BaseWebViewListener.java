package com.renvozo.webview.core;

import com.renvozo.webview.listener.CommonWebViewListener;

/**
 * The default page listener: takes every event's default (nothing intercepted).
 */
public class BaseWebViewListener extends CommonWebViewListener {
}
