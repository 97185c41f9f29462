/*
 * Wires RadioButtons into a SingleChoiceGroup as children come and go. When a child is added, each
 * button found at any depth in it gets the group's shared check listener. When a child is removed,
 * those buttons lose it. A listener set from outside is kept in delegate and is called after the
 * group's own handling.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup.OnHierarchyChangeListener;
import android.widget.RadioButton;

import java.util.List;

final class GroupHierarchyListener implements OnHierarchyChangeListener {
	final SingleChoiceGroup group;
	OnHierarchyChangeListener delegate;

	GroupHierarchyListener(SingleChoiceGroup group) {
		this.group = group;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onChildViewAdded(View parent, View child) {
		// Only children of the group itself are wired. Callbacks for any other parent are passed
		// on to the delegate only.
		if (parent == group) {
			List<RadioButton> buttons = group.collectRadioButtons(child);
			if (buttons != null && buttons.size() > 0) {
				for (RadioButton button : buttons) {
					// An id is generated only on API 17 or higher, where View.generateViewId
					// exists. Below that, a button without an id keeps NO_ID.
					if (button.getId() == View.NO_ID && Build.VERSION.SDK_INT >= 17) {
						button.setId(View.generateViewId());
					}
					button.setOnCheckedChangeListener(group.checkedChangeListener);
				}
			}
		}
		if (delegate != null) {
			delegate.onChildViewAdded(parent, child);
		}
	}

	@Override
	public final void onChildViewRemoved(View parent, View child) {
		if (parent == group) {
			List<RadioButton> buttons = group.collectRadioButtons(child);
			if (buttons != null && buttons.size() > 0) {
				for (RadioButton button : buttons) {
					button.setOnCheckedChangeListener(null);
				}
			}
		}
		if (delegate != null) {
			delegate.onChildViewRemoved(parent, child);
		}
	}
}
