/*
 * Caches the label, icon and checkbox views of one inflated row, stored as the row's tag, so
 * getView can rebind a recycled row without looking the views up again.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** 每一项 */
final class ViewHolder {
	final AppListAdapter adapter;
	/** 应用名字标签 */
	TextView label;
	/** 应用图标 */
	ImageView icon;
	/** 勾选框 */
	CheckBox checkBox;

	ViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
