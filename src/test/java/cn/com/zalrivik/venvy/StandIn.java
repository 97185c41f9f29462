package cn.com.zalrivik.venvy;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import cn.com.zalrivik.venvy.core.IvaView;
import cn.com.zalrivik.venvy.stub.CloudServer;

/**
 * The cloud server's stand-in over a copy of the example data, with the SDK pointed at it.
 */
public final class StandIn {
    public final CloudServer server;
    private final File data;

    private StandIn(File data) throws IOException {
        this.data = data;
        this.server = CloudServer.start(data);
        IvaView.setServerAddress(server.httpAddress(), server.brokerAddress());
    }

    public static StandIn start() throws IOException {
        Path source = Paths.get("stubs/data");
        // Tests write replies into this copy, so stubs/data stays as it is for the next test.
        Path copy = Files.createTempDirectory("stand-in");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Files.walk lists a directory before its contents, so each target directory
                // exists before its files are copied; the source itself maps onto the copy root.
                Path target = copy.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        return new StandIn(copy.toFile());
    }

    /** Replaces the reply of a path. */
    public void reply(String path, String json) throws IOException {
        // The path has no leading slash and gains ".json"; "api/videos" becomes
        // data/api/videos.json.
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        server.stop();
    }

    /**
     * Clears what earlier tests in this JVM left in static state: the fast-click guard's last tap,
     * at a time this test's clock may not have reached, and NineOldAndroids' running animations,
     * whose next frame went with the looper's reset and which would hold up every new one.
     */
    public static void forgetEarlierTests() throws ReflectiveOperationException {
        java.lang.reflect.Field last = cn.com.zalrivik.venvy.parser.AnimationHelper.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so a last tap from an earlier test would still count here.
        last.setLong(null, 0L);
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /** Runs the main looper, in simulated and real time, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // A limit of ten seconds of real time, whatever the simulated clock does.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            settle(10);
        }
    }

    /** Runs the main looper for about this many ms, in simulated and real time. */
    public static void settle(long millis) {
        // The loop moves in 10 ms steps, so millis is rounded up: 15 runs two steps, 20 ms, and 0
        // runs none.
        for (long waited = 0; waited < millis; waited += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the loop still runs its remaining steps.
                Thread.currentThread().interrupt();
            }
        }
    }
}
