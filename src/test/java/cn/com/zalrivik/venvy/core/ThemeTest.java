/*
 * Checks that a config reply served through StandIn for api/config sets the global theme colour
 * and the three switch fields on IvaView, and that a later reply with an empty colour turns the
 * switches off but keeps the colour. setUp starts StandIn and calls IvaView.init before the test
 * builds any IvaView. The test assigns ivaView, and tearDown releases it before stopping StandIn.
 */
package cn.com.zalrivik.venvy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.zalrivik.venvy.StandIn;
import cn.com.zalrivik.venvy.global.ThemeColor;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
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
    public void theConfigSetsTheColourAndTheSwitches() throws Exception {
        // The reply is registered before the view exists, so the first setVideoPath call picks it
        // up.
        standIn.reply("api/config", "{\"status\":0,\"msg\":{\"config\":{\"tomyapp\":true,\"windmill\":true,\"bubble\":true,\"color\":\"#123456\"}}}");
        ivaView = new IvaView(context);
        ivaView.setVideoPath(Uri.parse("http://video.example/a.mp4"));
        // The reply lands after setVideoPath returns, so the test waits for the colour before it
        // reads the switches.
        StandIn.await(() -> "#123456".equals(ThemeColor.getColor()));
        assertTrue(ivaView.mToMyApp);
        assertTrue(ivaView.mWindmill);
        assertTrue(ivaView.mBubble);
        // an empty colour keeps the one set
        standIn.reply("api/config", "{\"status\":0,\"msg\":{\"config\":{\"color\":\"\"}}}");
        ivaView.setVideoPath(Uri.parse("http://video.example/b.mp4"));
        // The second reply leaves out tomyapp, so mToMyApp going false shows that reply has been
        // applied; only then is the colour checked.
        StandIn.await(() -> !ivaView.mToMyApp);
        assertEquals("#123456", ThemeColor.getColor());
    }
}
