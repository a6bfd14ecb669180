/*
 * Drives the favourites grid and the about screen through StartPage's buttons, using Screens to
 * build each activity from the intent the previous screen started.
 */
package com.sysaria.catwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavPageAndAboutTest {

	private static ActivityController<FavPage> favourites() {
		StartPage start = Screens.start();
		start.favgallery.performClick();
		return Screens.nextController(start, FavPage.class);
	}

	@Test
	public void favouritesGalleryShowsOnlyFavouritesAndOpensThem() {
		// Each viewer call builds a new StartPage and viewer, but the fav table stays for the
		// whole test, so both marks remain.
		Screens.viewer(12).favicon.performClick();
		Screens.viewer(3).favicon.performClick();

		ActivityController<FavPage> controller = favourites();
		FavPage favPage = controller.get();
		GridView grid = (GridView) favPage.findViewById(R.id.grid_view);
		assertEquals(2, grid.getAdapter().getCount());
		// The grid follows count_id order, not the order the marks were made, so 3 comes before
		// 12.
		assertEquals(R.drawable.caticons3, grid.getAdapter().getItem(0));
		assertEquals(R.drawable.caticons12, grid.getAdapter().getItem(1));

		// Position 1 is the second favourite, count_id 12.
		FirstPage viewer = Screens.tap(favPage, 1);
		assertEquals(12, viewer.count);

		viewer.favicon.performClick();
		viewer.back1.performClick();
		// Pausing and resuming the same FavPage reruns onResume, which rereads the table, now
		// without 12.
		controller.pause().resume();
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(R.drawable.caticons3, grid.getAdapter().getItem(0));
	}

	@Test
	public void favouritesGalleryIsEmptyWithoutFavourites() {
		GridView grid = (GridView) favourites().get().findViewById(R.id.grid_view);
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void moreAppsOpensAboutAndBackClosesIt() {
		StartPage start = Screens.start();
		start.moreapp.performClick();
		ApplicationAbout about = Screens.next(start, ApplicationAbout.class);

		about.back1.performClick();
		assertTrue(about.isFinishing());
	}
}
