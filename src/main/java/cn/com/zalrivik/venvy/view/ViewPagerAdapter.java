/*
 * PagerAdapter over a list of pre-built views. The page at a position is the view at that index:
 * it is added to the container when instantiated and removed when destroyed. The view also serves
 * as the page key, so isViewFromObject is an identity check. The state and update hooks do
 * nothing.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

	/**
	 * The list is stored as given. Its size is the page count, and positions index into it.
	 */
	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}
	/**
	 * The view to remove is found by position in the list, not through the passed object.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView(views.get(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewGroup) container).addView(views.get(position), 0);
		return views.get(position);
	}


	@Override
	public final boolean isViewFromObject(View view, Object object) {
		if (view == object) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}

}
