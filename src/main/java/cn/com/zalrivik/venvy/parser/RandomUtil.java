package cn.com.zalrivik.venvy.parser;

import java.util.Random;

/**
 * Random values for the request identity and the chat avatars.
 */
public final class RandomUtil {
    /** How many chat avatars IvaView has: the bound of randomIndex(). */
    public static final int CHAT_IMAGE_COUNT = 4;
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    /**
     * An 8-character alphanumeric suffix for venvy_identity.
     */
    public static String randomString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Each of the 62 characters is equally likely, so 8 of them give 62^8, about 2.2e14,
            // strings.
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * A random index into IvaView's chat avatars.
     */
    public static int randomIndex() {
        // Returns 0 to 3, since the bound of nextInt is exclusive.
        return RANDOM.nextInt(CHAT_IMAGE_COUNT);
    }
}
