/*
 * Reads and writes the chosen apps through the content provider's URIs rather than the database
 * itself. saveAppInfo drops candidates that are already stored, matched by class name, and inserts
 * the rest with their icons as PNG bytes. loadApps reads every row, decodes the icons, filters out
 * packages that are no longer installed, and deletes those rows on a background RemoveAppsTask.
 * Every delete identifies rows by activity class name. The PackageManager is fetched once in the
 * constructor and reused for icons and install checks.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppStore {
	Context context = null;
	private PackageManager packageManager = null;

	public AppStore(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
	}

	/**
	 * 保存应用信息列表
	 * 
	 * @param list
	 */
	public final void saveAppInfo(List list) {
		// A null or empty list does nothing. The list passed in is changed: entries that are
		// already stored are removed from it before the inserts.
		if (list != null && list.size() != 0) {
			ContentResolver contentResolver = context.getContentResolver();
			// 从数据库获取已保存的类名，去掉已经保存的应用
			String appName = null;
			String[] columns = { "className" };
			Cursor cursor = contentResolver.query(DatabaseContentProvider.appInfoUri, columns,
					null, null, null);
			if (cursor != null) {
				// Each stored row scans the whole candidate list and removes every entry with the
				// same class name.
				while (cursor.moveToNext()) {
					int index = cursor.getColumnIndex("className");
					appName = cursor.getString(index);
					Iterator iterator = list.iterator();
					while (iterator.hasNext()) {
						ResolveInfo info = (ResolveInfo) iterator.next();
						String item = info.activityInfo.name;
						if (item != null && item.equals(appName)) {
							iterator.remove();
						}
					}
				}
				cursor.close();
			}

			// 遍历新的列表，插入值到数据库
			// 将应用图标转换为二进制数组，之后存入数据库
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				ResolveInfo info = (ResolveInfo) iterator.next();
				String cn = info.activityInfo.name;// 启动类名
				String pn = info.activityInfo.applicationInfo.packageName;// 包名
				// The icon is stored as PNG bytes. PNG is lossless, so the quality value of 100
				// has no effect.
				// An icon that is not a bitmap (an adaptive icon, say) is drawn into one of its size.
				Drawable icon = info.loadIcon(packageManager);
				Bitmap bitmap;
				if (icon instanceof BitmapDrawable) {
					bitmap = ((BitmapDrawable) icon).getBitmap();
				} else {
					bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					icon.draw(canvas);
				}
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				ContentValues values = new ContentValues();
				values.put("className", cn);
				values.put("packageName", pn);
				values.put("icon", bos.toByteArray());
				// Makes one insert per remaining app; the provider accepts inserts only on this
				// URI.
				contentResolver.insert(DatabaseContentProvider.appInfoInsertUri, values);
			}
		}
	}

	/**
	 * 获取所有已经保存的应用
	 */
	public final List loadApps() {
		List list = null;
		ContentResolver contentResolver = context.getContentResolver();

		// 获取所有保存过解锁应用信息
		String[] columns = { "className", "packageName", "icon" };
		Cursor cursor = contentResolver.query(DatabaseContentProvider.appInfoUri, columns, null,
				null, null);
		if (cursor != null) {
			// A null cursor leaves list null; otherwise every row becomes one AppInfo, in query
			// order.
			list = new ArrayList();
			while (cursor.moveToNext()) {
				AppInfo info = new AppInfo();
				int index = cursor.getColumnIndex("className");
				info.className = cursor.getString(index);
				index = cursor.getColumnIndex("packageName");
				info.packageName = cursor.getString(index);

				index = cursor.getColumnIndex("icon");
				byte[] bytes = cursor.getBlob(index);
				// An empty or missing blob leaves icon null, and decodeByteArray also returns null
				// for bytes it cannot decode.
				if (bytes != null && bytes.length > 0) {
					info.icon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				}
				list.add(info);
			}
			cursor.close();
		}

		// 获取当前未被卸载的应用列表
		List deleted = new ArrayList();
		// Returns null when the query failed or found no rows. If rows existed but none is still
		// installed, an empty list is returned instead.
		if (list != null && list.size() != 0) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				AppInfo info = (AppInfo) iterator.next();
				// Example: there are rows for packages p and q, and q has been uninstalled. The
				// loop keeps p's AppInfo and puts q's class name into deleted.
				boolean installed = isPackageInstalled(info.packageName);
				if (!installed) {
					iterator.remove();
					deleted.add(info.className);
				}
			}
			// 删除已经卸载了的包名对应的信息
			Thread thread = new Thread(new RemoveAppsTask(this, deleted));
			thread.start();
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * 删除指定解锁应用
	 * 
	 * @param appName
	 *            应用类名
	 * @return 影响行数
	 */
	public final int deleteApp(String appName) {
		int rows = 0;
		// A null or empty name deletes nothing and returns 0.
		if (appName != null && !appName.equals("")) {
			rows = context.getContentResolver().delete(DatabaseContentProvider.appInfoDeleteUri,
					"className=?", new String[] { appName });
		}
		return rows;
	}

	/**
	 * 删除指定解锁应用
	 * 
	 * @param appNames
	 *            应用类名列表
	 * @return 影响行数
	 */
	public final int deleteApps(List appNames) {
		int rows = 0;
		if (appNames != null && appNames.size() > 0) {
			Iterator iterator = appNames.iterator();
			while (iterator.hasNext()) {
				String className = (String) iterator.next();
				// Adds up the rows deleted for each name; a name with no row adds 0.
				rows += context.getContentResolver().delete(DatabaseContentProvider.appInfoDeleteUri,
						"className=?", new String[] { className });
			}
		}
		return rows;
	}

	/**
	 * 判断一个应用是否已经安装
	 * 
	 * @param packageName
	 *            应用包名
	 * @return 是否已经安装
	 */
	private boolean isPackageInstalled(String packageName) {
		boolean installed = false;
		if (packageName != null && !packageName.equals("")) {
			PackageInfo info = null;
			try {
				// getPackageInfo throws NameNotFoundException for a package that is not installed,
				// which leaves info null and the result false.
				info = packageManager.getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {

			}
			installed = info != null;
		}
		return installed;
	}
}
