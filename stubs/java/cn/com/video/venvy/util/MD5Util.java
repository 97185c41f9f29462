/*
 * Stand-in for MD5Util of another library, which no registry serves: a small working
 * replacement with only the member the SDK calls, worked out from its name and its callers.
 */
package cn.com.video.venvy.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {
    private MD5Util() {
    }

    /**
     * The request token: the lowercase hex MD5 of json + appKey + bundleId (UTF-8).
     */
    public static String vvcommontokenencryption(String appKey, String json, String bundleId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((json + appKey + bundleId).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
