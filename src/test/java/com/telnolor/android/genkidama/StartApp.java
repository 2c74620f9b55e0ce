/*
 * Finds the launcher by asking the package manager for ACTION_MAIN with CATEGORY_LAUNCHER in this
 * package, then runs it through setup and visible. It draws the decor view into an ARGB bitmap,
 * writes that as a PNG and walks the view tree to print the button texts. NATIVE graphics mode
 * makes the drawing produce real pixels.
 */
package com.telnolor.android.genkidama;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric, saves a
 * picture of its screen under target/ and prints the texts of its buttons. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// get(0) takes the first match and throws IndexOutOfBoundsException if no launcher
		// activity resolves.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		// asSubclass throws ClassCastException if the resolved class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name)
				.asSubclass(Activity.class);
		// visible() attaches the window so the decor view gets laid out. createBitmap throws
		// IllegalArgumentException if the width or height is still 0.
		Activity activity = Robolectric.buildActivity(launcher).setup().visible().get();

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws
		// FileNotFoundException if target does not exist.
		File png = new File("target/" + launcher.getSimpleName() + ".png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality argument 100 is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; screen saved to " + png);
		printButtons(root);
	}

	/**
	 * Depth-first in child order, and a Button is not descended into. Subclasses such as CheckBox
	 * also count as Button.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("Button: " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printButtons(group.getChildAt(i));
			}
		}
	}
}
