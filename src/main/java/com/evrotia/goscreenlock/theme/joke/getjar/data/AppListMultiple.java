/*
 * A screen that lists every launcher activity with checkboxes and lets the user pick at most
 * maxCount of them to store. onCreate starts LoadAppsTask on a background thread, which fills
 * apps, savedApps, checked and maxCount and then posts message 1, so handleMessage attaches the
 * adapter on the UI thread. The yes button compares the ticks with savedApps and hands the result
 * to SaveAppsTask, which writes through AppStore and closes the screen. The window is raised to a
 * system alert type, losing focus collapses the status bar, several hardware keys are swallowed,
 * and screen off finishes the activity.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.joke.getjar.R;
import com.evrotia.goscreenlock.theme.joke.getjar.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class AppListMultiple extends Activity implements Handler.Callback, View.OnClickListener {
	/** 获取应用列表 */
	List apps = null;
	/** 多选框状态表 */
	List checked = null;
	/** 应用管理器 */
	PackageManager packageManager = null;
	/** 应用列表适配器 */
	private AppListAdapter adapter = null;
	/**
	 * Created in a field initializer, so it is bound to the main thread that constructs the
	 * activity; messages from LoadAppsTask are handled there.
	 */
	Handler handler = new Handler(this);
	/** 列表 */
	private ListView listView = null;
	/** 确定按钮 */
	private Button yesButton = null;
	/** 取消按钮 */
	private Button noButton = null;
	/** 最多选中数 */
	int maxCount = 0;
	/** 数据库操作类 */
	AppStore appStore = null;
	/** 已经保存的选中列表 */
	List savedApps = null;
	/** 屏幕关闭广播接收器 */
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applist_multiple);

		// 创建存储对象
		appStore = new AppStore(this);
		// 获取视图
		listView = findViewById(R.id.list);
		yesButton = findViewById(R.id.yes);
		noButton = findViewById(R.id.no);

		// 设置监听器
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);

		// 获取应用管理器
		packageManager = getPackageManager();
		// 开始异步获取应用列表
		ProgressDialog pd = ProgressDialog.show(this, null, getString(R.string.loading_app), true, false);
		// apps, checked and savedApps stay null until this thread finishes, so code that runs
		// before message 1 must allow for null.
		Thread thread = new Thread(new LoadAppsTask(this, pd));
		thread.start();

		// 注册屏幕关闭广播
		IntentFilter screenOffFilter = new IntentFilter();
		screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, screenOffFilter);
	}

	private void setWindowType() {
		// TYPE_SYSTEM_ALERT puts the window in the system alert layer, above ordinary app windows;
		// it is applied from both onStart and onAttachedToWindow.
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setWindowType();
	}

	public void onAttachedToWindow() {
		setWindowType();
		super.onAttachedToWindow();
	}

	public void onWindowFocusChanged(boolean focus) {
		// Losing focus, for example when the status bar is pulled down, triggers a collapse so the
		// shade does not stay open over this screen.
		if (!focus) {
			SystemUtils.collapseStatusBar(this);
		}
		super.onWindowFocusChanged(focus);
	}

	public boolean handleMessage(Message message) {
		if (message.what == 1) {
			adapter = new AppListAdapter(this);
			listView.setAdapter(adapter);
		}
		return false;
	}

	public void onClick(View view) {
		if (view == yesButton) {
			// Both lists are null until the loader has run, so a tap before loading finishes does
			// nothing.
			if (apps != null && checked != null) {
				final int total = apps.size();
				ArrayList selected = new ArrayList();
				ArrayList toRemove = new ArrayList();
				for (int i = 0; i < total; i++) {
					if ((Boolean) checked.get(i)) {
						selected.add(apps.get(i));
					}
				}
				// Example: savedApps holds A and B, and the user ticks B and C. Then selected is B
				// and C, and toRemove gets A. saveAppInfo later skips B, which is already stored,
				// and inserts only C.
				final int size = selected.size();
				if (savedApps != null) {
					final int num = savedApps.size();
					for (int i = 0; i < num; i++) {
						AppInfo info = (AppInfo) savedApps.get(i);
						String savedName = info.className;
						boolean found = false;
						for (int j = 0; j < size; j++) {
							ResolveInfo resolveInfo = (ResolveInfo) selected.get(j);
							String selectedName = resolveInfo.activityInfo.name;
							// Apps are matched by activity class name only; the package name is
							// not compared.
							if (savedName != null && selectedName != null && savedName.equals(selectedName)) {
								found = true;
								break;
							}
						}
						// 已保存但不再选中的应用
						if (!found) {
							toRemove.add(savedName);
						}
					}
				}
				// maxCount is 0 until LoadAppsTask sets it to 3, so four ticks show the toast and
				// nothing is written. Zero ticks still pass this check and delete every saved app.
				if (size <= maxCount) {
					ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.saving_app), true, false);
					Thread thread = new Thread(new SaveAppsTask(this, toRemove, selected, dialog));
					thread.start();
				} else {
					Toast.makeText(this, R.string.overflow_tip, Toast.LENGTH_LONG).show();
				}
			}
		} else if (view == noButton) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registerReceiver call in onCreate.
		if (screenOffReceiver != null) {
			unregisterReceiver(screenOffReceiver);
		}
		// Drops the lists and views so the destroyed activity holds no app data.
		if (apps != null) {
			apps.clear();
			apps = null;
		}
		if (checked != null) {
			checked.clear();
			checked = null;
		}
		if (savedApps != null) {
			savedApps.clear();
			savedApps = null;
		}
		packageManager = null;
		adapter = null;
		listView = null;
		yesButton = null;
		noButton = null;
		maxCount = 0;
		appStore = null;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true marks these keys as consumed, so the default handling never sees them.
		// BACK is not listed, so it still reaches the activity and closes it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_CALL
				|| event.getKeyCode() == KeyEvent.KEYCODE_ENDCALL
				|| event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT
				|| event.getKeyCode() == KeyEvent.KEYCODE_SOFT_RIGHT
				|| event.getKeyCode() == KeyEvent.KEYCODE_CAMERA
				|| event.getKeyCode() == KeyEvent.KEYCODE_MENU
				|| event.getKeyCode() == KeyEvent.KEYCODE_SEARCH
				|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
				|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
