/*
 * Stand-in for the lock-screen host app, which can't be had here. It plays the host's part and no
 * more: it shows the theme's RootView, hands it the start bundle built from this activity's
 * extras, forwards its own life cycle, hands monitor values on, and finishes (the screen unlocks)
 * on the theme's unlock broadcast.
 */
package stubs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;

import com.evrotia.goscreenlock.theme.joke.getjar.view.RootView;

public class HostActivity extends Activity {
	public RootView rootView;

	private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("unlock: theme=" + intent.getStringExtra("theme") + " type="
					+ intent.getIntExtra("type", -1) + " action=" + intent.getStringExtra("action"));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = new RootView(this);
		setContentView(rootView);
		registerReceiver(unlockReceiver, new IntentFilter("com.evrotia.goscreenlock.unlock"),
				Context.RECEIVER_EXPORTED);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		for (String key : new String[] { "isquake", "isfullscreen" }) {
			bundle.putBoolean(key, intent.getBooleanExtra(key, false));
		}
		for (String key : new String[] { "call", "sms", "batterystate", "batterylevel" }) {
			bundle.putInt(key, intent.getIntExtra(key, 0));
		}
		rootView.onStart(bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
	}

	/** Hands a change of "call", "sms", "batterystate" or "batterylevel" to the theme. */
	public void monitor(String type, int param) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putInt("param", param);
		rootView.onMonitor(bundle);
	}

	@Override
	protected void onPause() {
		rootView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		rootView.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(unlockReceiver);
		rootView.onDestroy();
		super.onDestroy();
	}
}
