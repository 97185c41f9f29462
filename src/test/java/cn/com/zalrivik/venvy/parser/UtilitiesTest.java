/*
 * Checks the helpers: resource lookup by name, detection of a second fast tap, per-file preference
 * storage, normalizing server colour strings so Color.parseColor accepts them, and a countdown
 * that writes whole seconds into a TextView. Each test stands alone, apart from
 * aSecondTapWithinHalfASecondIsFast, which first calls StandIn.forgetEarlierTests.
 */
package cn.com.zalrivik.venvy.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.com.zalrivik.venvy.StandIn;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resourcesAreFoundByNameAndAnUnknownNameGivesZero() {
        // Lookup is by resource name and returns 0 for any name that does not exist.
        int like = ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_like");
        assertNotEquals(0, like);
        // the like mask is read as a bitmap
        assertTrue(context.getResources().getDrawable(like) instanceof BitmapDrawable);
        assertNotEquals(0, ResourceUtil.getStyleId(context, "venvy_iva_sdk_dialog_dg_style"));
        assertEquals(0, ResourceUtil.getDrawableId(context, "venvy_iva_sdk_no_such_image"));
        assertEquals(0, ResourceUtil.getStyleId(context, "venvy_iva_sdk_no_such_style"));
    }

    @Test
    public void aSecondTapWithinHalfASecondIsFast() throws Exception {
        StandIn.forgetEarlierTests();
        // The calls land at 0, 0, 300 and 600 ms. Only the first counts as a real tap, and the
        // later calls are measured from it: 0 and 300 are inside half a second and count as fast,
        // while 600 is not. If the gap were measured from the previous call, the last result would
        // be true.
        assertFalse(AnimationHelper.isFastClick());
        assertTrue(AnimationHelper.isFastClick());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(AnimationHelper.isFastClick());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(AnimationHelper.isFastClick());
    }

    @Test
    public void likesVotesAndTimesAreKeptPerFile() {
        assertFalse(PrefsHelper.getBoolean(context, "video1", "tag0"));
        PrefsHelper.putBoolean(context, "video1", "tag0", true);
        assertTrue(PrefsHelper.getBoolean(context, "video1", "tag0"));
        // Keys belong to one file, so the same key under video2 is still unset.
        assertFalse(PrefsHelper.getBoolean(context, "video2", "tag0"));
        PrefsHelper.saveVote(context, "video1", "tag_vote", 2);
        // saveVote writes an int to the SharedPreferences file named after the video, under the
        // given key.
        assertEquals(2, context.getSharedPreferences("video1", Context.MODE_PRIVATE).getInt("tag_vote", 0));
        assertEquals(0, PrefsHelper.getLong(context, "video1", "card"));
        PrefsHelper.putLong(context, "video1", "card", 1234L);
        assertEquals(1234L, PrefsHelper.getLong(context, "video1", "card"));
        // clear empties the whole file, so both the boolean and the long go back to their
        // defaults.
        PrefsHelper.clear(context, "video1");
        assertFalse(PrefsHelper.getBoolean(context, "video1", "tag0"));
        assertEquals(0, PrefsHelper.getLong(context, "video1", "card"));
    }

    @Test
    public void serverColoursBecomeParseable() {
        // Four-byte colours with a leading # parse the same after normalize. A missing # is added,
        // and a "0x" prefix is turned into a form parseColor accepts.
        assertEquals(Color.parseColor("#C8000000"), Color.parseColor(StringUtil.normalize("#C8000000")));
        assertEquals(Color.parseColor("#FF8800"), Color.parseColor(StringUtil.normalize("FF8800")));
        assertEquals(Color.parseColor("#80FF8800"), Color.parseColor(StringUtil.normalize("0x80FF8800")));
    }

    @Test
    public void theCountdownShowsWholeSecondsDownToZero() {
        TextView textView = new TextView(context);
        // Counting down from 3000 ms, the text shows 3 right after start, 2 after one second and 0
        // after 3.5 seconds in total.
        CountdownTimer timer = new CountdownTimer(3000);
        timer.setTextView(textView);
        timer.start();
        ShadowLooper.idleMainLooper();
        assertEquals("3", textView.getText().toString());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("2", textView.getText().toString());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("0", textView.getText().toString());
    }
}
