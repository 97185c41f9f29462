package cn.com.zalrivik.venvy.parser;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the host app's package; an unknown name gives 0.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /**
     * A drawable, or else a mipmap, of that name.
     */
    public static int getDrawableId(Context context, String name) {
        // A name lookup at run time; 0 means not found.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            // Tried only when no drawable has that name.
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }

    public static int getStyleId(Context context, String name) {
        // 0 when no style has that name.
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
