/*
 * Start of the app picker under Robolectric, not part of the test run: Android starts
 * AppListMultiple on the device stand-in; once loading ends it prints each row and writes
 * target/picker.png.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.joke.getjar.R;
import com.evrotia.goscreenlock.theme.joke.getjar.data.AppListMultiple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerStart {
	public static void main(String[] args) {
		Start.run(PickerStart.class, args);
	}

	@Test
	public void show() throws Exception {
		Device.installLauncherApps(RuntimeEnvironment.getApplication());
		AppListMultiple picker = Robolectric.buildActivity(AppListMultiple.class).setup().get();
		ListView list = picker.findViewById(R.id.list);
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println(((TextView) row.findViewById(R.id.app_label)).getText() + ": "
					+ (((CheckBox) row.findViewById(R.id.checkbox)).isChecked() ? "checked" : "not checked"));
		}
		Start.writePng(picker.getWindow().getDecorView(), "picker.png");
	}
}
