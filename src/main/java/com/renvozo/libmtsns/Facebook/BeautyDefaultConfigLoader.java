package com.renvozo.libmtsns.Facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Splits Facebook permissions the way the Facebook login does: a() keeps the publish permissions (publish_*,
 * manage_*, ads_management, create_event, rsvp_event), b() the read permissions. A null collection gives an
 * empty set.
 */
class BeautyDefaultConfigLoader {

    static Set<String> a(Collection<String> permissions) {
        Set<String> result = new HashSet<>();
        if (permissions != null) {
            for (String permission : permissions) {
                // Null entries fail isPublishPermission and are never added to this set.
                if (isPublishPermission(permission)) {
                    result.add(permission);
                }
            }
        }
        return result;
    }

    static Set<String> b(Collection<String> permissions) {
        Set<String> result = new HashSet<>();
        if (permissions != null) {
            for (String permission : permissions) {
                // Null entries are kept out here too. Each non-null entry lands in exactly one of
                // the two sets.
                if (permission != null && !isPublishPermission(permission)) {
                    result.add(permission);
                }
            }
        }
        return result;
    }

    private static boolean isPublishPermission(String permission) {
        // This is a prefix match: "publish_actions" and "manage_pages" both count as publish
        // permissions, and the other three need an exact name.
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || "ads_management".equals(permission) || "create_event".equals(permission)
                || "rsvp_event".equals(permission));
    }
}
