/*
 * Runs a start class of this folder under Robolectric from the command line, outside the test run:
 * each name=value argument becomes the system property "start.name".
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

final class Start {
	static void run(Class<?> start, String[] args) {
		for (String arg : args) {
			String[] pair = arg.split("=", 2);
			System.setProperty("start." + pair[0], pair.length > 1 ? pair[1] : "true");
		}
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(start);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Draws the laid-out view into a bitmap and writes it as target/NAME. */
	static void writePng(View view, String name) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/" + name);
	}
}
