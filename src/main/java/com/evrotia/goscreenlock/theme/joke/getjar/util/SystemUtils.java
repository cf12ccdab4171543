/*
 * Static helpers shared across the app: screen metrics kept in static fields, dp-to-pixel
 * conversion, the list of launchable activities, an unlock broadcast, a short vibration and a
 * status bar collapse done through reflection. density and statusBarHeight keep their defaults
 * until initDensity and loadStatusBarHeight are called.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class SystemUtils {
	/**
	 * 屏幕宽度
	 */
	public static int screenWidth = 480;
	/**
	 * 屏幕高度
	 */
	public static int screenHeight = 800;

	/**
	 * 屏幕密度(px/dp)
	 */
	public static float density = 1.0f;
	/**
	 * 状态栏高度
	 */
	public static int statusBarHeight = 25;

	/**
	 * 计算屏幕密度
	 * 
	 * @param context
	 */
	public static void initDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
	}

	/**
	 * dp转px
	 * 
	 * @param dp
	 * @return
	 */
	public static int dpToPx(float dp) {
		// Rounds to the nearest pixel by adding 0.5 before truncating: a density of 1.5 and 3 dp
		// give 4.5 + 0.5 = 5 px. Before initDensity runs, density is 1.0, so dp equals px.
		return (int) (density * dp + 0.5f);
	}

	/**
	 * 获取启动应用列表
	 * 
	 * @param context
	 * @return
	 */
	public static List getLauncherActivities(Context context) {
		List apps = null;
		// Returns null for a null context or when the query throws, so callers must check for
		// null.
		if (context != null) {
			PackageManager packageManager = context.getPackageManager();

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// ACTION_MAIN with CATEGORY_LAUNCHER matches the activities that a home screen shows
			// as icons.
			try {
				// 获取所有能够启动的Activity
				apps = packageManager.queryIntentActivities(intent, 0);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return apps;
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @param context
	 */
	public static void loadStatusBarHeight(Context context) {
		try {
			// Reads the framework's internal dimension id through reflection; if the class or
			// field cannot be reached, the exception is printed and the 25 px default stays.
			Class aClass = Class.forName("com.android.internal.R$dimen");
			Object object = aClass.newInstance();
			Field field = aClass.getField("status_bar_height");
			Object obj = field.get(object);
			int id = Integer.parseInt(obj.toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送解锁广播
	 * 
	 * @param context
	 * @param action
	 */
	public static void sendUnlockBroadcast(Context context, String action) {
		Intent intent = new Intent("com.evrotia.goscreenlock.unlock");
		// 主题包名
		intent.putExtra("theme", context.getPackageName());

		// type is 1 when an action text is given and 0 otherwise; pkgname and classname are always
		// sent as null.
		if (action != null) {
			intent.putExtra("type", 1);// 标记提示信息
		} else {
			intent.putExtra("type", 0);// 其他可识别标记
		}
		intent.putExtra("action", action);// 提示内容
		intent.putExtra("pkgname", (String) null);// 需要解锁的应用包名
		intent.putExtra("classname", (String) null);// 需要解锁的应用activity名
		context.sendBroadcast(intent);
	}

	/**
	 * 短暂震动
	 * 
	 * @param context
	 */
	public static void vibrateShort(Context context) {
		// The first value is the delay before vibrating and the second is the length of the
		// vibration, both in milliseconds.
		long[] pattern = { 50, 50 };
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(pattern, -1); // -1 表示不重复
	}

	/**
	 * 折叠状态栏
	 * 
	 * @param context
	 */
	public static final void collapseStatusBar(Context context) {
		// The status bar service is looked up by its string name, and its collapse method is found
		// by name through reflection and invoked with no arguments; nothing happens if the service
		// or the method is missing.
		Object statusBarManager = context.getSystemService("statusbar");
		if (statusBarManager != null) {
			Class statusBarClass = statusBarManager.getClass();
			Method[] methods = statusBarClass.getMethods();
			for (Method m : methods) {
				String name = m.getName();
				if (name.compareTo("collapse") == 0) {
					// 收起状态栏
					try {
						m.invoke(statusBarManager, (Object[]) null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Stops after the first method named collapse.
					break;
				}
			}
		}
	}
}
