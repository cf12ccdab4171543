/*
 * Start of the lock screen under Robolectric, not part of the test run: the stand-in host shows
 * the theme's RootView with the start values given as arguments (call=2 sms=1 batterystate=1
 * batterylevel=60 isquake=true isfullscreen=false), prints what it shows and writes
 * target/lockscreen.png.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.joke.getjar.R;
import com.evrotia.goscreenlock.theme.joke.getjar.view.ChargeView;
import com.evrotia.goscreenlock.theme.joke.getjar.view.PhoneView;
import com.evrotia.goscreenlock.theme.joke.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.joke.getjar.view.SmsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenStart {
	public static void main(String[] args) {
		Start.run(LockScreenStart.class, args);
	}

	@Test
	public void show() throws Exception {
		Intent intent = new Intent();
		for (String key : new String[] { "isquake", "isfullscreen" }) {
			intent.putExtra(key, Boolean.getBoolean("start." + key));
		}
		for (String key : new String[] { "call", "sms", "batterystate", "batterylevel" }) {
			intent.putExtra(key, Integer.getInteger("start." + key, 0));
		}
		ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		RootView root = controller.get().rootView;

		// The first three children are the blue, yellow and red icons; the active one shows charge_now.
		Drawable.ConstantState mark = root.getContext().getDrawable(R.drawable.charge_now).getConstantState();
		String[] themes = { "blue", "yellow", "red" };
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (i < themes.length && mark.equals(((ImageView) child).getDrawable().getConstantState())) {
				System.out.println("theme: " + themes[i]);
			}
			if (child instanceof PhoneView || child instanceof SmsView || child instanceof ChargeView
					|| child instanceof TextView) {
				String text = "";
				if (child instanceof ViewGroup) {
					text = ", " + ((TextView) ((ViewGroup) child).getChildAt(1)).getText();
				} else if (child instanceof TextView) {
					text = ", " + ((TextView) child).getText();
				}
				System.out.println(child.getClass().getSimpleName() + ": "
						+ (child.getVisibility() == View.VISIBLE ? "visible" : "hidden") + text);
			}
		}
		Start.writePng(root, "lockscreen.png");
		controller.pause().stop().destroy();
	}
}
