/*
 * Drives IvaView through the demo video's tags by feeding it a position that the test moves
 * itself, then reads tag placement, chain membership, tracking requests and the windmill prompt
 * from the view tree. play must run first: it installs the position listener, loads the video and
 * waits until all 16 tag views exist. playTo then moves the clock and lets StandIn settle before
 * each check. Margins are pixel values against the 640 by 360 render size set in setUp. The last
 * test builds each tag widget directly from the parsed demo tag file and checks the class it
 * builds and the arguments one tap passes to the listener.
 */
package cn.com.zalrivik.venvy.core;

import static cn.com.zalrivik.venvy.Views.find;
import static cn.com.zalrivik.venvy.Views.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.com.zalrivik.venvy.StandIn;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.parser.ResponseParser;
import cn.com.zalrivik.venvy.view.AdBubbleView;
import cn.com.zalrivik.venvy.view.IvaBubbleView;
import cn.com.zalrivik.venvy.widget.BreathIvaView;
import cn.com.zalrivik.venvy.widget.CardWidget;
import cn.com.zalrivik.venvy.widget.GifTagView;
import cn.com.zalrivik.venvy.widget.IconTextWidget;
import cn.com.zalrivik.venvy.widget.IvaLabelView;
import cn.com.zalrivik.venvy.widget.IvaRotatingView;
import cn.com.zalrivik.venvy.widget.IvaTagWidget;
import cn.com.zalrivik.venvy.widget.PointTagView;
import cn.com.zalrivik.venvy.widget.RedPacketView;
import cn.com.zalrivik.venvy.widget.RotateIvaView;
import cn.com.zalrivik.venvy.widget.TitledImageWidget;

