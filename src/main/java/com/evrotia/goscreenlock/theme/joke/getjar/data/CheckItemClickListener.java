/*
 * Toggles one position's entry in checked when its row is tapped, and mirrors the new state onto
 * that row's checkbox, using the position and holder captured at bind time.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.view.View;

final class CheckItemClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	final int position;
	final ViewHolder holder;

	CheckItemClickListener(AppListAdapter adapter, int position, ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	public final void onClick(View v) {
		// Reads through adapter.activity because the activity owns checked and its save logic
		// reads the same list.
		boolean state = !(Boolean) adapter.activity.checked.get(position);

		adapter.activity.checked.set(position, state);
		holder.checkBox.setChecked(state);
	}
}
