/*
 * Keeps a SingleChoiceGroup to one checked button. On a check change it unchecks the previously
 * recorded button, then records the changed button's id. suppressCheckChange is raised around the
 * uncheck so that the nested callback fired by setChecked(false) returns at once instead of
 * recursing.
 */
package cn.com.zalrivik.venvy.view;

import android.widget.CompoundButton;

/**
 * {@link RadioButton}状态改变监听器
 */
final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
	final SingleChoiceGroup group;

	CheckedChangeHandler(SingleChoiceGroup group) {
		this.group = group;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (group.suppressCheckChange) {
			return;
		}
		group.suppressCheckChange = true;
		if (group.checkedId != -1) {
			group.uncheckButton(group.checkedId);
		}
		group.suppressCheckChange = false;
		// The id is recorded whatever isChecked is.
		int id = buttonView.getId();
		group.setCheckedId(id);
	}
}
