/*
 * Taps the example video's tags through IvaView against StandIn's server and checks what follows:
 * the tap reported, each tag's window opened with the server's data, votes sent, dialogs shown
 * with the time they were open reported, and links opened in the app or handed to the host. The
 * test is the link and dismiss listener and records those callbacks in host. setUp gives no video,
 * so each test calls load first; tap finds a tag by id and clicks it, and sent waits for a request
 * and returns its parameters.
 */
package cn.com.zalrivik.venvy.core;

import static cn.com.zalrivik.venvy.Views.text;
import static cn.com.zalrivik.venvy.Views.find;
import static cn.com.zalrivik.venvy.Views.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.zalrivik.venvy.StandIn;
import cn.com.zalrivik.venvy.dialog.ShopDialog;
import cn.com.zalrivik.venvy.dialog.WebLinkDialog;

/**
 * Taps on the example video's tags, end to end through IvaView against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TapTest implements OutsideLinkClickListener, TagDismissListener {
    /**
     * Host callbacks as they came: "link <url>", "link closed" or "dismissed".
     */
    private final List<String> host = new ArrayList<>();
    private StandIn standIn;
    private IvaView ivaView;

    @Override
    public void onLinkClick(String url) {
        host.add("link " + url);
    }

    @Override
    public void onLinkClose() {
        host.add("link closed");
    }

    @Override
    public void onTagDismiss() {
        host.add("dismissed");
    }

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IvaView.init(activity, "test-app-key");
        ivaView = new IvaView(activity);
        activity.setContentView(ivaView);
        ivaView.setRenderSize(640, 360);
        ivaView.setOutsideLinkClickListener(this);
        ivaView.setTagDismissListener(this);
        StandIn.forgetEarlierTests();
    }

    @After
    public void tearDown() {
        ivaView.release();
        standIn.stop();
    }

    private void load() {
        ivaView.setVideoPath(Uri.parse("http://video.example/demo.mp4"));
        // Taps wait until all 16 tags of the example data are built and the video has its id from
        // the server.
        StandIn.await(() -> ivaView.mTagViews.size() == 16 && ivaView.mVideoId != null);
        StandIn.settle(100);
    }

    private void tap(String tagId) {
        for (cn.com.zalrivik.venvy.widget.IvaView view : ivaView.mTagViews) {
            if (tagId.equals(view.getItem().getId())) {
                // Clicks the first view that takes a tap inside the tag's first child, then gives
                // 600 ms for the window and its requests.
                clickable(view.getChildAt(0)).performClick();
                StandIn.settle(600);
                return;
            }
        }
        // An unknown tag id fails the test with that id as the message.
        throw new AssertionError(tagId);
    }

    private View window(int tag) {
        return ivaView.mShowTagLayout.findViewWithTag(tag);
    }

    /**
     * Parameters of the latest request to the path, after waiting for at least one; a path hit
     * several times gives the last.
     */
    private Map<String, String> sent(String path) {
        StandIn.await(() -> !standIn.server.requests(path).isEmpty());
        List<cn.com.zalrivik.venvy.stub.CloudServer.Request> requests = standIn.server.requests(path);
        return requests.get(requests.size() - 1).params;
    }

    @Test
    public void aTapReportsTheTagAndOpensItsWindowWithTheServersData() {
        load();
        tap("t-baike");
        assertEquals("t-baike", sent("/api/tracks/clickTag").get("tag"));
        // Both click urls of the tag's dg must be called before the window is checked.
        sent("/click/dg-baike");
        sent("/click-end/dg-baike");
        assertNotNull(text(window(1239), "Baike"));
        tap("t-ad");
        assertNotNull(text(window(1235), "Ad card"));
        tap("t-swing");
        // the carousel may have moved on to another figure
        assertTrue(text(window(1241), "Figure one") != null || text(window(1241), "Figure two") != null
                || text(window(1241), "Figure three") != null);
        tap("t-cards");
        assertNotNull(text(window(1236), "还差两张哦"));
        tap("t-vote");
        sent("/api/dgs/dg-vote/options");
        StandIn.await(() -> text(window(1237), "Blue") != null);
        tap("t-coupon");
        sent("/api/dgs/dg-coupon/config");
        StandIn.await(() -> text(window(1240), "CODE-2026") != null);
        // the code is kept, so the next tap shows it without asking again
        tap("t-coupon");
        assertEquals(1, standIn.server.requests("/api/dgs/dg-coupon/config").size());
    }

    @Test
    public void likesAndVotesAreSentAndTheVoteRefreshes() {
        load();
        tap("t-ad");
        View banner = window(1235);
        // Tapping the image in the banner sends a vote that carries the option, dg, tag and video
        // ids.
        find(banner, cn.com.zalrivik.venvy.view.MaskedImageView.class).performClick();
        Map<String, String> vote = sent("/api/dgs/vote/v2");
        assertEquals("opt-ad", vote.get("optionId"));
        assertEquals("dg-ad", vote.get("dgId"));
        assertEquals("t-ad", vote.get("tagId"));
        assertEquals("demo", vote.get("videoId"));
        assertNotNull(text(banner, "13"));

        tap("t-vote");
        StandIn.await(() -> text(window(1237), "Blue") != null);
        TextView blue = text(window(1237), "Blue");
        ((ViewGroup) blue.getParent()).getChildAt(1).performClick();
        // The ad vote was the first request, so the vote window's is the second; sent then returns
        // that latest one.
        StandIn.await(() -> standIn.server.requests("/api/dgs/vote/v2").size() == 2);
        assertEquals("opt-b", sent("/api/dgs/vote/v2").get("optionId"));
        // message 20000 refreshes the vote window, which keeps the time of this vote
        StandIn.await(() -> ivaView.getContext().getSharedPreferences("dg-vote", 0).getLong("dg-vote", 0) > 0);
    }

    @Test
    public void aShopTagOpensItsDialogAndItsCloseIsReportedWithTheTimeOpen() {
        load();
        tap("t-shop");
        // The tap opens a ShopDialog whose WebView loads the tag's shop url.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShopDialog);
        assertTrue(dialog.isShowing());
        assertEquals("http://shop.example/shop", shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // About a second passes on both clocks while the dialog is open, so the time reported on
        // dismiss is at least 1000.
        StandIn.settle(1000);
        dialog.dismiss();
        StandIn.settle(100);
        // Dismissing the dialog calls the host's onTagDismiss.
        assertTrue(host.contains("dismissed"));
        Map<String, String> time = sent("/api/tracks/showDgTime");
        assertEquals("t-shop", time.get("tag"));
        assertEquals("dg-shop", time.get("dg"));
        assertTrue(Long.parseLong(time.get("time")) >= 1000);
    }

    @Test
    public void aLinkOpensInAppOrAtTheHostAndIsReported() throws Exception {
        load();
        // the example config opens links in the app
        StandIn.await(() -> ivaView.mToMyApp);
        // With in-app links on, the tap opens a WebLinkDialog and reports the click.
        tap("t-image");
        WebLinkDialog dialog = (WebLinkDialog) ShadowDialog.getLatestDialog();
        assertEquals("http://shop.example/image", shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        Map<String, String> click = sent("/api/tracks/clickLink");
        assertEquals("t-image", click.get("tag"));
        assertEquals("dg-image", click.get("dg"));
        assertEquals("demo", click.get("video"));
        // Dismissing the link dialog calls onLinkClose.
        dialog.dismiss();
        StandIn.settle(100);
        assertTrue(host.contains("link closed"));

        // with the in-app switch off the host gets the link
        standIn.reply("api/config", "{\"status\":0,\"msg\":{\"config\":{\"tomyapp\":false}}}");
        // Loading again fetches the replaced config, which turns the in-app switch off.
        load();
        StandIn.await(() -> !ivaView.mToMyApp);
        tap("t-baike");
        // The link text in the dg window now goes to onLinkClick, and a second click report
        // follows.
        text(window(1239), "查看更多").performClick();
        assertTrue(host.contains("link http://shop.example/baike"));
        StandIn.await(() -> standIn.server.requests("/api/tracks/clickLink").size() == 2);

        // closing a window calls the host and reports the time it was open
        ((cn.com.zalrivik.venvy.view.SlidePanelView) window(1239)).hide();
        // hide() above closes the panel; sent returns the newest time report, which must name
        // t-baike.
        StandIn.settle(100);
        assertEquals("t-baike", sent("/api/tracks/showDgTime").get("tag"));
    }
}
