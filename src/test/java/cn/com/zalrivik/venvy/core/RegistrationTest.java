/*
 * Checks the video registration that IvaView does on setVideoPath against StandIn's server: the
 * signed fields of the POST to /api/videos, the requests that follow a registered video, the kept
 * server time offset, retries on status 103 and a server that cannot be reached. IvaView here uses
 * the application context and is never attached to an activity.
 */
package cn.com.zalrivik.venvy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.com.video.venvy.util.MD5Util;
import cn.com.zalrivik.venvy.StandIn;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.stub.CloudServer;

/**
 * tearDown releases ivaView, so each test must create one before it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIn standIn;
    private IvaView ivaView;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        IvaView.init(context, "test-app-key");
    }

    @After
    public void tearDown() {
        ivaView.release();
        standIn.stop();
    }

    @Test
    public void registersTheVideoWithSignedFieldsAndReportsIt() {
        ivaView = new IvaView(context);
        ivaView.setVideoPath(Uri.parse("http://video.example/a.mp4"));
        // Registration is done once mVideoId holds demo, the id the server gave, and the view has
        // been reported.
        StandIn.await(() -> "demo".equals(ivaView.mVideoId) && !standIn.server.requests("/api/tracks/viewVideo").isEmpty());

        CloudServer.Request register = standIn.server.requests("/api/videos").get(0);
        assertEquals("POST", register.method);
        assertEquals("http://video.example/a.mp4", register.params.get("video"));
        // The utctime the request carried; the token is rebuilt from it, and the identity must
        // begin with it.
        String utctime = register.params.get("utctime");
        Map<String, String> signed = new LinkedHashMap<>();
        signed.put("utctime", utctime);
        signed.put("video", "http://video.example/a.mp4");
        assertEquals(MD5Util.vvcommontokenencryption("test-app-key", StringUtil.mapToJson(signed), context.getPackageName()),
                register.params.get("venvy_token"));
        // venvy_key is the app key in Base64 with no line wrapping.
        assertEquals(Base64.encodeToString("test-app-key".getBytes(), Base64.NO_WRAP), register.params.get("venvy_key"));
        assertTrue(register.params.get("venvy_identity").startsWith(utctime));
        assertEquals("demo", standIn.server.requests("/api/tracks/viewVideo").get(0).params.get("video"));
        // the follow-up requests of a registered video
        StandIn.await(() -> !standIn.server.requests("/api/config").isEmpty()
                && !standIn.server.requests("/api/videos/demo/tags").isEmpty()
                && !standIn.server.requests("/api/videos/demo/bubbles").isEmpty());
        // the server time is fetched at start and its offset kept
        StandIn.await(() -> context.getSharedPreferences(StringUtil.PREFS_FILE, Context.MODE_PRIVATE).contains(StringUtil.TIME_DIFFERENCE));
        // The kept offset must stay under 5000 ms from this machine's clock.
        assertTrue(Math.abs(StringUtil.getTimeDifference(context)) < 5000);
    }

    @Test
    public void status103RetriesThreeTimesThenStops() throws Exception {
        // Every registration reply is now status 103.
        standIn.reply("api/videos", "{\"status\":103}");
        ivaView = new IvaView(context);
        ivaView.setVideoPath(Uri.parse("http://video.example/a.mp4"));
        // Four POSTs are the first try plus three retries; the half second after it checks that no
        // fifth one is sent.
        StandIn.await(() -> standIn.server.requests("/api/videos").size() == 4);
        StandIn.settle(500);
        assertEquals(4, standIn.server.requests("/api/videos").size());
        assertNull(ivaView.mVideoId);
    }

    @Test
    public void anUnreachableServerCallsBackNothing() {
        // The server is stopped before the view exists, so registration, play reporting and the
        // time fetch all fail.
        standIn.stop();
        ivaView = new IvaView(context);
        ivaView.setVideoPath(Uri.parse("http://video.example/a.mp4"));
        ivaView.onPlay(1000);
        StandIn.settle(500);
        assertNull(ivaView.mVideoId);
        // getTimeDifference gives 0 here, as no server time was ever kept.
        assertEquals(0, StringUtil.getTimeDifference(context));
    }
}
