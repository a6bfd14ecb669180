/*
 * Checks the home screen, StartPage, and the gallery, MainPage. It covers the slideshow and
 * coloured menu, how the fav table is filled and kept across starts, and the rate button's market
 * link and its fallback. It also checks the thumbnail cell sizes on phone and large configurations
 * and the fitted image that a tap opens.
 */
package com.sysaria.catwallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {

	@Test
	public void homeScreenShowsSlideshowColouredMenuAndFillsFavTable() {
		StartPage start = Screens.start();

		ViewFlipper flipper = (ViewFlipper) start.findViewById(R.id.viewflipper);
		assertEquals(5, flipper.getChildCount());
		assertTrue(flipper.isAutoStart());
		assertEquals(2000, flipper.getFlipInterval());

		Button[] buttons = {start.maingallery, start.favgallery, start.rateapp, start.moreapp};
		int[] colours = {R.color.redclr, R.color.blueclr, R.color.greenclr, R.color.yellowclr};
		String[] words = {"Gallery", "Favourites", "Rate App", "More Apps"};
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(words[i], buttons[i].getText().toString());
			GradientDrawable background = (GradientDrawable) buttons[i].getBackground();
			// getLastSetColor reads the colour the code set on each button's shape drawable,
			// compared against the resolved colour resource.
			assertEquals(start.getResources().getColor(colours[i]), shadowOf(background).getLastSetColor());
		}
		assertTrue(start.findViewById(R.id.adView3) != null);

		// A first start fills 58 rows, count_id 0 to 57, all with isfav 0.
		assertArrayEquals(new int[58], Screens.favFlags());
	}

	@Test
	public void favFlagsAreKeptOnNextStartAndResetWhenRowCountDiffers() {
		Screens.start();
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication(), "catwallpaper_app", null, 1).getWritableDatabase();
		ContentValues fav = new ContentValues();
		fav.put("isfav", 1);
		// Marks wallpaper 3 directly in the table, as the viewer would.
		db.update("fav", fav, "count_id=?", new String[]{"3"});
		db.close();

		// A second start finds 58 rows and keeps their flags.
		Screens.start();
		int[] expected = new int[58];
		expected[3] = 1;
		assertArrayEquals(expected, Screens.favFlags());

		db = new DBHelper(RuntimeEnvironment.getApplication(), "catwallpaper_app", null, 1).getWritableDatabase();
		// With row 57 gone, 57 rows remain. The next start rebuilds all 58 with isfav 0, so the
		// mark on 3 is lost.
		db.delete("fav", "count_id=?", new String[]{"57"});
		db.close();
		Screens.start();
		assertArrayEquals(new int[58], Screens.favFlags());
	}

	@Test
	public void rateOpensTheMarketPage() {
		StartPage start = Screens.start();
		start.rateapp.performClick();

		Intent market = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.sysaria.catwallpapers", market.getDataString());
	}

	@Test
	public void rateWithoutMarketAppShowsToast() {
		StartPage start = Screens.start();
		// checkActivities(true) makes startActivity throw when no activity resolves the intent, so
		// the market link fails and StartPage shows its toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		start.rateapp.performClick();

		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryShowsAllThumbnailsAndBackClosesIt() {
		MainPage gallery = Screens.gallery();

		GridView grid = (GridView) gallery.findViewById(R.id.grid_view);
		assertEquals(58, grid.getAdapter().getCount());
		// The last of the 58 thumbnails is caticons57, matching count_id 57.
		assertEquals(R.drawable.caticons57, grid.getAdapter().getItem(57));
		assertTrue(gallery.findViewById(R.id.adView2) != null);
		assertCell(grid, 415, 515, 645);

		gallery.back1.performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	@Config(qualifiers = "large")
	public void galleryOnATabletHasLargerCells() {
		assertCell((GridView) Screens.gallery().findViewById(R.id.grid_view), 685, 585, 685);
	}

	private static void assertCell(GridView grid, int width, int height, int cellHeight) {
		// Builds position 0's cell with no view to recycle, then checks its background bitmap size
		// and the cell's layout height.
		View cell = grid.getAdapter().getView(0, null, grid);
		Bitmap thumbnail = ((BitmapDrawable) cell.getBackground()).getBitmap();
		assertEquals(width, thumbnail.getWidth());
		assertEquals(height, thumbnail.getHeight());
		assertEquals(cellHeight, cell.getLayoutParams().height);
	}

	@Test
	public void tappingAThumbnailOpensThatWallpaper() {
		FirstPage viewer = Screens.viewer(7);

		assertEquals(7, viewer.getIntent().getIntExtra("id", -1));
		assertEquals(R.drawable.cat7, shadowOf(viewer.imageDetail.getDrawable()).getCreatedFromResId());
		// fitted: scaled to fit the view whole, centred
		float width = viewer.imageDetail.getWidth(), height = viewer.imageDetail.getHeight();
		// The test takes the image as 120 by 200. In a 480 by 800 view the scale is min(4, 4) = 4
		// with no offsets. In a 480 by 600 view the scale is 3, so the x offset is (480 - 360) / 2
		// = 60.
		float scale = Math.min(width / 120, height / 200);
		float[] matrix = new float[9];
		viewer.imageDetail.getImageMatrix().getValues(matrix);
		assertEquals(scale, matrix[Matrix.MSCALE_X], 0.001f);
		assertEquals(scale, matrix[Matrix.MSCALE_Y], 0.001f);
		assertEquals((width - 120 * scale) / 2, matrix[Matrix.MTRANS_X], 0.001f);
		assertEquals((height - 200 * scale) / 2, matrix[Matrix.MTRANS_Y], 0.001f);
	}
}
