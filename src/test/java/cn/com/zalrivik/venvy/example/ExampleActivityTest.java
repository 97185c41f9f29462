package cn.com.zalrivik.venvy.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    @Test
    public void startsWithIvaViewOverTheVideoArea() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        assertSame(activity.videoArea.getParent(), activity.ivaView.getParent());
        android.view.ViewGroup root = (android.view.ViewGroup) activity.ivaView.getParent();
        assertTrue(root.indexOfChild(activity.ivaView) > root.indexOfChild(activity.videoArea));
        assertTrue(activity.videoArea.getWidth() > 0);
        assertEquals(activity.videoArea.getWidth(), activity.ivaView.getWidth());
        assertEquals(activity.videoArea.getHeight(), activity.ivaView.getHeight());
        assertEquals(activity.videoArea.getTop(), activity.ivaView.getTop());
    }
}
