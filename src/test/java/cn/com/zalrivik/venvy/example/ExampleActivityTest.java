/*
 * Starts ExampleActivity with StandIn's HTTP and broker addresses in its intent. It then checks
 * that ivaView is a later sibling of videoArea under the same parent and has the same width,
 * height and top. Finally it waits for the viewVideo track request before destroying the activity
 * and stopping StandIn.
 */
package cn.com.zalrivik.venvy.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.zalrivik.venvy.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    @Test
    public void startsWithIvaViewOverTheVideoArea() throws Exception {
        StandIn standIn = StandIn.start();
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra(ExampleActivity.EXTRA_SERVER, standIn.server.httpAddress())
                .putExtra(ExampleActivity.EXTRA_BROKER, standIn.server.brokerAddress());
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class, intent).setup();
        ExampleActivity activity = controller.get();
        assertSame(activity.videoArea.getParent(), activity.ivaView.getParent());
        android.view.ViewGroup root = (android.view.ViewGroup) activity.ivaView.getParent();
        // A higher child index draws later, so ivaView lies over the video area.
        assertTrue(root.indexOfChild(activity.ivaView) > root.indexOfChild(activity.videoArea));
        // Without this, the equal-size checks below would also pass when both views are still
        // zero-sized.
        assertTrue(activity.videoArea.getWidth() > 0);
        assertEquals(activity.videoArea.getWidth(), activity.ivaView.getWidth());
        assertEquals(activity.videoArea.getHeight(), activity.ivaView.getHeight());
        assertEquals(activity.videoArea.getTop(), activity.ivaView.getTop());
        // the example's video registers with the stand-in
        StandIn.await(() -> !standIn.server.requests("/api/tracks/viewVideo").isEmpty());
        // The activity is destroyed before StandIn stops.
        controller.destroy();
        standIn.stop();
    }
}
