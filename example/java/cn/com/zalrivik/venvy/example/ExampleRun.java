package cn.com.zalrivik.venvy.example;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Runs the example under Robolectric, the Android host here, for 30 s of simulated playback:
 * mvn test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void play() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class, intent).setup();
        for (int tick = 1; tick <= 300; tick++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (tick % 50 == 0) {
                System.out.println("example: " + tick / 10 + " s played");
            }
        }
        controller.pause().stop().destroy();
    }
}
