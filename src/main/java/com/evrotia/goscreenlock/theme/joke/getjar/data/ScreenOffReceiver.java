/*
 * Finishes AppListMultiple when the screen turns off; the activity registers it for
 * ACTION_SCREEN_OFF in onCreate and unregisters it in onDestroy.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 屏幕关闭广播接收器 */
final class ScreenOffReceiver extends BroadcastReceiver {
	final AppListMultiple activity;

	ScreenOffReceiver(AppListMultiple activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		// 屏幕关闭时关闭当前页面
		activity.finish();
	}
}
