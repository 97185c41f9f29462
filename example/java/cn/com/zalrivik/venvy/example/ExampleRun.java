package cn.com.zalrivik.venvy.example;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.com.zalrivik.venvy.stub.CloudServer;

/**
 * Runs the example under Robolectric, the Android host here, for 30 s of simulated playback,
 * against the cloud server's stand-in with the example data: mvn test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void play() throws Exception {
        CloudServer server = CloudServer.start(new File("stubs/data"));
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra(ExampleActivity.EXTRA_SERVER, server.httpAddress())
                .putExtra(ExampleActivity.EXTRA_BROKER, server.brokerAddress());
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class, intent).setup();
        ExampleActivity activity = controller.get();
        long reported = 0;
        while (activity.getCurrentPosition() < 30000) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (activity.getCurrentPosition() >= reported + 5000) {
                reported += 5000;
                System.out.println("example: at " + reported / 1000 + " s of the video, "
                        + activity.ivaView.getChainChildCount() + " tags over it");
            }
        }
        controller.pause().stop().destroy();
        server.stop();
    }
}
