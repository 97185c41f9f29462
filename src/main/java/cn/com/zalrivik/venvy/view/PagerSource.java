/*
 * Abstract pager data source that reports its item count and whether it is available.
 * destroyItemRequired always throws UnsupportedOperationException.
 */
package cn.com.zalrivik.venvy.view;

public abstract class PagerSource {

	public abstract int getCount();

	public static void destroyItemRequired() {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}

	public abstract boolean isAvailable();

}
