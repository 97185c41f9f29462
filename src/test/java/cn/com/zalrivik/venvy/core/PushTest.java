/*
 * Sends live messages through StandIn's broker on the topic videojj/demo and checks how IvaView
 * reacts: tags placed in the show chain and removed when they expire, a bubble shown for three
 * seconds, a tag moving along its dots, vote counts refreshed and a reconnect. setUp renders at
 * 640 by 360 and waits for mMqttHttp, so a test only publishes once that flag is set. Expiry is
 * driven by advancing the simulated main looper clock through ShadowLooper.
 */
package cn.com.zalrivik.venvy.core;

import static cn.com.zalrivik.venvy.Views.text;
import static cn.com.zalrivik.venvy.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import cn.com.zalrivik.venvy.StandIn;
import cn.com.zalrivik.venvy.view.CardTitleView;

/**
 * The stand-in's pushes through its broker, followed by IvaView.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StandIn standIn;
    private IvaView ivaView;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        StandIn.forgetEarlierTests();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IvaView.init(activity, "test-app-key");
        ivaView = new IvaView(activity);
        activity.setContentView(ivaView);
        ivaView.setRenderSize(640, 360);
        ivaView.setVideoPath(Uri.parse("http://video.example/demo.mp4"));
        // subscribed once the server has been told the client id
        StandIn.await(() -> ivaView.mMqttHttp);
    }

    @After
    public void tearDown() {
        ivaView.release();
        standIn.stop();
    }

    /**
     * Publishes the file stubs/data/push/<kind>.json, read as UTF-8, unchanged.
     */
    private void push(String kind) throws Exception {
        standIn.server.publish("videojj/demo", new String(Files.readAllBytes(Paths.get("stubs/data/push/" + kind + ".json")), "UTF-8"));
    }

    /**
     * The widget IvaView among the direct children of the view with id 800 in mShowTagLayout whose
     * item has this id, or null when none has.
     */
    private View inShowChain(String tagId) {
        ViewGroup chain = (ViewGroup) ivaView.mShowTagLayout.findViewById(800);
        for (int i = 0; i < chain.getChildCount(); i++) {
            View view = chain.getChildAt(i);
            if (view instanceof cn.com.zalrivik.venvy.widget.IvaView && tagId.equals(((cn.com.zalrivik.venvy.widget.IvaView) view).getItem().getId())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void aLiveTagComesAtItsPlaceAndExpiresAndATapFetchesItsDetail() throws Exception {
        push("tag");
        StandIn.await(() -> inShowChain("live-tag") != null);
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) inShowChain("live-tag").getLayoutParams();
        // 320 and 180 are half of the 640 by 360 render size set in setUp.
        assertEquals(320, place.leftMargin);
        assertEquals(180, place.topMargin);
        // a live tag carries the dg's summary only: a tap fetches its detail for the window
        ((ViewGroup) inShowChain("live-tag")).getChildAt(0).performClick();
        StandIn.await(() -> !standIn.server.requests("/api/dgs/dg-baike").isEmpty());
        StandIn.await(() -> text(ivaView.mShowTagLayout.findViewWithTag(1239), "查看更多") != null);
        // Moving the simulated clock on 3000 ms is enough for the live tag to expire and leave the
        // chain.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(inShowChain("live-tag"));
        // a live tag in the wave style starts its bubble, and leaves when it expires even if
        // auto hidden
        standIn.server.publish("videojj/demo", new String(Files.readAllBytes(Paths.get("stubs/data/push/tag.json")), "UTF-8")
                .replace("\"live-tag\"", "\"live-wave\", \"effect\": \"iva-tip-wave\"").replace("\"auto_hidden\": 0", "\"auto_hidden\": 1"));
        // The tag only shows up as live-wave if both replacements matched the exact text of
        // tag.json, spacing included; a change to that file's format makes this wait time out.
        StandIn.await(() -> inShowChain("live-wave") != null);
        assertTrue(((ViewGroup) inShowChain("live-wave")).getChildAt(0) instanceof cn.com.zalrivik.venvy.view.IvaBubbleView);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(inShowChain("live-wave"));
    }

    @Test
    public void aLiveBubbleShowsForThreeSeconds() throws Exception {
        push("bubble");
        // the message is waited for without moving the clock on
        long end = System.currentTimeMillis() + 10000;
        CardTitleView bubble = null;
        // Plain idleMainLooper runs only what is due now, whereas StandIn.await also moves the
        // clock 10 ms per step, which would eat into the three seconds checked below.
        while (bubble == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            bubble = find(ivaView, CardTitleView.class);
        }
        assertEquals("Live from the studio", bubble.getCardInfo().getTitle());
        // Exactly three seconds of simulated time removes the bubble.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(find(ivaView, CardTitleView.class));
    }

    @Test
    public void aTagMovesAlongItsDotPathUntilItIsRemovedAndUnknownPushesAreIgnored() throws Exception {
        push("dots");
        StandIn.await(() -> inShowChain("live-dots") != null);
        View moving = inShowChain("live-dots");
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // After 1500 ms of simulated time the tag's translation must be at 320 by 180, within one
        // pixel.
        assertEquals(320f, moving.getTranslationX(), 1f);
        assertEquals(180f, moving.getTranslationY(), 1f);
        // A message of an unknown type that names the same tag must leave it in place.
        standIn.server.publish("videojj/demo", "{\"type\":\"nonsense\",\"msg\":{\"_id\":\"live-dots\"}}");
        StandIn.settle(500);
        assertNotNull(inShowChain("live-dots"));
        push("remove");
        StandIn.await(() -> inShowChain("live-dots") == null);
    }

    @Test
    public void liveVoteCountsUpdateTheOpenVoteWindow() throws Exception {
        // Waits for all 16 tag views of the example data, t-vote among them.
        StandIn.await(() -> ivaView.mTagViews.size() == 16);
        for (cn.com.zalrivik.venvy.widget.IvaView view : ivaView.mTagViews) {
            if ("t-vote".equals(view.getItem().getId())) {
                view.getChildAt(0).performClick();
            }
        }
        View window = ivaView.mShowTagLayout.findViewWithTag(1237);
        StandIn.await(() -> text(window, "Blue") != null);
        // The second child of the Blue label's parent is the view that casts the vote.
        TextView blue = text(window, "Blue");
        ((ViewGroup) blue.getParent()).getChildAt(1).performClick();
        // the results of 4 and 6 votes
        StandIn.await(() -> text(window, "60.0%") != null);
        push("vote");
        // 66.7% is neither share of 4 and 6 votes, so it can only come from the counts in the vote
        // push.
        StandIn.await(() -> text(window, "66.7%") != null);
    }

    @Test
    public void theClientReconnectsAndResubscribesWhenTheBrokerComesBack() throws Exception {
        // Stopping the broker drops the connection; the client has to connect again on its own
        // once the broker restarts.
        standIn.server.stopBroker();
        StandIn.await(() -> !ivaView.mClient.isConnected());
        standIn.server.startBroker();
        StandIn.await(() -> ivaView.mClient.isConnected());
        // 300 ms for the client to subscribe again before the push below is sent; the tag can only
        // arrive if the subscription is back.
        StandIn.settle(300);
        push("tag");
        StandIn.await(() -> inShowChain("live-tag") != null);
        // the server is told the client id once
        assertEquals(1, standIn.server.requests("/api/mqtt/clients").size());
    }
}
