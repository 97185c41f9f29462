package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import cn.com.zalrivik.venvy.model.ad.AdItem;

/**
 * Panel that slides its content in from the right edge over a transparent full-size overlay that
 * takes outside clicks.
 */
public class SlidePanelView extends RelativeLayout {

	RelativeLayout overlayLayout;
	private RelativeLayout contentLayout;
	protected Context mContext;
	boolean showing = false;
	boolean showAllowed = true;
	protected PanelEventListener panelEventListener;
	protected PanelCallback panelCallback;
	protected OnPanelHideListener onPanelHideListener;
	protected OnPanelShowListener onPanelShowListener;
	Handler handler = new Handler();
	Runnable hideRunnable = new PanelHiddenRunnable(this);

	public SlidePanelView(Context context) {
		super(context);
		this.mContext = context;
		overlayLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		overlayLayout.setBackgroundColor(Color.parseColor("#00000000"));
		overlayLayout.setVisibility(View.INVISIBLE);
		overlayLayout.setOnClickListener(new OuterClickListener(this));
		contentLayout = new RelativeLayout(mContext);
		contentLayout.setBackgroundColor(Color.parseColor("#00000000"));
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		contentLayout.setOnClickListener(new ContentClickListener(this));
		overlayLayout.addView(contentLayout, contentParams);
		addView(overlayLayout, overlayParams);
	}

	/**
	 * After this, showPanel does nothing for the life of this view because no code here sets
	 * showAllowed back to true.
	 */
	public final void onCloseCloudWindow() {
		showAllowed = false;
		hidePanel();
	}

	public final void setPanelContent(View view, RelativeLayout.LayoutParams params) {
		contentLayout.removeAllViews();
		if (view != null) {
			contentLayout.addView(view, params);
		}
	}

	public void showPanel() {
		if (showAllowed) {
			if (onPanelShowListener != null) {
				onPanelShowListener.onPanelShow();
			}
			// Starts the content one full width off to the right and slides it to its resting
			// place; a width of 0 before the first layout means no visible slide.
			animateTranslation(contentLayout.getWidth(), 0);
			overlayLayout.setVisibility(View.VISIBLE);
			// showing turns true at once, while hiding clears it only after the delayed runnable
			// runs, so isShowing stays true for the 500ms slide-out.
			showing = true;
		}
	}

	public final boolean isShowing() {
		return showing;
	}

	public void hidePanel() {
		if (onPanelHideListener != null) {
			onPanelHideListener.onPanelHide();
		}
		// The listener is told before the animation starts, and hidePanel runs even when the panel
		// is not showing.
		animateTranslation(0, contentLayout.getWidth());
		// finish hiding once the slide-out animation has run
		handler.postDelayed(hideRunnable, 500L);
	}

	private void animateTranslation(int from, int to) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationX", new float[]{from, to});
		animator.setDuration(500L);
		AnimatorSet group = new AnimatorSet();
		group.play(animator);
		group.start();
	}

	public void bindData(AdItem content) {
		// An index of -1 means no particular item.
		bindData(content, -1);
	}

	public void bindData(AdItem content, int index) {
	}

	public final void setPanelEventListener(PanelEventListener panelEventListener) {
		this.panelEventListener = panelEventListener;
	}

	public final void setOnPanelShowListener(OnPanelShowListener onPanelShowListener) {
		this.onPanelShowListener = onPanelShowListener;
	}

	public final void setOnPanelHideListener(OnPanelHideListener onPanelHideListener) {
		this.onPanelHideListener = onPanelHideListener;
	}

	public final void setPanelCallback(PanelCallback panelCallback) {
		this.panelCallback = panelCallback;
	}

	public void updateText(String text) {
	}

	public void updateTexts(String first, String second) {
	}

	public void refresh() {
	}

	/**
	 * Lets the delayed hide runnable clear the showing flag.
	 */
	static void access$100(SlidePanelView panel) {
		panel.showing = false;
	}
}
