/*
 * Deletes stored rows by activity class name, one provider call per name; AppStore.loadApps starts
 * it for apps that are no longer installed.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import java.util.Iterator;
import java.util.List;

final class RemoveAppsTask implements Runnable {
	final AppStore store;
	final List names;

	RemoveAppsTask(AppStore store, List names) {
		this.store = store;
		this.names = names;
	}

	public final void run() {
		// Does nothing when the store has no context.
		if (store.context != null) {
			Iterator iterator = names.iterator();
			while (iterator.hasNext()) {
				String className = (String) iterator.next();
				store.deleteApp(className);
			}
		}
	}
}
