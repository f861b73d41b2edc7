/*
 * Joins packageName and key as "packageName_key", hashes that string with HashUtils, and returns
 * the String hashCode of the digest. It returns 0 when either input or the digest is empty.
 */
package evrato;

import android.text.TextUtils;

/**
 * 生成键哈希值。
 */
public class KeyHasher {

    // 计算键哈希值
    public int computeKeyHash(String packageName, String key) {
        // 验证包名和键是否非空
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(key)) {
            return 0;
        }

        // 构造键并计算哈希
        String keyHash = HashUtils.hash(String.format("%s_%s", packageName, key));
        if (TextUtils.isEmpty(keyHash)) {
            return 0;
        }

        // 返回哈希码
        return keyHash.hashCode();
    }
}
