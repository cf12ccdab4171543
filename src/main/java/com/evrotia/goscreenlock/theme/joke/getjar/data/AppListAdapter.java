/*
 * Feeds the multi-choice list of launchable activities, reading the activity's apps and checked
 * lists by position. Each row shows a label, an icon and a checkbox. A tap on a row flips that
 * position's entry in checked. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.goscreenlock.theme.joke.getjar.R;

final class AppListAdapter extends BaseAdapter {
	final AppListMultiple activity;
	private LayoutInflater inflater;

	public AppListAdapter(AppListMultiple activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getCount() {
		// There are zero rows until the loader thread has filled apps.
		return activity.apps != null ? activity.apps.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the ResolveInfo at that position.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (activity.apps == null) {
			convertView = null;
		} else {
			ResolveInfo resolveInfo = (ResolveInfo) activity.apps.get(position);
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.multi_choice_item, null);
				holder = new ViewHolder(this);
				holder.label = convertView.findViewById(R.id.app_label);
				holder.icon = convertView.findViewById(R.id.app_icon);
				holder.checkBox = convertView.findViewById(R.id.checkbox);

				convertView.setBackgroundResource(R.drawable.list_item_selector);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 绑定数据
			holder.label.setText(resolveInfo.loadLabel(activity.packageManager));
			holder.icon.setBackgroundDrawable(resolveInfo.loadIcon(activity.packageManager));
			// checked must hold a Boolean at every position apps has; LoadAppsTask builds both
			// lists to the same length.
			holder.checkBox.setChecked((Boolean) activity.checked.get(position));

			// A new listener is attached on every bind, so a recycled row toggles its current
			// position and not the one it was first inflated for.
			convertView.setOnClickListener(new CheckItemClickListener(this, position, holder));
		}
		return convertView;
	}
}
