package cn.com.zalrivik.venvy.example;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import cn.com.zalrivik.venvy.stub.CloudServer;

/**
 * Runs the example under Robolectric, the Android host here, for 30 s of simulated playback,
 * against the cloud server's stand-in with the example data, publishing one push of each kind on
 * the way: mvn test -Dtest=ExampleRun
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
        // one push of each kind through the stand-in's broker, at these positions of the video
        String[] pushes = {"tag", "bubble", "dots", "remove", "vote"};
        long[] pushTimes = {5000, 8000, 10000, 14000, 16000};
        int pushed = 0;
        long reported = 0;
        // Under Robolectric uptimeMillis is the simulated clock, which idleMainLooper moves 100 ms
        // a pass, so the loop makes about 300 passes. The sleep gives worker threads real time to
        // answer.
        while (activity.getCurrentPosition() < 30000) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // At most one push per pass, in order: pushTimes must ascend and match pushes in
            // length.
            if (pushed < pushes.length && activity.getCurrentPosition() >= pushTimes[pushed]) {
                server.publish("videojj/demo", new String(Files.readAllBytes(Paths.get("stubs/data/push", pushes[pushed] + ".json")), "UTF-8"));
                pushed++;
            }
            // One line per 5 s of video, at 5, 10, ... 30 s.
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
