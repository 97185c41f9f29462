/*
 * Vertical LinearLayout that finds RadioButtons at any depth among its children and keeps at most
 * one of them checked. The checked button's id is stored in checkedId, with -1 meaning none.
 * Buttons are handled twice on entry: addView first deals with buttons that are already checked,
 * then GroupHierarchyListener attaches the shared CheckedChangeHandler. suppressCheckChange is
 * shared with that handler and silences its callback while the group unchecks the previous button.
 * Inflated children receive RadioLayoutParams.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.OnHierarchyChangeListener;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 *  单选控件：收集本控件各层子View中的RadioButton，同一时间只保持一个被选中，并记录被选中button的id。
 */
public class SingleChoiceGroup extends LinearLayout {

	/**
	 * Set while this group unchecks a button itself, so that CheckedChangeHandler ignores the
	 * callback this causes.
	 */
	boolean suppressCheckChange = false;
	private GroupHierarchyListener hierarchyListener;
	CompoundButton.OnCheckedChangeListener checkedChangeListener;
	/**
	 * -1 means no button is checked, and the uncheck step is skipped in that case.
	 */
	int checkedId = -1;
	private SelectionListener selectionListener;

	public SingleChoiceGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
		checkedChangeListener = new CheckedChangeHandler(this);
		hierarchyListener = new GroupHierarchyListener(this);
		// super is called directly because the override below only stores a delegate. The group's
		// own listener must be the one the framework calls.
		super.setOnHierarchyChangeListener(hierarchyListener);
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// An outside listener is chained behind the internal one instead of replacing it, so
		// button wiring keeps working.
		hierarchyListener.delegate = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Checked buttons inside the incoming child are handled before it is attached. Each one
		// unchecks the current button and becomes checkedId, so if there are several, the last one
		// found in the walk ends up recorded.
		List<RadioButton> buttons = collectRadioButtons(child);
		if (buttons != null && buttons.size() > 0) {
			for (RadioButton button : buttons) {
				if (button.isChecked()) {
					suppressCheckChange = true;
					if (checkedId != -1) {
						uncheckButton(checkedId);
					}
					suppressCheckChange = false;
					setCheckedId(button.getId());
				}
			}
		}
		super.addView(child, index, params);
	}

	/**
	 * Depth-first walk. A RadioButton yields itself, a ViewGroup yields the buttons of its
	 * descendants in child order, and any other view yields an empty list. It never returns null.
	 */
	final List<RadioButton> collectRadioButtons(View v) {
		List<RadioButton> result = new ArrayList<RadioButton>();
		if (v instanceof RadioButton) {
			result.add((RadioButton) v);
		} else if (v instanceof ViewGroup) {
			int children = ((ViewGroup) v).getChildCount();
			for (int i = 0; i < children; ++i) {
				result.addAll(collectRadioButtons(((ViewGroup) v).getChildAt(i)));
			}
		}
		return result;
	}

	/**
	 * Records the id of the button that just changed. Both CheckedChangeHandler and addView call
	 * it after the previous button has been unchecked.
	 */
	final void setCheckedId(int id) {
		checkedId = id;
		if (selectionListener != null) {
			SelectionListener listener = selectionListener;
			int i = checkedId;
		}
	}

	/**
	 * Looks the id up among this group's descendants and unchecks it only if it is a RadioButton.
	 * An id that is not found does nothing.
	 */
	final void uncheckButton(int parentId) {
		View parentView = this.findViewById(parentId);
		if (parentView != null && parentView instanceof RadioButton) {
			((RadioButton) parentView).setChecked(false);
		}
	}

	/**
	 * Params of any other type fail this check, so ViewGroup regenerates them before adding the
	 * child.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof RadioLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new RadioLayoutParams();
	}

	@Override
	@SuppressLint("NewApi")
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		// Reports this class's name to accessibility services in place of LinearLayout's.
		event.setClassName(SingleChoiceGroup.class.getName());
	}

	@Override
	@SuppressLint("NewApi")
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(SingleChoiceGroup.class.getName());
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new RadioLayoutParams(getContext(), attrs);
	}
}
