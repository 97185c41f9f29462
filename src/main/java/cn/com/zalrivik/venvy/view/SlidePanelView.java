/*
 * A panel that slides content in from the right over a full-size transparent overlay. show and
 * hide notify their listeners and run a 500 ms translationX animation on the content layout. hide
 * also posts a shared runnable that fires after the slide-out ends, and show cancels any pending
 * post of it. onCloseCloudWindow hides the panel and blocks every later show. The item, notice,
 * payload and reset hooks are empty here for subclasses to fill.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import cn.com.zalrivik.venvy.model.ad.AdItem;

public class SlidePanelView extends RelativeLayout {

	RelativeLayout overlayLayout;
	private RelativeLayout contentLayout;
	protected Context mContext;
	boolean showing = false;
	boolean showAllowed = true;
	protected OpenListener openListener;
	protected CloseListener closeListener;
	protected HideListener hideListener;
	protected ShowListener showListener;
	Handler handler = new Handler();
	/**
	 * The same instance is both posted by hide and removed by show, which is why removeCallbacks
	 * can cancel a pending hide.
	 */
	Runnable hideRunnable = new PanelHiddenRunnable(this);

	public SlidePanelView(Context context) {
		super(context);
		this.mContext = context;
		overlayLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		overlayLayout.setBackgroundColor(Color.parseColor("#00000000"));
		// The overlay starts invisible, so nothing shows until the first show call.
		overlayLayout.setVisibility(View.INVISIBLE);
		overlayLayout.setOnClickListener(new OuterClickListener(this));
		contentLayout = new RelativeLayout(mContext);
		contentLayout.setBackgroundColor(Color.parseColor("#00000000"));
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Because the content has its own click listener, it consumes taps on itself. Only taps on
		// the surrounding overlay reach OuterClickListener.
		contentLayout.setOnClickListener(new ContentClickListener(this));
		overlayLayout.addView(contentLayout, contentParams);
		addView(overlayLayout, overlayParams);
	}

	/**
	 * After this, show does nothing for the life of this view because no code here sets
	 * showAllowed back to true.
	 */
	public final void onCloseCloudWindow() {
		showAllowed = false;
		hide();
	}

	public final void setContentView(View view, RelativeLayout.LayoutParams params) {
		// Any previous content is dropped first, so passing a null view simply clears the panel.
		contentLayout.removeAllViews();
		if (view != null) {
			contentLayout.addView(view, params);
		}
	}

	public void show() {
		if (showAllowed) {
			// A hide still sliding out must not end this show.
			handler.removeCallbacks(hideRunnable);
			if (showListener != null) {
				showListener.onShow();
			}
			// The content slides from its own width to zero. For a 300 px wide panel, it moves
			// from 300 to 0. Before the first layout the width is 0, so no slide is seen.
			animateTranslation(contentLayout.getWidth(), 0);
			overlayLayout.setVisibility(View.VISIBLE);
			showing = true;
		}
	}

	public final boolean isShowing() {
		return showing;
	}

	public void hide() {
		if (hideListener != null) {
			hideListener.onHide();
		}
		// The listener is told before the animation starts, and hide runs even when the panel
		// is not showing.
		animateTranslation(0, contentLayout.getWidth());
		// finish hiding once the slide-out animation has run
		handler.postDelayed(hideRunnable, 500L);
	}

	private void animateTranslation(int from, int to) {
		// nineoldandroids ObjectAnimator sets translationX through property animation. A new
		// animator and set are built on every call, so overlapping calls each run their own
		// animation.
		ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationX", new float[]{from, to});
		animator.setDuration(500L);
		AnimatorSet group = new AnimatorSet();
		group.play(animator);
		group.start();
	}

	public void showItem(AdItem content) {
		// Passes an index of -1 because no position is known.
		onItemShown(content, -1);
	}

	public void onItemShown(AdItem content, int index) {
	}

	public final void setOpenListener(OpenListener openListener) {
		this.openListener = openListener;
	}

	public final void setShowListener(ShowListener showListener) {
		this.showListener = showListener;
	}

	public final void setHideListener(HideListener hideListener) {
		this.hideListener = hideListener;
	}

	public final void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	public void onNotice(String text) {
	}

	public void onPayload(String first, String second) {
	}

	public void onReset() {
	}

	/**
	 * This is the only place in this class that sets showing back to false; hide itself leaves the
	 * flag unchanged.
	 */
	static void access$100(SlidePanelView panel) {
		panel.showing = false;
	}
}
