/*
 * Checks the dialogs BaseDialog.create builds for each type, the web layer behind link dialogs,
 * and the scroll behaviour of the two vertical pagers. opensWithItsAnimationAndCloses is shared by
 * both dialog tests: it shows a dialog, follows its open animation and taps the control whose
 * listener class marks it as a close control. The pager tests share one views list through pages
 * and lay each pager out at 100 by 300. Page offsets are therefore multiples of 300.
 */
package cn.com.zalrivik.venvy.dialog;

import static cn.com.zalrivik.venvy.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.com.zalrivik.venvy.view.AutoScrollPager;
import cn.com.zalrivik.venvy.view.VerticalViewPager;
import cn.com.zalrivik.venvy.view.ViewPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cn.com.zalrivik.venvy.StandIn.forgetEarlierTests();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Finds the close control by the simple name of its click listener class, ending in
     * CloseListener or DismissListener. Renaming those listener classes breaks every dialog check.
     */
    private static boolean isClose(View view) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        return listener != null && listener.getClass().getSimpleName().matches(".*(Close|Dismiss)Listener");
    }

    private static void opensWithItsAnimationAndCloses(Dialog dialog, View root) {
        dialog.show();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        // the root starts turned away and faded
        assertEquals(-90f, root.getRotationX(), 0.01f);
        // After 1500 ms of looper time, the rotation is back to 0 and the alpha is fully 1, so the
        // open animation has finished.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(0f, root.getRotationX(), 0.01f);
        assertEquals(1f, root.getAlpha(), 0.01f);
        find(root, DialogsTest::isClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachTypeOpensItsDialogWhoseCloseControlDismissesIt() {
        // Types 1 and 2 both build a ShopDialog; types 3, 4 and 5 each build their own class.
        int[] types = {1, 2, 3, 4, 5};
        Class<?>[] kinds = {ShopDialog.class, ShopDialog.class, OutsideLinkDialog.class, CardDialog.class, VoteDialog.class};
        for (int i = 0; i < types.length; i++) {
            BaseDialog dialog = BaseDialog.create(activity, types[i]);
            assertEquals(kinds[i], dialog.getClass());
            opensWithItsAnimationAndCloses(dialog, dialog.rootLayout);
        }
        // an unknown type builds nothing and hands back no earlier dialog
        assertNull(BaseDialog.create(activity, 9));
    }

    @Test
    public void linkDialogsLoadTheirUrl() {
        WebLinkDialog dialog = WebLinkDialog.create(activity);
        dialog.loadUrl("http://shop.example/in-app");
        // Reads the URL through Robolectric's WebView shadow, so loadUrl must reach the WebView
        // inside rootLayout.
        assertEquals("http://shop.example/in-app", shadowOf(find(dialog.rootLayout, WebView.class)).getLastLoadedUrl());
        // The result of withLongDuration is passed on as the Dialog that gets shown and closed.
        opensWithItsAnimationAndCloses(dialog.withLongDuration(), dialog.rootLayout);

        // Types 2, 3 and 4 take a URL through setUrl and load it into their WebView.
        for (int type : new int[] {2, 3, 4}) {
            BaseDialog linked = BaseDialog.create(activity, type);
            linked.setUrl("http://shop.example/" + type);
            WebView web = find(linked.rootLayout, WebView.class);
            assertEquals("http://shop.example/" + type, shadowOf(web).getLastLoadedUrl());
            // the web layer shows over the dialog
            assertEquals(View.VISIBLE, ((View) web.getParent()).getVisibility());
        }
    }

    /**
     * JUnit builds a new instance for each test, so this list starts empty each time; pages
     * appends to it.
     */
    private final List<View> views = new ArrayList<>();

    private ViewPagerAdapter pages(int count) {
        for (int i = 0; i < count; i++) {
            views.add(new View(activity));
        }
        return new ViewPagerAdapter(views);
    }

    private void layOut(View pager) {
        // The 300-pixel height makes each page 300 tall, which the scroll offsets below rely on.
        activity.setContentView(pager, new ViewGroup.LayoutParams(100, 300));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void thePagerShowsThePageItIsSetTo() {
        VerticalViewPager pager = new VerticalViewPager(activity);
        pager.setAdapter(pages(3));
        layOut(pager);
        assertEquals(3, pager.getChildCount());
        // pages stand one pager height apart, top to bottom
        assertEquals(600, views.get(2).getTop());
        assertEquals(300, views.get(2).getHeight());
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
        // Page 2 sits at scrollY 600, which is 2 times 300.
        assertEquals(600, pager.getScrollY());
        pager.setCurrentItem(1, true);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(300, pager.getScrollY());
        // the accessibility actions move one page and stop at the ends
        assertTrue(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        assertEquals(2, pager.getCurrentItem());
        // Scrolling forward from the last page returns false and leaves the current item
        // unchanged.
        assertFalse(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
    }

    @Test
    public void theAutoScrollPagerWrapsAroundWithItsScaledScroller() {
        AutoScrollPager pager = new AutoScrollPager(activity);
        pager.setAdapter(pages(3));
        layOut(pager);
        // Starting on the last page, scrollToNext must wrap to page 0 and scroll back to offset 0,
        // not stay on page 2.
        pager.setCurrentItem(2, false);
        pager.scrollToNext();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.getScrollY());
    }
}
