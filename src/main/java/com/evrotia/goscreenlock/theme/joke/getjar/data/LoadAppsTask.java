/*
 * Background loader for AppListMultiple: it queries the launcher activities, reads the saved apps,
 * and builds checked as a Boolean list parallel to apps, true where an activity's class name
 * matches a saved one. It then sets maxCount, posts message 1 to the activity's handler so the
 * adapter is attached on the UI thread, and closes the progress dialog.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.app.ProgressDialog;
import android.content.pm.ResolveInfo;

import com.evrotia.goscreenlock.theme.joke.getjar.util.SystemUtils;

import java.util.ArrayList;

final class LoadAppsTask implements Runnable {
	final AppListMultiple activity;
	final ProgressDialog dialog;

	LoadAppsTask(AppListMultiple activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void run() {
		activity.apps = SystemUtils.getLauncherActivities(activity);// 获取应用列表
		// When the query fails, apps stays null, checked is never built and the adapter shows no
		// rows.
		if (activity.apps != null) {
			activity.savedApps = activity.appStore.loadApps();
			final int total = activity.apps.size();
			activity.checked = new ArrayList();
			if (activity.savedApps == null) {// 没有已保存的应用
				for (int i = 0; i < total; i++) {
					activity.checked.add(false);
				}
			} else {
				final int size = activity.savedApps.size();
				for (int i = 0; i < total; i++) {
					ResolveInfo resolveInfo = (ResolveInfo) activity.apps.get(i);
					String activityName = resolveInfo.activityInfo.name;
					boolean found = false;
					for (int j = 0; j < size; j++) {
						AppInfo info = (AppInfo) activity.savedApps.get(j);
						String savedName = info.className;
						if (activityName != null && savedName != null && !activityName.equals("")
								&& !savedName.equals("") && savedName.equals(activityName)) {
							found = true;
							break;
						}
					}
					// i always equals the list's current size here, so this appends at the end and
					// lines up with index i of apps.
					activity.checked.add(i, found);
				}
			}

		}
		// Set even when loading failed; the yes button compares the selection count against it.
		activity.maxCount = 3;

		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(1);
		}

		dialog.dismiss();
	}
}
