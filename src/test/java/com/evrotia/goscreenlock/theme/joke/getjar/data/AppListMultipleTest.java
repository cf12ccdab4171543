package com.evrotia.goscreenlock.theme.joke.getjar.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.joke.getjar.R;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;

@RunWith(RobolectricTestRunner.class)
public class AppListMultipleTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	/**
	 * Runs before every test, so each test starts with the same four apps; Clock is installed with
	 * icon 0.
	 */
	@Before
	public void installApps() {
		Device.installLauncherApps(app);
	}

	/** Idles the main looper until the condition holds, for the picker's worker threads. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
		// time so results posted by worker threads get delivered; the assert after the loop fails
		// the test if the condition never held, and the last idle runs whatever the final step
		// posted.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the picker as Android does and waits until its list is loaded. */
	private AppListMultiple open() throws InterruptedException {
		// setup() drives create, start, resume and makes the activity visible, so the views exist;
		// a non-null adapter is the sign that loading ended.
		AppListMultiple picker = Robolectric.buildActivity(AppListMultiple.class).setup().get();
		ListView list = picker.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		return picker;
	}

	/**
	 * Only the list's current child views are searched, so a label that is not laid out as a child
	 * throws the AssertionError.
	 */
	private static View row(AppListMultiple picker, String label) {
		ListView list = picker.findViewById(R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (label.equals(((TextView) row.findViewById(R.id.app_label)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + label);
	}

	/** Each row's label and whether its box is checked. */
	private static Map<String, Boolean> rows(AppListMultiple picker) {
		// TreeMap sorts by label, so toString gives a fixed order such as {Camera=false,
		// Clock=false, Music=true, Notes=false} whatever the row order.
		Map<String, Boolean> rows = new TreeMap<>();
		ListView list = picker.findViewById(R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.put(((TextView) row.findViewById(R.id.app_label)).getText().toString(),
					((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
		}
		return rows;
	}

	private static String launcher(String app) {
		// launcher("notes") gives org.example.notes.MainActivity, the launcher activity Device
		// registers for package org.example.notes.
		return "org.example." + app + ".MainActivity";
	}

	private void save(String app) {
		// The seeded row has class and package names but no icon.
		ContentValues values = new ContentValues();
		values.put("className", launcher(app));
		values.put("packageName", "org.example." + app);
		resolver.insert(DatabaseContentProvider.appInfoInsertUri, values);
	}

	/** The saved class names, each checked to have its package name and an icon. */
	private String saved() {
		// Sorting by className puts launcher("clock") before launcher("notes"); a row with a null
		// or empty icon gets " without icon", which breaks the equality checks, and an empty table
		// gives "".
		StringBuilder names = new StringBuilder();
		try (Cursor cursor = resolver.query(DatabaseContentProvider.appInfoUri, null, null, null, "className")) {
			while (cursor.moveToNext()) {
				String className = cursor.getString(cursor.getColumnIndex("className"));
				// Each className must start with its packageName plus a dot, e.g.
				// org.example.notes. for org.example.notes.MainActivity.
				assertTrue(className.startsWith(cursor.getString(cursor.getColumnIndex("packageName")) + "."));
				byte[] icon = cursor.getBlob(cursor.getColumnIndex("icon"));
				names.append(icon != null && icon.length > 0 ? className : className + " without icon").append(' ');
			}
		}
		return names.toString().trim();
	}

	@Test
	public void listsLauncherAppsWithTheSavedOnesChecked() throws Exception {
		// Music is saved before the picker starts, so only its box is checked; the latest dialog
		// must already be closed once the list has loaded.
		save("music");
		AppListMultiple picker = open();
		assertEquals("{Camera=false, Clock=false, Music=true, Notes=false}", rows(picker).toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void yesSavesTheCheckedAppsAndDeletesTheUncheckedOnes() throws Exception {
		AppListMultiple picker = open();
		row(picker, "Notes").performClick();
		row(picker, "Clock").performClick();
		// Camera is clicked twice, which checks and then unchecks it, leaving only Clock and Notes
		// checked.
		row(picker, "Camera").performClick();
		row(picker, "Camera").performClick();
		assertEquals("{Camera=false, Clock=true, Music=false, Notes=true}", rows(picker).toString());
		picker.findViewById(R.id.yes).performClick();
		// The save does not complete within the click, so waitFor polls isFinishing before the
		// provider is read; both rows must have icons, Clock's too, although Device gave Clock
		// icon 0.
		waitFor(picker::isFinishing);
		assertEquals(launcher("clock") + " " + launcher("notes"), saved());

		// A second picker reads the saved rows back; unchecking Clock and pressing Yes must delete
		// its row, leaving only Notes.
		picker = open();
		assertEquals("{Camera=false, Clock=true, Music=false, Notes=true}", rows(picker).toString());
		row(picker, "Clock").performClick();
		picker.findViewById(R.id.yes).performClick();
		waitFor(picker::isFinishing);
		assertEquals(launcher("notes"), saved());
	}

	@Test
	public void fourCheckedShowsTheTipAndNoClosesWithoutSaving() throws Exception {
		AppListMultiple picker = open();
		// Checking all four apps makes Yes show the overflow_tip toast and keep the picker open;
		// No then closes it and nothing is saved.
		for (String label : new String[] { "Camera", "Clock", "Music", "Notes" }) {
			row(picker, label).performClick();
		}
		picker.findViewById(R.id.yes).performClick();
		assertEquals(app.getString(R.string.overflow_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		picker.findViewById(R.id.no).performClick();
		assertTrue(picker.isFinishing());
		assertEquals("", saved());
	}

	@Test
	public void screenOffClosesThePickerAndLockKeysAreConsumed() throws Exception {
		AppListMultiple picker = open();
		// Menu and volume-up key downs are consumed, because dispatchKeyEvent returns true, and
		// neither closes the picker.
		for (int key : new int[] { KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_VOLUME_UP }) {
			assertTrue(picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		assertFalse(picker.isFinishing());
		// The screen-off broadcast is delivered when the looper idles and finishes the picker.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(picker.isFinishing());
	}

	@Test
	public void savedAppsNoLongerInstalledAreDroppedAndDeleted() throws Exception {
		// No package org.example.gone is installed, so savedApps holds only notes, and the gone
		// row is deleted later, which waitFor polls for.
		save("notes");
		save("gone");
		AppListMultiple picker = open();
		assertEquals(1, picker.savedApps.size());
		assertEquals(launcher("notes"), ((AppInfo) picker.savedApps.get(0)).className);
		waitFor(() -> !saved().contains("gone"));
	}

	@Test
	public void providerServesOnlyItsOwnUris() {
		ContentValues values = new ContentValues();
		values.put("className", launcher("notes"));
		assertEquals(DatabaseContentProvider.appInfoInsertUri, resolver.insert(DatabaseContentProvider.appInfoInsertUri, values));
		// Inserting through the query URI stores nothing: the delete below removes exactly one
		// notes row.
		resolver.insert(DatabaseContentProvider.appInfoUri, values);
		// Querying the insert URI gives null, not a cursor, and deleting through the query URI
		// removes nothing.
		assertNull(resolver.query(DatabaseContentProvider.appInfoInsertUri, null, null, null, null));
		assertEquals(0, resolver.delete(DatabaseContentProvider.appInfoUri, null, null));
		assertEquals(1, resolver.delete(DatabaseContentProvider.appInfoDeleteUri, "className=?",
				new String[] { launcher("notes") }));
		// In a fresh test the default-app table is empty, yet its cursor still names its four
		// columns.
		try (Cursor cursor = resolver.query(DatabaseContentProvider.defaultAppUri, null, null, null, null)) {
			assertEquals(0, cursor.getCount());
			assertEquals("[_id, className, packageName, icon]", Arrays.toString(cursor.getColumnNames()));
		}
		// With no default-app row, the update changes nothing and returns 0.
		assertEquals(0, resolver.update(DatabaseContentProvider.defaultAppUpdateUri, values, null, null));
	}
}