/**
 * The example video's tags over IvaView as a position clock plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedTagsTest {
    /**
     * Volatile, so a value written by playTo is seen by whichever thread calls the position
     * listener installed in play.
     */
    private volatile long position = 0;
    private StandIn standIn;
    private Activity activity;
    private IvaView ivaView;

    @Before
    public void setUp() throws Exception {
        StandIn.forgetEarlierTests();
        standIn = StandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IvaView.init(activity, "test-app-key");
        ivaView = new IvaView(activity);
        activity.setContentView(ivaView);
        // Tag placement depends on this size. For example, a left margin of 64 is a tenth of 640,
        // and a top margin of 72 is a fifth of 360.
        ivaView.setRenderSize(640, 360);
    }

    @After
    public void tearDown() {
        ivaView.release();
        standIn.stop();
    }

    private void play() {
        ivaView.setCurrentPositionListener(() -> position);
        ivaView.setSwitchCloudChain(true);
        ivaView.setVideoPath(Uri.parse("http://video.example/demo.mp4"));
        // Waiting until all 16 tag views exist means every tag has been built before any test
        // moves the position.
        StandIn.await(() -> ivaView.mTagViews.size() == 16);
    }

    /**
     * Chains are layers inside mShowTagLayout looked up by view id; the tests use 800 for the
     * ordinary chain and 900 for hidden tags.
     */
    private ViewGroup chain(int id) {
        return (ViewGroup) ivaView.mShowTagLayout.findViewById(id);
    }

    /**
     * Returns the child whose item id equals tagId, or null if that tag is not in the chain at
     * this position. Every child is cast, so a chain must hold only widget IvaView children.
     */
    private cn.com.zalrivik.venvy.widget.IvaView inChain(int id, String tagId) {
        ViewGroup chain = chain(id);
        for (int i = 0; i < chain.getChildCount(); i++) {
            cn.com.zalrivik.venvy.widget.IvaView view = (cn.com.zalrivik.venvy.widget.IvaView) chain.getChildAt(i);
            if (tagId.equals(view.getItem().getId())) {
                return view;
            }
        }
        return null;
    }

    /**
     * The new position only matters once the view reacts to it, so StandIn.settle(200) runs before
     * any caller asserts.
     */
    private void playTo(long millis) {
        position = millis;
        StandIn.settle(200);
    }

    @Test
    public void tagsComeAtTheirTimeAndPlaceAndLeaveAfterTheirDuration() {
        play();
        playTo(1500);
        cn.com.zalrivik.venvy.widget.IvaView baike = inChain(800, "t-baike");
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) baike.getLayoutParams();
        assertEquals(64, place.leftMargin);
        assertEquals(72, place.topMargin);
        // The show and show-end monitor URLs for t-baike must each be requested exactly once; a
        // repeated display would make either count 2.
        StandIn.await(() -> standIn.server.requests("/show/t-baike").size() == 1 && standIn.server.requests("/show-end/t-baike").size() == 1);
        // The showTag track request names the tag in its "tag" parameter.
        assertEquals("t-baike", standIn.server.requests("/api/tracks/showTag").get(0).params.get("tag"));
        // a tag at the right edge opens to the left of its point
        playTo(2500);
        // The bound 576 is 640 minus 64.
        assertTrue(((RelativeLayout.LayoutParams) inChain(800, "t-ad").getLayoutParams()).leftMargin < 576);
        playTo(5500);
        // By 5500 ms, t-baike's duration has run out and the tag has left chain 800.
        assertNull(inChain(800, "t-baike"));
        // a tag placed by its dots alone starts at its first dot
        playTo(16500);
        place = (RelativeLayout.LayoutParams) inChain(800, "t-dots").getLayoutParams();
        // 320 is half of 640 and 36 is a tenth of 360, read from the tag's first dot.
        assertEquals(320, place.leftMargin);
        assertEquals(36, place.topMargin);
    }

    @Test
    public void hiddenChainTagsShowTheWindmillPromptAtMostOnceAMinute() {
        play();
        playTo(14500);
        assertNull(inChain(800, "t-hidden"));
        cn.com.zalrivik.venvy.widget.IvaView hidden = inChain(900, "t-hidden");
        assertEquals(PointTagView.class, hidden.getChildAt(0).getClass());
        assertEquals("Hidden chain", find(hidden, TextView.class).getText().toString());
        assertEquals(288, ((RelativeLayout.LayoutParams) hidden.getLayoutParams()).topMargin);
        View windmill = ivaView.mShowTagLayout.findViewWithTag(1234);
        assertEquals("Hidden chain", find(windmill, TextView.class).getText().toString());
        playTo(15500);
        assertTrue(inChain(900, "t-hidden-2") != null);
        assertEquals("Hidden chain", find(windmill, TextView.class).getText().toString());
    }

    @Test
    public void aNegativePositionDoesNotSpinThePoller() throws Exception {
        position = -1;
        play();
        StandIn.await(() -> ivaView.mTagThread != null);
        int sleeping = 0;
        for (int i = 0; i < 100; i++) {
            if (ivaView.mTagThread.getState() == Thread.State.TIMED_WAITING) {
                sleeping++;
            }
            Thread.sleep(2);
        }
        assertTrue("sleeping " + sleeping, sleeping > 50);
        assertEquals(0, chain(800).getChildCount());
    }

    /** One tap as OnTagClickListener gets it. */
    private static final class Tap {
        View view;
        AdItem item;
        String dgId, tagId, linkUrl, iconUrl;
        int type, cardIndex;
    }

    @Test
    public void eachTagKindBuildsFromItsTagAndATapReportsIt() throws Exception {
        Map<String, Class<?>> kinds = new HashMap<>();
        kinds.put("t-baike", GifTagView.class);
        kinds.put("t-ad", RotateIvaView.class);
        kinds.put("t-swing", IvaRotatingView.class);
        kinds.put("t-blade", IvaLabelView.class);
        kinds.put("t-breathe", BreathIvaView.class);
        kinds.put("t-widget", IvaTagWidget.class);
        kinds.put("t-sound", AdBubbleView.class);
        kinds.put("t-wave", IvaBubbleView.class);
        kinds.put("t-image", IconTextWidget.class);
        kinds.put("t-cards", CardWidget.class);
        kinds.put("t-vote", TitledImageWidget.class);
        kinds.put("t-coupon", RedPacketView.class);
        kinds.put("t-shop", GifTagView.class);
        List<TagItem> tags = ResponseParser.parseTagList(new String(Files.readAllBytes(Paths.get("stubs/data/api/videos/demo/tags.json")), "UTF-8"));
        for (TagItem tag : tags) {
            if (!kinds.containsKey(tag.getId())) {
                continue;
            }
            List<Tap> taps = new ArrayList<>();
            cn.com.zalrivik.venvy.widget.IvaView view = new cn.com.zalrivik.venvy.widget.IvaView(activity, tag,
                    (tagView, item, dgId, tagId, linkUrl, iconUrl, type, cardIndex) -> {
                        Tap tap = new Tap();
                        tap.view = tagView;
                        tap.item = item;
                        tap.dgId = dgId;
                        tap.tagId = tagId;
                        tap.linkUrl = linkUrl;
                        tap.iconUrl = iconUrl;
                        tap.type = type;
                        tap.cardIndex = cardIndex;
                        taps.add(tap);
                    }, 640, 360);
            assertEquals(tag.getId(), kinds.get(tag.getId()), view.getChildAt(0).getClass());
            // The main looper is advanced 600 ms before the tap.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            clickable(view.getChildAt(0)).performClick();
            assertEquals(tag.getId(), 1, taps.size());
            Tap tap = taps.get(0);
            assertSame(view, tap.view);
            assertSame(tag.getAdItem(), tap.item);
            assertEquals(tag.getDgId(), tap.dgId);
            assertEquals(tag.getId(), tap.tagId);
            assertEquals(tag.getAdItem().getType(), tap.type);
            // Only t-cards passes card index 1; every other kind passes -1. Only t-image passes a
            // link URL.
            assertEquals(tag.getId().equals("t-cards") ? 1 : -1, tap.cardIndex);
            assertEquals(tag.getId().equals("t-image") ? "http://shop.example/image" : null, tap.linkUrl);
            view.triggerTipClick();
        }
        // Guards against the loop passing with nothing checked because the tag file parsed to an
        // empty list.
        assertFalse(tags.isEmpty());
    }
}
