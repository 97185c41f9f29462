/*
 * Classifies the device by the size bucket in its screen configuration.
 */
package cn.com.zalrivik.venvy.parser;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    /**
     * A large or extra large screen.
     */
    public static boolean isPad(Context context) {
        // The size buckets are ordered, so >= LARGE also accepts XLARGE, while small and normal
        // screens give false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
