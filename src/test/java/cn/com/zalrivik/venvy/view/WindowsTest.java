/*
 * Opens each of seven detail windows through an OverlayLayout inside a Robolectric activity and
 * checks what it shows, what its buttons do, which per-video state it keeps and how it closes. The
 * test class is all four listeners and records each callback in events as "show", "hide", "open
 * <url>" or "like <value>". setUp builds one AdItem per detail id from the demo tags.json. open()
 * sizes, fills and shows a window and returns the view found by its tag, and
 * closesOnAnOutsideTap() checks the shared closing path.
 */
package cn.com.zalrivik.venvy.view;

import static cn.com.zalrivik.venvy.Views.text;
import static cn.com.zalrivik.venvy.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.com.zalrivik.venvy.core.ChainListener;
import cn.com.zalrivik.venvy.core.CloudStatusListener;
import cn.com.zalrivik.venvy.core.LinkClickListener;
import cn.com.zalrivik.venvy.core.OverlayLayout;
import cn.com.zalrivik.venvy.core.TagDismissListener;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.parser.ResponseParser;
import cn.com.zalrivik.venvy.widget.image.OvalImageView;

/**
 * Each window driven through OverlayLayout as IvaView drives it, with the example data.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowsTest implements LinkClickListener, CloudStatusListener, ChainListener, TagDismissListener {
    /**
     * Kept in callback order, which the exact "[show]" check relies on; some tests clear it before
     * checking that nothing was opened.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Rebuilt in setUp for each test, so a test may change these items (links set to null, an
     * image removed) without touching other tests.
     */
    private final Map<String, AdItem> dgs = new HashMap<>();
    private Activity activity;
    private OverlayLayout overlay;

    @Override
    public void openLink(String url) {
        events.add("open " + url);
    }

    @Override
    public void onLinkReceived(String value) {
        events.add("like " + value);
    }

    @Override
    public void onShow() {
        events.add("show");
    }

    @Override
    public void onTagDismiss() {
        events.add("hide");
    }

    @Before
    public void setUp() throws Exception {
        cn.com.zalrivik.venvy.StandIn.forgetEarlierTests();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        overlay = new OverlayLayout(activity);
        activity.setContentView(overlay);
        overlay.setLinkClickListener(this);
        overlay.setCloudStatusListener(this);
        overlay.setChainListener(this);
        overlay.setTagDismissListener(this);
        // The path is relative to the working directory, so the tests must run from the project
        // root; only the "dgs" object of the file is used.
        JSONObject details = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/api/videos/demo/tags.json")), "UTF-8")).getJSONObject("dgs");
        for (String id : new String[]{"dg-baike", "dg-ad", "dg-figure", "dg-cards", "dg-vote", "dg-redpacket", "dg-coupon"}) {
            // a tag pointing at each detail, joined by the parser as for the tag list
            String json = "{\"tags\": [{\"_id\": \"t\", \"dg\": \"" + id + "\"}], \"dgs\": " + details + "}";
            dgs.put(id, ResponseParser.parseTagList(json).get(0).getAdItem());
        }
    }

    private <T extends SlidePanelView> T open(int tag, int type, String dgId, String key) {
        return open(tag, type, dgId, key, -1);
    }

    /**
     * Tags pair with types: 1235 ad card (8), 1241 carousel (101), 1236 cards (4), 1237 vote (5),
     * 1238 red packet (104), 1240 coupon (10004), 1239 encyclopedia (1). The key given to
     * setWindowText is the video id under which likes, collected cards and votes are kept.
     */
    private <T extends SlidePanelView> T open(int tag, int type, String dgId, String key, int cardIndex) {
        overlay.refreshWindowView(750, type);
        overlay.setWindowData("http://img.example/img/icon.png", type);
        overlay.setWindowText(type, key);
        overlay.showTagView(dgs.get(dgId), type, cardIndex);
        // 600 ms of main-looper time lets the window's delayed showing work finish before it is
        // looked up and checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The cast is unchecked, so a tag that finds another type fails with a ClassCastException
        // where the result is assigned.
        return (T) overlay.findViewWithTag(tag);
    }

    private String clipboard() {
        // Reads the text of the first item of the primary clip, and throws if nothing has been
        // copied yet.
        return ((android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void closesOnAnOutsideTap(SlidePanelView window) {
        assertTrue(window.isShowing());
        // A tap on the window's backdrop view counts as the outside tap; after 600 ms the window
        // must be hidden, the backdrop INVISIBLE and onTagDismiss called.
        window.overlayLayout.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(window.isShowing());
        assertEquals(View.INVISIBLE, window.overlayLayout.getVisibility());
        assertTrue(events.contains("hide"));
    }

    @Test
    public void adCardShowsLikesOncePerVideoAndOpensItsGoods() {
        AdBanner window = open(1235, 8, "dg-ad", "video-1");
        assertNotNull(text(window, "Ad card"));
        // Opening alone must produce exactly one event, the show callback.
        assertEquals("[show]", events.toString());
        window.likeButton.performClick();
        // One like raises the shown count to 13 and reports the like option id.
        assertEquals("13", window.likeCountText.getText().toString());
        assertTrue(events.contains("like opt-ad"));
        text(window, "查看更多").performClick();
        assertTrue(events.contains("open http://shop.example/goods"));
        closesOnAnOutsideTap(window);
        // liked for this video, not for another
        window = open(1235, 8, "dg-ad", "video-1");
        // Reopened for the same video, the like stays disabled; for video-2 it is enabled again,
        // so likes are remembered per video key.
        assertFalse(window.likeButton.isEnabled());
        window = open(1235, 8, "dg-ad", "video-2");
        assertTrue(window.likeButton.isEnabled());
        // opened again while the slide-out still runs, it stays open
        window.overlayLayout.performClick();
        window = open(1235, 8, "dg-ad", "video-2");
        assertTrue(window.isShowing());
    }

    @Test
    public void carouselLikesEachPageAndOpensThePageLink() {
        InteractiveCardView window = open(1241, 101, "dg-figure", "video-1");
        assertEquals("Figure one", window.titleView.getText().toString());
        window.likeButton.performClick();
        assertTrue(events.contains("like opt-f1"));
        // The first page's like gives 8. After moving to page two, that page's like is enabled
        // again and gives 9, so likes are kept per page.
        assertEquals("8", window.likeCountView.getText().toString());
        window.viewPager.setCurrentItem(1);
        assertEquals("Figure two", window.titleView.getText().toString());
        assertTrue(window.likeButton.isEnabled());
        window.likeButton.performClick();
        assertTrue(events.contains("like opt-f2"));
        assertEquals("9", window.likeCountView.getText().toString());
        text(window, "查看更多").performClick();
        assertTrue(events.contains("open http://shop.example/f2"));
        closesOnAnOutsideTap(window);
        window = open(1241, 101, "dg-figure", "video-1");
        assertFalse(window.likeButton.isEnabled());
        window = open(1241, 101, "dg-figure", "video-2");
        assertTrue(window.likeButton.isEnabled());
        // With its links removed the carousel still opens, back on the first page.
        dgs.get("dg-figure").setLinks(null);
        window = open(1241, 101, "dg-figure", "video-2");
        assertEquals("Figure one", window.titleView.getText().toString());
    }

    @Test
    public void cardsAreCollectedPerVideoUntilTheLotteryOpens() {
        CardWidget window = open(1236, 4, "dg-cards", "video-1", 0);
        assertNotNull(text(window, "Collect three cards to win"));
        // Two of three cards are still missing, so the button only shows the count and has no
        // click listener yet.
        assertEquals("还差两张哦", window.actionButton.getText().toString());
        assertFalse(window.actionButton.hasOnClickListeners());
        // window is not reassigned: the checks rely on the overlay showing the same view for tag
        // 1236 each time, now with card 1 collected for video-1.
        open(1236, 4, "dg-cards", "video-1", 1);
        assertEquals("还差一张哦", window.actionButton.getText().toString());
        open(1236, 4, "dg-cards", "video-1", 2);
        // After card 2 the button opens the lottery link, and a positive long is stored under
        // video-1 in the video-1 preferences.
        window.actionButton.performClick();
        assertTrue(events.contains("open http://lottery.example/draw"));
        assertTrue(cn.com.zalrivik.venvy.parser.PrefsHelper.getLong(activity, "video-1", "video-1") > 0);
        closesOnAnOutsideTap(window);
        // a detail with fewer images than cards still shows
        dgs.get("dg-cards").getDetail().getImages().remove(2);
        // With only two images left the window still opens, and a first card for video-2 already
        // reads "Draw".
        open(1236, 4, "dg-cards", "video-2", 0);
        assertEquals("Draw", window.actionButton.getText().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void voteSendsTheOptionAndShowsTheResultsThenOpensItsLink() {
        VoteCardView window = open(1237, 5, "dg-vote", "video-1");
        assertNotNull(text(window, "Who wins?"));
        // The option's vote control is the second child of the row that holds the "Blue" label.
        TextView blue = text(window, "Blue");
        ((ViewGroup) blue.getParent()).getChildAt(1).performClick();
        assertTrue(events.contains("like opt-b"));
        // After 2.5 s of main-looper time the results show Blue with 6 of 9 votes: 6 / 9 = 0.6667,
        // shown to one decimal as 66,7% under the "de" qualifier set on this test.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // the results count the vote: 3 and 6 of 9
        assertEquals("6", dgs.get("dg-vote").getVoteInfo().getOptions().get(1).getCount());
        // shares are worked out alike under a locale that writes a decimal comma
        assertNotNull(text(window, "66,7%"));
        // The vote is recorded in the preferences file named by the video key, under the detail id
        // plus "_vote".
        assertEquals(1, activity.getSharedPreferences("video-1", 0).getInt("dg-vote_vote", 0));
        window.goButton.performClick();
        assertTrue(events.contains("open http://shop.example/vote"));
        closesOnAnOutsideTap(window);
        // Calling showItem(null) on the closed window must not throw.
        window.showItem(null);
    }

    @Test
    public void redPacketCopiesItsCodeAndOpensItsLink() {
        CouponRedPacketView window = open(1238, 104, "dg-redpacket", "video-1");
        assertEquals("Red packet", window.titleText.getText().toString());
        // a long code is shown on two lines and copied whole
        assertEquals("RP-2026-LU\nCKY", window.descText.getText().toString());
        // The claim button copies the whole code, without the line break used for display.
        window.claimButton.performClick();
        assertEquals("RP-2026-LUCKY", clipboard());
        // The banner is the OvalImageView with a click listener. The same reference is tapped
        // again after reopening, which relies on the same view coming back.
        View banner = find(window, v -> v instanceof OvalImageView && v.hasOnClickListeners());
        banner.performClick();
        assertTrue(events.contains("open http://shop.example/redpacket"));
        closesOnAnOutsideTap(window);
        events.clear();
        dgs.get("dg-redpacket").setLinks(null);
        // Reopened with links set to null, the same banner tap must open nothing.
        open(1238, 104, "dg-redpacket", "video-1");
        banner.performClick();
        assertFalse(events.toString().contains("open"));
    }

    @Test
    public void couponShowsAndCopiesItsCodeAndOpensItsLink() {
        // The share info with the code is given before open(), whose own refreshWindowView call
        // must leave it in place for the code text and copy checks.
        overlay.refreshWindowView(750, 10004);
        overlay.showShareInfo(10004, "demo-t", "CODE-42");
        CouponAdView window = open(1240, 10004, "dg-coupon", "video-1");
        assertEquals("Coupon", window.titleText.getText().toString());
        assertEquals("CODE-42", window.couponCodeText.getText().toString());
        window.actionButton.performClick();
        assertEquals("CODE-42", clipboard());
        View banner = find(window, v -> v instanceof OvalImageView && v.hasOnClickListeners());
        banner.performClick();
        assertTrue(events.contains("open http://shop.example/coupon"));
        closesOnAnOutsideTap(window);
        events.clear();
        dgs.get("dg-coupon").setLinks(null);
        open(1240, 10004, "dg-coupon", "video-1");
        banner.performClick();
        assertFalse(events.toString().contains("open"));
    }

    @Test
    public void encyclopediaLikesOncePerVideoAndOpensItsLink() {
        BaikeCardView window = open(1239, 1, "dg-baike", "video-1");
        assertNotNull(text(window, "Baike"));
        window.likeButton.performClick();
        assertTrue(events.contains("like opt-baike"));
        // One like moves the count to 42.
        assertEquals("42", window.countView.getText().toString());
        text(window, "查看更多").performClick();
        assertTrue(events.contains("open http://shop.example/baike"));
        closesOnAnOutsideTap(window);
        window = open(1239, 1, "dg-baike", "video-1");
        assertFalse(window.likeButton.isEnabled());
        window = open(1239, 1, "dg-baike", "video-2");
        assertTrue(window.likeButton.isEnabled());
    }
}
