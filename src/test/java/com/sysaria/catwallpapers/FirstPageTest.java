/*
 * Exercises the wallpaper viewer, FirstPage, reached through StartPage and the gallery as a user
 * would. It covers paging and its bounds, the favourite flag, and save, share and set-as through
 * files on emulated external storage. It also checks the image matrix under drag, pinch and
 * refocus. Helpers read back what the viewer shows through Robolectric shadows, which record the
 * resource id a drawable was made from, and they build multi-pointer MotionEvents. Storage tests
 * call grantStorage first, so the output root is empty and the write permission is held.
 */
package com.sysaria.catwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

	private static void grantStorage() {
		Screens.deviceStorage();
		// Without this grant the viewer asks for the permission first, as the test without it
		// checks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private static int shown(FirstPage viewer) {
		// getCreatedFromResId gives the drawable resource the image was loaded from, so tests
		// compare R ids rather than pixels.
		return shadowOf(viewer.imageDetail.getDrawable()).getCreatedFromResId();
	}

	private static int favIcon(FirstPage viewer) {
		return shadowOf(viewer.favicon.getBackground()).getCreatedFromResId();
	}

	/**
	 * What the URI opens, as another app would open it, is a JPEG of the given wallpaper: same
	 * size, same colour give or take JPEG's rounding.
	 */
	private static void assertJpegOf(int drawable, Uri contentUri) throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(contentUri);
		Bitmap saved = BitmapFactory.decodeStream(in);
		in.close();
		Bitmap original = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		assertEquals(original.getWidth(), saved.getWidth());
		assertEquals(original.getHeight(), saved.getHeight());
		// Compares the summed channel difference of one pixel. For example, 200,100,50 against
		// 202,99,52 sums 2+1+2 = 5, which is within the allowed 6.
		int a = original.getPixel(5, 5), b = saved.getPixel(5, 5);
		assertTrue(Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
				+ Math.abs(Color.blue(a) - Color.blue(b)) <= 6);
	}

	private static float[] values(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		return values;
	}

	/**
	 * Each x,y pair makes one pointer, with ids 0, 1 and so on; four floats give two pointers.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int pointers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// The trailing arguments are meta state 0, button state 0, x and y precision 1, device 0,
		// edge flags 0, source 0 and flags 0.
		return MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void browseStopsAtFirstAndLastWallpaperWithIconAndAds() {
		FirstPage first = Screens.viewer(0);
		// Previous on wallpaper 0 stays on 0.
		first.one.performClick();
		assertEquals(0, first.count);
		assertEquals(R.drawable.cat0, shown(first));

		FirstPage viewer = Screens.viewer(54);
		ShadowLog.clear();
		// Next from 54 shows 55 and logs once under ADD countad.
		viewer.two.performClick();
		assertEquals(R.drawable.cat55, shown(viewer));
		assertEquals(1, ShadowLog.getLogsForTag("ADD countad").size());
		viewer.favicon.performClick();
		// The icon is chosen per wallpaper: 56 is not a favourite, though 55 was just marked. This
		// turn adds no ad log.
		viewer.two.performClick();
		assertEquals(R.drawable.fav, favIcon(viewer));
		assertEquals(1, ShadowLog.getLogsForTag("ADD countad").size());
		viewer.two.performClick();
		// The third next reaches 57 and the fourth leaves it there.
		viewer.two.performClick();
		assertEquals(57, viewer.count);
		assertEquals(R.drawable.cat57, shown(viewer));

		viewer.one.performClick();
		viewer.one.performClick();
		assertEquals(R.drawable.cat55, shown(viewer));
		// Back on 55 the stored mark shows again. One more ad log came during the two back taps,
		// making two in all.
		assertEquals(R.drawable.fav1, favIcon(viewer));
		assertEquals(2, ShadowLog.getLogsForTag("ADD countad").size());
	}

	@Test
	public void favouriteFlipsTheFlagAndKeepsIt() {
		FirstPage viewer = Screens.viewer(20);
		assertEquals(R.drawable.fav, favIcon(viewer));
		viewer.favicon.performClick();
		assertEquals(R.drawable.fav1, favIcon(viewer));
		// favFlags reads the table directly, so the flag is written at tap time, not on leaving
		// the screen.
		assertEquals(1, Screens.favFlags()[20]);

		// A new viewer of 20 reads the stored flag to pick its icon.
		FirstPage again = Screens.viewer(20);
		assertEquals(R.drawable.fav1, favIcon(again));
		again.favicon.performClick();
		assertEquals(R.drawable.fav, favIcon(again));
		assertEquals(0, Screens.favFlags()[20]);
	}

	@Test
	public void saveWritesTheWallpaperOnceAndScansIt() throws Exception {
		grantStorage();
		FirstPage viewer = Screens.viewer(9);
		viewer.saveicon.performClick();

		// The file lands in a catApp folder under external storage, named image plus the wallpaper
		// index plus .jpg.
		File saved = new File(Environment.getExternalStorageDirectory(), "catApp/image9.jpg");
		assertJpegOf(R.drawable.cat9, Uri.fromFile(saved));
		assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
		// logged once the scanner connection hands the file over for scanning
		assertEquals("image/jpeg", ShadowLog.getLogsForTag("getMimeType(imagepath)").get(0).msg);

		// A second save of the same wallpaper finds the file and only toasts.
		viewer.saveicon.performClick();
		assertEquals("Imange Already Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsAJpegThroughTheChooser() throws Exception {
		grantStorage();
		FirstPage viewer = Screens.viewer(5);
		viewer.shareicon.performClick();

		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("For More Apps"));
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is a content URI from the app's FileProvider authority, not a file URI, and
		// it opens to the same JPEG.
		assertEquals("com.sysaria.catwallpapers.provider", stream.getAuthority());
		assertJpegOf(R.drawable.cat5, stream);
		// Sharing also leaves exactly one file in a Receipt folder under Pictures, which
		// deviceStorage places inside the same root.
		File receipts = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Receipt");
		assertEquals(1, receipts.list().length);
	}

	@Test
	public void setAsHandsTheSavedJpegToAnotherApp() throws Exception {
		grantStorage();
		FirstPage viewer = Screens.viewer(6);
		viewer.wallicon.performClick();

		Intent attach = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/jpeg", attach.getType());
		// The read grant lets the receiving app open the content URI.
		assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals("com.sysaria.catwallpapers.provider", attach.getData().getAuthority());
		assertJpegOf(R.drawable.cat6, attach.getData());
		// Set-as goes through the same saved file that save writes.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "catApp/image6.jpg").exists());
	}

	private static void assertShows(Matrix expected, FirstPage viewer) {
		float[] want = values(expected), got = values(viewer.imageDetail.getImageMatrix());
		for (int i = 0; i < 9; i++) {
			// The 0.001 tolerance absorbs float error in the scale and translate values.
			assertEquals(want[i], got[i], 0.001f);
		}
	}

	@Test
	public void dragMovesAndPinchZoomsTheFittedImageAndFocusRefits() {
		FirstPage viewer = Screens.viewer(0);
		Matrix fitted = new Matrix(viewer.imageDetail.getImageMatrix());
		// Not identity, because the viewer fits the image once its window has focus, and Screens
		// gives it focus.
		assertFalse(fitted.isIdentity());

		// a touch alone leaves the fit on screen
		viewer.imageDetail.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
		assertShows(fitted, viewer);
		viewer.imageDetail.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 180));
		viewer.imageDetail.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 180));
		Matrix expected = new Matrix(fitted);
		// A one-finger drag from 100,200 to 130,180 moves the image by 30,-20 on top of the fit.
		expected.postTranslate(30, -20);
		assertShows(expected, viewer);

		viewer.imageDetail.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The second pointer goes down at 200,100 while the first is at 100,100. That makes a
		// spread of 100 and a midpoint of 150,100.
		viewer.imageDetail.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		viewer.imageDetail.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 75, 100, 225, 100));
		// Moving the pointers to 75 and 225 widens the spread to 150, so the scale is 150/100 =
		// 1.5 about the midpoint 150,100.
		expected.postScale(1.5f, 1.5f, 150, 100);
		assertShows(expected, viewer);

		// Regaining focus drops the drag and zoom and refits.
		viewer.onWindowFocusChanged(true);
		assertShows(fitted, viewer);
		// and the next image's fit is where touches on it start
		viewer.two.performClick();
		fitted.set(viewer.imageDetail.getImageMatrix());
		// A fresh touch after paging must start from the new image's fit, not from the old image's
		// matrix.
		viewer.imageDetail.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
		assertShows(fitted, viewer);
	}

	@Test
	public void withoutStoragePermissionSaveAsksForItAndGoesOn() {
		Screens.deviceStorage();
		FirstPage viewer = Screens.viewer(4);
		viewer.saveicon.performClick();

		ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
		// The request carries code 112 and asks only for write storage.
		assertEquals(112, request.requestCode);
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
		assertTrue(ShadowToast.showedToast("you dont have access "));
		// After asking, the save still goes on, and here the file is written.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "catApp/image4.jpg").exists());
	}

	@Test
	public void whenTheFileCannotBeWrittenSaveAndSetAsClaimNothing() throws Exception {
		grantStorage();
		// a file stands where the catApp folder should be
		new File(Environment.getExternalStorageDirectory(), "catApp").createNewFile();
		FirstPage viewer = Screens.viewer(3);
		viewer.saveicon.performClick();
		// With a file in the way, the catApp folder cannot be made, so there is no success toast
		// and nothing is logged under imagepath.
		assertFalse(ShadowToast.showedToast("Image Saved"));
		assertTrue(ShadowLog.getLogsForTag("imagepath").isEmpty());

		viewer.wallicon.performClick();
		// Set-as also starts no activity when its save failed.
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void backClosesTheViewer() {
		FirstPage viewer = Screens.viewer(1);
		viewer.back1.performClick();
		assertTrue(viewer.isFinishing());
	}
}
