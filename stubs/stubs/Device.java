/*
 * Stand-in for a device's installed apps: a few launcher apps installed in Robolectric's package
 * manager, each a package with a launcher activity and a label. Clock has no icon of its own.
 */
package stubs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

public final class Device {
	public static void installLauncherApps(Context context) {
		ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
		install(packages, "Notes", android.R.drawable.ic_menu_edit);
		install(packages, "Camera", android.R.drawable.ic_menu_camera);
		install(packages, "Music", android.R.drawable.ic_media_play);
		install(packages, "Clock", 0);
	}

	private static void install(ShadowPackageManager packages, String label, int icon) {
		String packageName = "org.example." + label.toLowerCase();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.icon = icon;
		packages.installPackage(info);

		ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
		packages.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(launcher, filter);
	}
}
