/*
 * Plays the example video's chat bubbles by moving a position value that IvaView reads through its
 * current-position listener, then runs the looper so the bubbles can come and go. Each test starts
 * from a fresh StandIn server and an IvaView set as the content of a Robolectric activity, and
 * waits until the four stored bubbles are built. The test is itself the send-chat and
 * show-keyboard listener, so each callback lands in host for the asserts.
 */
package cn.com.zalrivik.venvy.core;

import static cn.com.zalrivik.venvy.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.com.video.venvy.util.MD5Util;
import cn.com.zalrivik.venvy.StandIn;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.view.CardTitleView;
import cn.com.zalrivik.venvy.widget.ChatInputView;

/**
 * The example video's chat bubbles over IvaView as a position clock plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest implements SendChatListener, ShowKeyboardListener {
    /**
     * Host callbacks in the order they came, as "sent <text>" or "keyboard".
     */
    private final List<String> host = new ArrayList<>();
    /**
     * The playback position in ms that the listener hands out; volatile so a read on any thread
     * sees the last value playTo wrote.
     */
    private volatile long position = 0;
    private StandIn standIn;
    private Activity activity;
    private IvaView ivaView;

    @Override
    public void onSendChat(String data) {
        host.add("sent " + data);
    }

    @Override
    public void onShowKeyboard() {
        host.add("keyboard");
    }

    @Before
    public void setUp() throws Exception {
        // Cleared first, so a tap time or an animation left by an earlier test cannot hold up this
        // test's bubbles or input.
        StandIn.forgetEarlierTests();
        standIn = StandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IvaView.init(activity, "test-app-key");
        ivaView = new IvaView(activity);
        activity.setContentView(ivaView);
        ivaView.setSendChatListener(this);
        ivaView.setShowKeyboardListener(this);
        ivaView.setCurrentPositionListener(() -> position);
        ivaView.setVideoPath(Uri.parse("http://video.example/demo.mp4"));
        // Tests start only once all four stored bubbles are built; shown() counts from these.
        StandIn.await(() -> ivaView.mChatItemLayouts.size() == 4);
    }

    @After
    public void tearDown() {
        ivaView.release();
        standIn.stop();
    }

    /**
     * Titles of the bubbles on screen, in stored order: a built bubble counts only while it has a
     * parent.
     */
    private List<String> shown() {
        List<String> titles = new ArrayList<>();
        for (View bubble : ivaView.mChatItemLayouts) {
            if (bubble.getParent() != null) {
                titles.add(((CardTitleView) bubble).getCardInfo().getTitle());
            }
        }
        return titles;
    }

    private void playTo(long millis) {
        position = millis;
        // 300 ms of looper time lets the bubble timing react to the new position before the
        // asserts run.
        StandIn.settle(300);
    }

    @Test
    public void storedBubblesComeAtTheirTimesAndLeave() {
        // every bubble has an avatar, the last of the page too
        for (View bubble : ivaView.mChatItemLayouts) {
            assertNotEquals(0, ((CardTitleView) bubble).getCardInfo().getImage());
        }
        // the config, fetched beside the bubbles, opens the chat input
        StandIn.await(() -> find(ivaView, ChatInputView.class).getVisibility() == View.VISIBLE);
        playTo(1000);
        assertTrue(shown().isEmpty());
        // a bubble 300 ms or less before the next starts 300 ms early
        playTo(1800);
        assertEquals("[What a goal!]", shown().toString());
        playTo(3000);
        assertEquals("[What a goal!, Again!]", shown().toString());
        playTo(6500);
        assertTrue(shown().isEmpty());
        playTo(9500);
        assertEquals("[Who is that?]", shown().toString());
        // a bubble exactly one second before the next is kept
        playTo(10500);
        assertEquals("[Who is that?, The keeper]", shown().toString());
    }

    @Test
    public void aSentBubbleIsPostedSignedAndShown() {
        // The position is 4000 when the bubble is sent, and the signed time field below must match
        // it.
        playTo(4000);
        ChatInputView input = find(ivaView, ChatInputView.class);
        View logo = null;
        for (View view : input.getTouchables()) {
            View.OnClickListener listener = shadowOf(view).getOnClickListener();
            // Matches the listener by its class name; if more than one touchable has it, the last
            // one wins.
            if (listener != null && listener.getClass().getSimpleName().equals("InputClickListener")) {
                logo = view;
            }
        }
        logo.performClick();
        assertTrue(host.contains("keyboard"));
        find(input, EditText.class).setText("Hello");
        TextView send = null;
        for (View view : input.getTouchables()) {
            // Keeps the last touchable text view with this label; clicking it hands the typed text
            // to onSendChat.
            send = view instanceof TextView && "发送".contentEquals(((TextView) view).getText()) ? (TextView) view : send;
        }
        send.performClick();
        assertTrue(host.contains("sent Hello"));
        StandIn.await(() -> !standIn.server.requests("/api/bubbles").isEmpty());
        Map<String, String> post = standIn.server.requests("/api/bubbles").get(0).params;
        assertEquals("POST", standIn.server.requests("/api/bubbles").get(0).method);
        Map<String, String> signed = new LinkedHashMap<>();
        signed.put("time", "4000");
        signed.put("title", "Hello");
        // The send time is read back from the request, since it is set when posting; the token
        // only matches if the request was signed over these fields in this same order, which
        // LinkedHashMap keeps.
        signed.put("utctime", post.get("utctime"));
        signed.put("v", "demo");
        assertEquals(MD5Util.vvcommontokenencryption("test-app-key", StringUtil.mapToJson(signed), activity.getPackageName()), post.get("venvy_token"));
        assertNotNull(post.get("venvy_identity"));
        StandIn.await(() -> shown().contains("Hello"));
    }
}
