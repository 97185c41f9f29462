package cn.com.zalrivik.venvy.example;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.zalrivik.venvy.core.CurrentPositionListener;
import cn.com.zalrivik.venvy.core.IvaView;

/**
 * Plays the host app's part: a video area with IvaView laid over it, a playback clock feeding the
 * position, and the video set.
 */
public class ExampleActivity extends Activity implements CurrentPositionListener {
    public static final String APP_KEY = "example-app-key";
    public static final String VIDEO = "http://video.example/demo.mp4";
    /** Intent extras: scheme://host:port of the server and broker to use instead of the SDK's own. */
    public static final String EXTRA_SERVER = "server";
    public static final String EXTRA_BROKER = "broker";

    View videoArea;
    IvaView ivaView;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before new IvaView: the constructor passes the app key, its base64 form and
        // the package to its ConnectUtils.
        IvaView.init(this, APP_KEY);
        // Null extras, as in a normal launch, keep the SDK's own addresses. This is set before
        // setVideoPath so the register request already uses them.
        IvaView.setServerAddress(getIntent().getStringExtra(EXTRA_SERVER), getIntent().getStringExtra(EXTRA_BROKER));

        int width = getResources().getDisplayMetrics().widthPixels;
        // A 16:9 area with integer division, e.g. 1080 px wide gives 607 px high.
        int height = width * 9 / 16;
        FrameLayout root = new FrameLayout(this);
        videoArea = new View(this);
        videoArea.setBackgroundColor(Color.BLACK);
        root.addView(videoArea, new FrameLayout.LayoutParams(width, height));
        ivaView = new IvaView(this);
        root.addView(ivaView, new FrameLayout.LayoutParams(width, height));
        setContentView(root);

        ivaView.setCurrentPositionListener(this);
        ivaView.setRenderSize(width, height);
        ivaView.setSwitchCloudChain(true);
        // Taken just before setVideoPath, so position 0 is the moment the video is set.
        startTime = SystemClock.uptimeMillis();
        ivaView.setVideoPath(Uri.parse(VIDEO));
    }

    @Override
    protected void onDestroy() {
        // Runs before the activity goes, so the push connection closes and pending messages are
        // dropped with it.
        ivaView.release();
        super.onDestroy();
    }

    /** The video plays from the start of the activity. */
    @Override
    public long getCurrentPosition() {
        return SystemClock.uptimeMillis() - startTime;
    }
}
