// Stand-in for the maker's SDK class com.renvozo.hubble.metric.DnsUtils: the device's DNS servers.
package com.renvozo.hubble.metric;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import org.json.JSONArray;

import java.net.InetAddress;

public class DnsUtils {
    public static JSONArray getDnsInfo(Context context) {
        JSONArray list = new JSONArray();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network n = cm.getActiveNetwork();
            LinkProperties lp = n != null ? cm.getLinkProperties(n) : null;
            if (lp != null) for (InetAddress a : lp.getDnsServers()) list.put(a.getHostAddress());
        } catch (Exception ignored) {
        }
        return list;
    }
}
