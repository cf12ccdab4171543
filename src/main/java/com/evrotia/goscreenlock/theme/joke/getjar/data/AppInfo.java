/*
 * Holds one saved app row as read back from the database: its launch class, its package and its
 * decoded icon.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.graphics.Bitmap;

public final class AppInfo {
	public String className;
	public String packageName;
	public Bitmap icon;
}
