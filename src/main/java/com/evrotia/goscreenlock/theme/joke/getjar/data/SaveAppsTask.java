/*
 * Applies the selection from AppListMultiple: it first deletes the saved class names that were
 * unticked, then saves the ticked apps, skipping any already stored. It then closes the progress
 * dialog and the screen.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.app.ProgressDialog;

import java.util.ArrayList;

final class SaveAppsTask implements Runnable {
	final AppListMultiple activity;
	final ArrayList toRemove;
	final ArrayList toSave;
	final ProgressDialog dialog;

	SaveAppsTask(AppListMultiple activity, ArrayList toRemove, ArrayList toSave, ProgressDialog dialog) {
		this.activity = activity;
		this.toRemove = toRemove;
		this.toSave = toSave;
		this.dialog = dialog;
	}

	public final void run() {
		// appStore is null once the activity has been destroyed; the writes are then skipped, but
		// the dialog and activity are still closed.
		if (activity.appStore != null) {
			activity.appStore.deleteApps(toRemove);
			activity.appStore.saveAppInfo(toSave);
		}
		dialog.dismiss();
		activity.finish();
	}
}
