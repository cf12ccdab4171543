package com.evrotia.goscreenlock.theme.joke.getjar.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.joke.getjar.R;
import com.evrotia.goscreenlock.theme.joke.getjar.util.SystemUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

import stubs.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class RootViewTest {
	private ActivityController<HostActivity> controller;
	private HostActivity host;
	private RootView root;

	/**
	 * Each test then starts in blue, which the first test and the last step of the theme test rely
	 * on.
	 */
	@Before
	public void blueTheme() {
		// themeId is static and outlives a test's views
		RootView.themeId = RootView.blueTheme;
	}

	@After
	public void stopHost() {
		// controller is null when a test never started the host or has already destroyed it, as
		// the last test does.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** The host starts the lock screen with these extras: name, value, name, value... */
	private void start(Object... extras) {
		Intent intent = new Intent();
		// Extras come in name-value pairs: an odd count throws ArrayIndexOutOfBoundsException, and
		// any value that is not a Boolean is cast to Integer, so a String value would throw
		// ClassCastException.
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Boolean) {
				intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			}
		}
		controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
		host = controller.get();
		root = host.rootView;
		// idle(0) runs whatever is already due on the main looper without moving its clock.
		idle(0);
	}

	private static void idle(long millis) {
		// idleFor moves the paused main-looper clock forward, so idle(300) runs everything due
		// within 300 ms, such as the end of a spring-back animation and its listener.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(int action, float x, float y) {
		// Events go straight to the root's dispatchTouchEvent, with down and event times of 0 and
		// meta state 0.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A finger presses the middle of the view, moves by dx and dy, and lets go. */
	private void drag(View view, int dx, int dy) {
		// getLeft and getTop are in the parent's coordinates; there is a single MOVE, so the view
		// jumps the whole distance in one event.
		float x = view.getLeft() + view.getWidth() / 2f;
		float y = view.getTop() + view.getHeight() / 2f;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	private static List<Intent> unlocks() {
		List<Intent> unlocks = new ArrayList<>();
		// Keeps every broadcast sent so far whose action is the theme's unlock action, in the
		// order sent.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.unlock".equals(intent.getAction())) {
				unlocks.add(intent);
			}
		}
		return unlocks;
	}

	private static void assertUnlock(Intent unlock, int type, String action) {
		// In the tests below, type 0 with no action is the lip unlock, and type 1 with action
		// phone or sms is the call or sms slide.
		assertEquals("com.evrotia.goscreenlock.theme.joke.getjar", unlock.getStringExtra("theme"));
		assertEquals(type, unlock.getIntExtra("type", -1));
		assertEquals(action, unlock.getStringExtra("action"));
	}

	private static int drawn(ImageView view) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so themes are
		// compared by resource.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private void assertTheme(int background, int face, int mouth, int blue, int yellow, int red) {
		assertEquals(background, shadowOf(root.getBackground()).getCreatedFromResId());
		assertEquals(face, drawn(root.faceView));
		assertEquals(mouth, drawn(root.mouthView));
		assertEquals(blue, drawn(root.blueIcon));
		assertEquals(yellow, drawn(root.yellowIcon));
		assertEquals(red, drawn(root.redIcon));
	}

	/** Live threads that are running the given task. */
	private static long threadsIn(Class<? extends Runnable> task) {
		// Counts threads that have a frame of the task class anywhere on their stack, so a thread
		// that is only sleeping inside run() still counts.
		return Thread.getAllStackTraces().values().stream()
				.filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(task.getName())))
				.count();
	}

	private ChargeView battery() {
		// This relies on RootView adding the charge view as child 3 and its percent text as child
		// 4.
		return (ChargeView) root.getChildAt(3);
	}

	private TextView batteryText() {
		return (TextView) root.getChildAt(4);
	}

	/** The count text of the call or sms view. */
	private static String label(View countView) {
		// Child 1 of the call or sms view holds its text, such as "2 calls".
		return ((TextView) ((ViewGroup) countView).getChildAt(1)).getText().toString();
	}

	@Test
	public void showsTheLockScreenInTheBlueTheme() throws Exception {
		start();
		assertTheme(R.drawable.bg, R.drawable.blue_1, R.drawable.blue_mouth, R.drawable.charge_now,
				R.drawable.yellow, R.drawable.red);
		assertEquals(R.drawable.lip, shadowOf(root.lipView.getBackground()).getCreatedFromResId());
		assertEquals(root.lipBitmap.getHeight(), root.lipView.getHeight());
		assertEquals(View.GONE, root.callView.getVisibility());
		assertEquals(View.GONE, root.smsView.getVisibility());
		assertEquals(View.GONE, battery().getVisibility());
		assertEquals(View.GONE, batteryText().getVisibility());
		// The arrow lies below the lip, and its scrollOffset must change within 200 ms, so its
		// animation is already running at start.
		assertTrue(root.arrowView.getTop() >= root.lipView.getBottom());
		int offset = root.arrowView.scrollOffset;
		Thread.sleep(200);
		assertNotEquals(offset, root.arrowView.scrollOffset);
	}

	@Test
	public void onStartShowsCallsMessagesAndBattery() {
		start("call", 2, "sms", 1, "batterystate", 1, "batterylevel", 60, "isquake", true);
		assertEquals(View.VISIBLE, root.callView.getVisibility());
		// With both counts set, the call view rests at half the screen width, the same place
		// CallSlideListener uses when smsState is not 0.
		assertEquals(SystemUtils.screenWidth / 2, root.callParams.leftMargin);
		assertEquals("2 calls", label(root.callView));
		assertEquals(View.VISIBLE, root.smsView.getVisibility());
		assertEquals("1 message", label(root.smsView));
		assertEquals(View.VISIBLE, battery().getVisibility());
		assertEquals("60%", batteryText().getText().toString());
		assertTrue(RootView.shakeEnabled);
	}

	@Test
	public void onStartPutsALoneCallFlushLeftAndOffsetsAFullscreen() {
		// A lone call rests flush left. batterystate 3 still shows the charge view. isfullscreen
		// adds half the status bar height to the lip's top margin: a 1280 px screen with a 50 px
		// bar gives 424 + 25 = 449. Without isquake, shakeEnabled is false.
		start("call", 1, "batterystate", 3, "batterylevel", 100, "isfullscreen", true);
		assertEquals(View.VISIBLE, root.callView.getVisibility());
		assertEquals(0, root.callParams.leftMargin);
		assertEquals("1 call", label(root.callView));
		assertEquals(View.GONE, root.smsView.getVisibility());
		assertEquals(View.VISIBLE, battery().getVisibility());
		assertEquals("100%", batteryText().getText().toString());
		assertEquals(SystemUtils.dpToPx(10), ((RootView.LayoutParams) batteryText().getLayoutParams()).rightMargin);
		assertEquals((int) (SystemUtils.screenHeight * 0.33125F) + SystemUtils.statusBarHeight / 2,
				root.lipParams.topMargin);
		assertFalse(RootView.shakeEnabled);
	}

	@Test
	public void touchingAColourIconSwitchesTheTheme() {
		start();
		// A zero-length drag acts as a tap: the touched icon's theme sets the background, face and
		// mouth, that icon shows charge_now and the other two show their colours.
		drag(root.yellowIcon, 0, 0);
		assertTheme(R.drawable.yellow_bg, R.drawable.yellow_1, R.drawable.yellow_mouth, R.drawable.blue,
				R.drawable.charge_now, R.drawable.red);
		drag(root.redIcon, 0, 0);
		assertTheme(R.drawable.red_bg, R.drawable.red_1, R.drawable.red_mouth, R.drawable.blue,
				R.drawable.yellow, R.drawable.charge_now);
		drag(root.blueIcon, 0, 0);
		assertTheme(R.drawable.bg, R.drawable.blue_1, R.drawable.blue_mouth, R.drawable.charge_now,
				R.drawable.yellow, R.drawable.red);
	}

	@Test
	public void lipPullPastAQuarterVibratesOnceThenUnlocksAndSpringsBack() {
		start("isquake", true);
		View lip = root.lipView;
		float x = lip.getLeft() + lip.getWidth() / 2f;
		float y = lip.getTop() + lip.getHeight() / 2f;
		// Just over a quarter of the screen height, e.g. 1280 / 4 + 10 = 330 px.
		int pull = SystemUtils.screenHeight / 4 + 10;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Pressing the lip shows the second face and hides the arrow.
		assertEquals(R.drawable.blue_2, drawn(root.faceView));
		assertEquals(View.GONE, root.arrowView.getVisibility());
		touch(MotionEvent.ACTION_MOVE, x, y + pull);
		ShadowVibrator vibrator = shadowOf((Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE));
		// With isquake set, crossing the quarter mark vibrates with the pattern 50, 50, and the
		// lip's height grows by the full pull.
		assertTrue(vibrator.isVibrating());
		assertArrayEquals(new long[] { 50, 50 }, vibrator.getPattern());
		assertEquals(root.lipBitmap.getHeight() + pull, root.lipParams.height);
		// After the reset, a further move must not vibrate, so there is one vibration per pull.
		ShadowVibrator.reset();
		touch(MotionEvent.ACTION_MOVE, x, y + pull + 20);
		assertFalse(vibrator.isVibrating());
		touch(MotionEvent.ACTION_UP, x, y + pull + 20);

		// A release past the quarter sends a type 0 unlock with no action and restores the first
		// face; the host finishes once the broadcast is delivered at the next idle.
		assertUnlock(unlocks().get(0), 0, null);
		assertEquals(R.drawable.blue_1, drawn(root.faceView));
		idle(0);
		assertTrue(host.isFinishing());
		// By 300 ms the spring-back has ended, and LipSpringBackListener has set the height back
		// and cleared the animation.
		idle(300);
		assertEquals(root.lipBitmap.getHeight(), root.lipParams.height);
		assertNull(root.lipView.getAnimation());
	}

	@Test
	public void shortLipPullSendsNothingAndShowsTheArrowAgain() {
		start();
		// An eighth of the screen height is below the quarter, so nothing is sent and the arrow
		// comes back.
		drag(root.lipView, 0, SystemUtils.screenHeight / 8);
		assertTrue(unlocks().isEmpty());
		assertEquals(View.VISIBLE, root.arrowView.getVisibility());
		idle(300);
		assertEquals(root.lipBitmap.getHeight(), root.lipParams.height);
	}

	@Test
	public void afterAnUnlockGesturesSendNothingUntilOnResume() {
		start();
		int pull = SystemUtils.screenHeight / 4 + 10;
		drag(root.lipView, 0, pull);
		// Without isquake, crossing the quarter does not vibrate.
		assertFalse(shadowOf((Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		idle(300);
		drag(root.lipView, 0, pull);
		drag(root.callView, SystemUtils.screenWidth / 2, 0);
		// After the first unlock, the second lip pull and the call slide send nothing; only pause
		// and resume let a gesture unlock again.
		assertEquals(1, unlocks().size());
		controller.pause().resume();
		drag(root.lipView, 0, pull);
		assertEquals(2, unlocks().size());
	}

	@Test
	public void callSlidePastAQuarterUnlocksWithPhone() {
		start("call", 2, "sms", 1);
		float x = root.callView.getLeft() + root.callView.getWidth() / 2f;
		float y = root.callView.getTop() + root.callView.getHeight() / 2f;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Touching the call view hides the sms view during the slide; a release past a quarter of
		// the screen width sends type 1 with action phone and shows the sms view again.
		assertEquals(View.GONE, root.smsView.getVisibility());
		touch(MotionEvent.ACTION_MOVE, x + SystemUtils.screenWidth / 4 + 10, y);
		touch(MotionEvent.ACTION_UP, x + SystemUtils.screenWidth / 4 + 10, y);
		assertUnlock(unlocks().get(0), 1, "phone");
		assertEquals(View.VISIBLE, root.smsView.getVisibility());
	}

	@Test
	public void shortCallSlideReturnsToItsRestPlace() {
		start("call", 2, "sms", 1);
		drag(root.callView, 20, 0);
		// During the drag the margin follows the finger from the rest place; after the
		// spring-back, CallSlideListener puts it back at half width.
		assertEquals(SystemUtils.screenWidth / 2 + 20, root.callParams.leftMargin);
		idle(300);
		assertTrue(unlocks().isEmpty());
		assertEquals(SystemUtils.screenWidth / 2, root.callParams.leftMargin);
		assertNull(root.callView.getAnimation());

		// Once the sms count is 0 the rest place is flush left, so the same 20 px drag returns to
		// 0.
		host.monitor("sms", 0);
		host.monitor("call", 2);
		drag(root.callView, 20, 0);
		assertEquals(20, root.callParams.leftMargin);
		idle(300);
		assertEquals(0, root.callParams.leftMargin);
	}

	@Test
	public void smsSlidePastAQuarterUnlocksWithSms() {
		start("call", 2, "sms", 1);
		// A slide past a quarter of the width sends type 1 with action sms, and the call view
		// shows again afterwards.
		drag(root.smsView, SystemUtils.screenWidth / 4 + 10, 0);
		assertUnlock(unlocks().get(0), 1, "sms");
		assertEquals(View.VISIBLE, root.callView.getVisibility());
	}

	@Test
	public void shortSmsSlideReturnsToItsRestPlace() {
		start("sms", 1);
		// A lone sms view follows the drag from margin 0, and SmsSlideListener sets the margin
		// back to 0 when the animation ends.
		drag(root.smsView, 20, 0);
		assertEquals(20, root.smsParams.leftMargin);
		idle(300);
		assertTrue(unlocks().isEmpty());
		assertEquals(0, root.smsParams.leftMargin);
		assertNull(root.smsView.getAnimation());
	}

	@Test
	public void onMonitorShowsLiveCountsAndBattery() {
		start();
		// A call count alone leaves the call view flush left; when a message count arrives, the
		// call view moves to half width.
		host.monitor("call", 3);
		assertEquals(View.VISIBLE, root.callView.getVisibility());
		assertEquals(0, root.callParams.leftMargin);
		assertEquals("3 calls", label(root.callView));
		host.monitor("sms", 1);
		assertEquals(View.VISIBLE, root.smsView.getVisibility());
		assertEquals(SystemUtils.screenWidth / 2, root.callParams.leftMargin);
		assertEquals("1 message", label(root.smsView));

		// batterystate 1 shows the charge view and runs it, 2 keeps it shown but stopped, and 0
		// hides it and its text; batterylevel sets both the progress and the percent text.
		host.monitor("batterystate", 1);
		assertEquals(View.VISIBLE, battery().getVisibility());
		assertTrue(battery().running);
		host.monitor("batterylevel", 40);
		assertEquals(40, battery().progress);
		assertEquals("40%", batteryText().getText().toString());
		host.monitor("batterystate", 2);
		assertEquals(View.VISIBLE, battery().getVisibility());
		assertFalse(battery().running);
		host.monitor("batterystate", 0);
		assertEquals(View.GONE, battery().getVisibility());
		assertEquals(View.GONE, batteryText().getVisibility());
	}

	@Test
	public void pauseStopsAnimationsResumeRestartsThemAndDestroyReleases() throws Exception {
		start("batterystate", 1);
		assertTrue(root.arrowView.running);
		assertTrue(battery().running);
		controller.pause();
		assertFalse(root.arrowView.running);
		assertFalse(battery().running);
		controller.resume();
		assertTrue(root.arrowView.running);
		assertTrue(battery().running);
		// The host reports charging again: the earlier animation threads end and one of each runs on
		host.monitor("batterystate", 1);
		// An ended thread may first finish its 200 ms sleep
		Thread.sleep(1000);
		assertEquals(1, threadsIn(ChargeAnimationTask.class));
		assertEquals(1, threadsIn(ArrowAnimTask.class));
		controller.pause().stop().destroy();
		// Setting controller to null keeps stopHost from destroying the host a second time; after
		// onDestroy, lipBitmap is recycled, the arrow is stopped and lipView is null.
		controller = null;
		assertTrue(root.lipBitmap.isRecycled());
		assertFalse(root.arrowView.running);
		assertNull(root.lipView);
	}
}
