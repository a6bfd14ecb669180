/*
 * Test helpers that walk the app from StartPage as a user taps through it. Each step builds a
 * fresh activity from the intent the previous screen started. favFlags reads the fav table back.
 * Every path begins with start(), so StartPage has filled the fav table before any grid or viewer
 * reads it.
 */
package com.sysaria.catwallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Walks the app's screens as a user does, from StartPage. */
final class Screens {

	/**
	 * Lays external storage out as a device does, with the public folders inside it, in one
	 * folder for the whole run (FileProvider keeps the roots it first reads), emptied each time.
	 */
	static void deviceStorage() {
		File storage = new File("target/external-storage").getAbsoluteFile();
		// mkdirs comes first so that listFiles in empty never meets a missing folder.
		storage.mkdirs();
		empty(storage);
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
	}

	private static void empty(File folder) {
		// Depth first: a folder is emptied before its own delete, because File.delete fails on a
		// folder that still has contents.
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) {
				empty(file);
			}
			file.delete();
		}
	}

	static StartPage start() {
		return Robolectric.buildActivity(StartPage.class).setup().get();
	}

	/** Builds and focuses the activity that {@code from} started, checking that it is {@code type}. */
	static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test if the screen started anything other than type. The same intent is then
		// reused, so extras such as id reach the new activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create through resume. The focus change then gives the activity the window
		// focus that FirstPage fits its image on.
		return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextController(from, type).get();
	}

	static MainPage gallery() {
		StartPage start = start();
		start.maingallery.performClick();
		return next(start, MainPage.class);
	}

	static FirstPage tap(Activity grid, int position) {
		GridView gridView = (GridView) grid.findViewById(R.id.grid_view);
		// With a null view and id 0, this only fires the grid's item listener for that position.
		gridView.performItemClick(null, position, 0);
		return next(grid, FirstPage.class);
	}

	static FirstPage viewer(int n) {
		return tap(gallery(), n);
	}

	/** isfav of each of the fav table's rows, in count_id order. */
	static int[] favFlags() {
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication(), "catwallpaper_app", null, 1).getReadableDatabase();
		Cursor c = db.rawQuery("select count_id, isfav from fav order by count_id", null);
		int[] flags = new int[c.getCount()];
		while (c.moveToNext()) {
			// Each row's count_id must equal its position, so ids run 0, 1, 2 with no gaps, and
			// flags[i] is the isfav of wallpaper i.
			assertEquals(c.getPosition(), c.getInt(0));
			flags[c.getPosition()] = c.getInt(1);
		}
		c.close();
		db.close();
		return flags;
	}
}
