package com.tormero.easycamera.beaytysnap.beautycam.setting;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Glide key that equals nothing, not even itself, so no cached entry can ever match a load that
 * uses it.
 */
class UncacheableKey implements Key {
    final SettingActivity activity;

    UncacheableKey(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int hashCode() {
        return super.hashCode(); // Every instance is assigned a unique hash code
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Nothing is hashed since the key is uncacheable
    }

    @Override
    public boolean equals(Object other) {
        return false; // Never equal to any other key
    }
}
