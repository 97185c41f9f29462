/*
 * Checks that ConnectUtils sends each tracking report to its own path with its own fields, and
 * that a vote posts message 20000 to the given Handler only when its request succeeds. A StandIn
 * is started before each test and stopped after it, and records what arrives. sent() waits for the
 * first request on a path, checks the signing fields that every report carries, and hands back the
 * parameters for the field checks.
 */
package cn.com.zalrivik.venvy.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.zalrivik.venvy.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ConnectUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The second argument is what sent() expects back, unchanged, as venvy_key.
     */
    private final ConnectUtils connectUtils = new ConnectUtils("key", "a2V5", "pkg");
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Only the first request on the path is read, so a second report to the same path would go
     * unchecked. The token must be 32 characters, the length of a lowercase hex MD5 (16 bytes, two
     * digits each), and the identity must begin with the request's utctime.
     */
    private Map<String, String> sent(String path) {
        StandIn.await(() -> !standIn.server.requests(path).isEmpty());
        Map<String, String> params = standIn.server.requests(path).get(0).params;
        assertEquals("a2V5", params.get("venvy_key"));
        assertEquals(32, params.get("venvy_token").length());
        assertTrue(params.get("venvy_identity").startsWith(params.get("utctime")));
        return params;
    }

    @Test
    public void eachReportSendsItsPathAndFields() {
        // All nine reports go out before any check, and sent() waits per path, so the order in
        // which they reach the server does not matter.
        connectUtils.reportViewVideo(context, "v1");
        connectUtils.reportShowTag(context, "t1");
        connectUtils.reportClickTag(context, "t2");
        connectUtils.reportClickLink(context, "v1", "t1", "d1");
        connectUtils.reportPlay(context, "v1", "100");
        connectUtils.reportPause(context, "v1", "200");
        connectUtils.reportDrag(context, "v1", "300", "400");
        connectUtils.reportDgTime(context, "v1", "t1", "d1", "3500");
        connectUtils.reportClose(context, "v1", "500");

        assertEquals("v1", sent("/api/tracks/viewVideo").get("video"));
        assertEquals("t1", sent("/api/tracks/showTag").get("tag"));
        assertEquals("t2", sent("/api/tracks/clickTag").get("tag"));
        Map<String, String> link = sent("/api/tracks/clickLink");
        assertEquals("d1", link.get("dg"));
        assertEquals("t1", link.get("tag"));
        assertEquals("100", sent("/api/tracks/play").get("time"));
        assertEquals("200", sent("/api/tracks/pause").get("time"));
        Map<String, String> drag = sent("/api/tracks/drag");
        assertEquals("300", drag.get("starttime"));
        assertEquals("400", drag.get("endtime"));
        assertEquals("3500", sent("/api/tracks/showDgTime").get("time"));
        assertEquals("500", sent("/api/tracks/close").get("time"));
    }

    @Test
    public void aVotePostsMessage20000OnlyWhenItSucceeds() {
        final List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                messages.add(message.what);
            }
        };
        connectUtils.voteDg(context, handler, "v1", "t1", "d1", "o1");
        StandIn.await(() -> messages.contains(20000));
        assertEquals("o1", sent("/api/dgs/vote/v2").get("optionId"));

        // With the server stopped the second vote fails, and after 500 ms no message of any kind
        // may have arrived, not only no 20000.
        messages.clear();
        standIn.stop();
        connectUtils.voteDg(context, handler, "v1", "t1", "d1", "o2");
        StandIn.settle(500);
        assertTrue(messages.isEmpty());
    }
}
