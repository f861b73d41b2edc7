/*
 * Glide cache Key that equals no object, itself included, and adds nothing to the disk-cache
 * digest. Two of these keys never match in an equality check.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

class NoCacheKey implements Key {
    final AccountInfoActivity activity;

    NoCacheKey(AccountInfoActivity accountInfoActivity) {
        activity = accountInfoActivity;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messagedigest) {
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }
}
