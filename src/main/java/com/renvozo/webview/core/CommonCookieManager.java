/*
 * Holds one lazily created shared instance with a cookie interface. As written, every query here
 * answers false or null, and every setter, removal and flush returns without changing anything.
 */
package com.renvozo.webview.core;

import java.util.Map;

public class CommonCookieManager {

	private CommonCookieManager() {
	}

    private static CommonCookieManager sInstance;

    /**
	 * 创建一个CookieManager的单例
	 * 
	 * @return 单例
	 */
	synchronized public static CommonCookieManager getInstance() {
		// The method is synchronized, so two threads calling at once cannot each create an
		// instance.
		if (sInstance == null) {
			sInstance = new CommonCookieManager();
		}
		return sInstance;
	}

	public boolean hasCookies() {
		return false;
	}

	public String getCookie(String domain) {
		return null;
	}

	public void setCookie(String url, String value) {
	}

	public void setCookies(Map<String, String> cookies) {
    }

	public void setAcceptCookie(boolean accept) {
	}

	public boolean acceptCookie() {
		return false;
	}

	public void removeAllCookies() {
	}

	public void flush() {
	}

	public void removeSessionCookies() {
	}

	public void removeExpiredCookies() {
	}
}
