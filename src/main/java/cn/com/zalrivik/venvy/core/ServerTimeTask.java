package cn.com.zalrivik.venvy.core;

import android.content.Context;

import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.tracking.ConnectUtils;

/**
 * Fetches the server time on a worker thread and keeps the server-minus-device offset that every
 * request's utctime adds; 0 when the time is unknown.
 */
final class ServerTimeTask implements Runnable {
    private final Context context;

    ServerTimeTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        long offset = 0;
        try {
            long serverTime = Long.parseLong(ConnectUtils.fetchServerTime());
            if (serverTime > 0) {
                offset = serverTime - System.currentTimeMillis();
            }
        } catch (NumberFormatException e) {
            // no time from the server: no offset
        }
        context.getSharedPreferences(StringUtil.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putLong(StringUtil.TIME_DIFFERENCE, offset).commit();
    }
}
