/*
 * Shows one cat picture at a time from a fixed list of 58 drawables, starting at the index in the
 * launching intent's "id" extra, and steps back and forth through the list with the "one" and
 * "two" views. Each step refits the picture to the view, reloads the favourite state for that
 * index from the "fav" table, and may start an interstitial ad. The save, share and set-as buttons
 * copy count into pos and then write that picture as a JPEG to external storage. Save registers
 * the file with the media scanner, share sends it through a chooser, and set-as hands it to
 * another app. A touch handler pans and pinch-zooms the picture through the shared matrix and
 * savedMatrix fields, which refits on focus changes overwrite.
 */
package com.sysaria.catwallpapers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the scanner client so startScan can pass this activity as its own callback;
 * onMediaScannerConnected and onScanCompleted then run the scan and close the connection.
 */
public class FirstPage extends Activity implements MediaScannerConnection.MediaScannerConnectionClient {

    /**
     * Opened in onCreate and read in onResume, so onResume relies on onCreate having run first.
     */
    SharedPreferences prefs = null;

    TextView one, two;
    Button favicon, back1, saveicon, shareicon, wallicon;
    /**
     * Position in this list is the index used everywhere else: the count_id key in the fav table
     * and the number in saved file names. Valid indexes run from 0 to 57.
     */
    ArrayList<Integer> imagesList = new ArrayList<Integer>();
    /**
     * Current index into imagesList, taken from the intent and moved by one per tap. A step that
     * would leave the range is undone at once, so between taps it stays within 0..57.
     */
    int count;
    /**
     * Shared stream field, reassigned by both setWallpaper and saveWallpaper on each write.
     */
    FileOutputStream out;
    /**
     * Holds at most one live scanner connection, because startScan disconnects the previous one
     * before creating the next.
     */
    MediaScannerConnection conn;
    /**
     * Set by startScan before connecting, because the path is only read later in the asynchronous
     * onMediaScannerConnected callback.
     */
    String imagepath;
    int pos = -1;        //pos=-1 is checking user from another image like save,share set image icons ok
    /**
     * Both are recreated on every favourite lookup or toggle, and the database is closed again at
     * the end of each.
     */
    DBHelper helper;
    SQLiteDatabase mydb;
    AdRequest adRequestInter;
    /**
     * Replaced by a new object on every loadInterstitialAd call.
     */
    private InterstitialAd interstitialAd;
    ImageView imageDetail;
    //Added code for Zoom and Drag Image:
    Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when a gesture starts. Each move rebuilds matrix from this snapshot
     * plus the total offset or scale so far, so per-event changes do not add up twice.
     */
    Matrix savedMatrix = new Matrix();
    // we can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * DRAG is set on first finger down, ZOOM on a second finger far enough away, and NONE when any
     * finger lifts.
     */
    int mode = NONE;
    // remember some things for zooming
    PointF startPoint = new PointF();
    /**
     * Centre between the two fingers at zoom start, used as the fixed point of the scale.
     */
    PointF midPoint = new PointF();
    /**
     * Finger spacing when the zoom began, used as the divisor for the scale factor.
     */
    float oldDist = 1f;


    /*
    loadInterstitialAd() method for Interstitial Ads
     */
    void loadInterstitialAd() {
        // Each call builds a new ad object and request, so every qualifying step starts a fresh
        // load.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        //Added AdListener() Method and OnAdLoaded
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad shows itself as soon as it finishes loading, so it appears some time
                // after the step that triggered it. A failed load is ignored without any message.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int error) {
            }
        });
        adRequestInter = new AdRequest.Builder().build();
        //Added Interstitial ad Request build and LoadAd methods()
        interstitialAd.loadAd(adRequestInter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstpage);


        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        favicon = findViewById(R.id.favicon);
        saveicon = findViewById(R.id.saveicon);
        shareicon = findViewById(R.id.shareicon);
        wallicon = findViewById(R.id.wallicon);
        back1 = findViewById(R.id.back1);


        //arraylist for Count Images

        imagesList.add(R.drawable.cat0);
        imagesList.add(R.drawable.cat1);
        imagesList.add(R.drawable.cat2);
        imagesList.add(R.drawable.cat3);
        imagesList.add(R.drawable.cat4);
        imagesList.add(R.drawable.cat5);
        imagesList.add(R.drawable.cat6);
        imagesList.add(R.drawable.cat7);
        imagesList.add(R.drawable.cat8);
        imagesList.add(R.drawable.cat9);
        imagesList.add(R.drawable.cat10);
        imagesList.add(R.drawable.cat11);
        imagesList.add(R.drawable.cat12);
        imagesList.add(R.drawable.cat13);
        imagesList.add(R.drawable.cat14);
        imagesList.add(R.drawable.cat15);
        imagesList.add(R.drawable.cat16);
        imagesList.add(R.drawable.cat17);
        imagesList.add(R.drawable.cat18);
        imagesList.add(R.drawable.cat19);
        imagesList.add(R.drawable.cat20);
        imagesList.add(R.drawable.cat21);
        imagesList.add(R.drawable.cat22);
        imagesList.add(R.drawable.cat23);
        imagesList.add(R.drawable.cat24);
        imagesList.add(R.drawable.cat25);
        imagesList.add(R.drawable.cat26);
        imagesList.add(R.drawable.cat27);
        imagesList.add(R.drawable.cat28);
        imagesList.add(R.drawable.cat29);
        imagesList.add(R.drawable.cat30);
        imagesList.add(R.drawable.cat31);
        imagesList.add(R.drawable.cat32);
        imagesList.add(R.drawable.cat33);
        imagesList.add(R.drawable.cat34);
        imagesList.add(R.drawable.cat35);
        imagesList.add(R.drawable.cat36);
        imagesList.add(R.drawable.cat37);
        imagesList.add(R.drawable.cat38);
        imagesList.add(R.drawable.cat39);
        imagesList.add(R.drawable.cat40);
        imagesList.add(R.drawable.cat41);
        imagesList.add(R.drawable.cat42);
        imagesList.add(R.drawable.cat43);
        imagesList.add(R.drawable.cat44);
        imagesList.add(R.drawable.cat45);
        imagesList.add(R.drawable.cat46);
        imagesList.add(R.drawable.cat47);
        imagesList.add(R.drawable.cat48);
        imagesList.add(R.drawable.cat49);
        imagesList.add(R.drawable.cat50);
        imagesList.add(R.drawable.cat51);
        imagesList.add(R.drawable.cat52);
        imagesList.add(R.drawable.cat53);
        imagesList.add(R.drawable.cat54);
        imagesList.add(R.drawable.cat55);
        imagesList.add(R.drawable.cat56);
        imagesList.add(R.drawable.cat57);



        // Expects an int extra "id" naming the starting index; it indexes imagesList directly, so
        // it must lie in 0..57.
        count = getIntent().getExtras().getInt("id");

        prefs = getSharedPreferences("com.sysaria.catwallpapers", MODE_PRIVATE);


        imageDetail = findViewById(R.id.imageView1);
        /* set the image MATRIX SCALE Type*/
        imageDetail.setScaleType(ImageView.ScaleType.MATRIX);
        // Sets the drawable for the starting index.
        imageDetail.setImageResource(imagesList.get(count));
        Log.e("ADD position", "" + count);

        /** Getting the image Matrix fo proper scaling **/
        Matrix m = imageDetail.getImageMatrix();
        // Before the first layout pass getWidth and getHeight return 0, so this fit is redone in
        // onWindowFocusChanged once the view has a real size.
        RectF drawableRect = new RectF(0, 0, imageDetail.getDrawable()
                .getIntrinsicWidth(), imageDetail.getDrawable()
                .getIntrinsicHeight());
        RectF viewRect = new RectF(0, 0, imageDetail.getWidth(),
                imageDetail.getHeight());
        // CENTER scales uniformly so the whole drawable fits, then centres it. Example: a 1000x500
        // drawable in a 500x800 view scales by 0.5 to 500x250 and is shifted down by (800-250)/2 =
        // 275.
        m.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
        imageDetail.setImageMatrix(m);
        // Sets the heart icon for the starting index from the database.
        faviconmethod();
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        favicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the favourite flag for the current index. It reads isfav, writes the
                // opposite value and shows the icon that matches the new value: fav for 0, fav1
                // for 1.
                helper = new DBHelper(FirstPage.this,
                        "catwallpaper_app", null, 1);
                mydb = helper.getWritableDatabase();
                Log.e("favicon.setOnClickCount", count + "");
                Cursor c = mydb.rawQuery("Select isfav from fav where count_id=?", new String[]{count + ""});
                Log.e("favicon.setClckCount c1", "" + c);
                // Positions the cursor on the first row so getInt(0) below reads that row's isfav
                // value.
                if (c != null && (c.moveToFirst())) {
                    c.moveToFirst();
                }
                Log.e("c1.getCount setClck", "" + c.getCount());
                Log.e("c1.getInt setClck", "" + c.getInt(0));
                // A stored 1 becomes 0 and the plain icon is shown; any other value becomes 1.
                // update only changes an existing row with this count_id and never inserts one.
                if (c.getInt(0) == 1) {
                    favicon.setBackgroundResource(R.drawable.fav);
                    ContentValues values = new ContentValues();
                    values.put("isfav", 0);
                    mydb.update("fav", values, "count_id =?", new String[]{count + ""});
                    Log.e("Record", "Record");
                } else {
                    favicon.setBackgroundResource(R.drawable.fav1);
                    Log.e("NO Record", "NoRecord");
                    ContentValues values = new ContentValues();
                    values.put("isfav", 1);
                    mydb.update("fav", values, "count_id =?", new String[]{count + ""});
                }
                // The cursor and database are closed on every click; the next lookup opens them
                // again.
                c.close();
                mydb.close();
            }
        });

        saveicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(FirstPage.this, "Save Image", Toast.LENGTH_SHORT).show();
                Log.e("set count", "" + count);
                // pos must be set before the call, because saveWallpaper chooses its picture and
                // file name from pos, not from count.
                pos = count;
                saveWallpaper();
            }


        });

        shareicon.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Toast.makeText(FirstPage.this, "Share Image", Toast.LENGTH_SHORT).show();
                Log.e("set count", "" + count);
                // Same hand-off as for save: shareWallpaper reads pos.
                pos = count;
                shareWallpaper();
            }
        });
        wallicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(FirstPage.this, "Set Image As", Toast.LENGTH_SHORT).show();
                Log.e("set count", "" + count);
                pos = count;
                // setWallpaper also reads pos to pick the picture and the file name.
                setWallpaper();
            }
        });


        one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Steps back first and checks afterwards. Example: at index 0 count becomes -1,
                // the check fails, and count++ restores 0 with no refit, icon change or ad.
                count--;


                if (count >= 0) {

                    // Shows the new picture before refitting, so the fit uses the new drawable's
                    // size.
                    imageDetail.setImageResource(imagesList.get(count));
                    Log.e("one position", "" + count);
                    /** Getting the image Matrix fo prope scaling **/
                    Matrix m = imageDetail.getImageMatrix();
                    RectF drawableRect = new RectF(0, 0, imageDetail.getDrawable()
                            .getIntrinsicWidth(), imageDetail.getDrawable()
                            .getIntrinsicHeight());
                    RectF viewRect = new RectF(0, 0, imageDetail.getWidth(),
                            imageDetail.getHeight());
                    m.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
                    imageDetail.setImageMatrix(m);
                    // Copies the fresh fit into matrix so the next drag or zoom starts from it
                    // rather than from the previous picture's zoom.
                    matrix.set(m);
                    faviconmethod();
                    // Runs after the step, so landing on a multiple of five, such as going from 6
                    // to 5, starts an ad load.
                    showInterstitialAd();


                } else {
                    // already at the first image, stay on it
                    count++;
                }
            }
        });

        two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Steps forward first; moving from 57 gives 58, which fails the size check and is
                // undone.
                count++;

                // Going past the last image undoes the step, so count stays at the last index.
                if (count < imagesList.size()) {

                    imageDetail.setImageResource(imagesList.get(count));
                    Log.e("two position", "" + count);
                    /** Getting the image Matrix fo prope scaling **/
                    Matrix m = imageDetail.getImageMatrix();
                    RectF drawableRect = new RectF(0, 0, imageDetail.getDrawable()
                            .getIntrinsicWidth(), imageDetail.getDrawable()
                            .getIntrinsicHeight());
                    RectF viewRect = new RectF(0, 0, imageDetail.getWidth(),
                            imageDetail.getHeight());
                    m.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
                    imageDetail.setImageMatrix(m);
                    // Same reset as in the back step, so gestures continue from the new fit.
                    matrix.set(m);
                    faviconmethod();
                    // Landing on index 10 from 9, for example, starts an ad load.
                    showInterstitialAd();
                } else {
                    // already at the last image, stay on it
                    count--;
                }
            }
        });

        /*
           adMob ads requested in onCreate
        */
        showInterstitialAd();
        // Apart from the interstitial check for the starting index above, the banner in adView1
        // gets a single request here.
        AdView adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //set a touch listener on the image view...
        imageDetail.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                // handle touch events here
                System.out.println("matrix=" + savedMatrix.toString());
                // Masking removes the pointer index bits, so POINTER_DOWN and POINTER_UP match
                // whichever finger caused them.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Snapshots the current transform and the finger position so each move can
                        // be measured from gesture start.
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(), event.getY());
                        mode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Zoom only starts when the fingers are more than 10 pixels apart, which
                        // keeps oldDist well away from zero since it is later used as a divisor.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(midPoint, event);
                            mode = ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting any finger ends the gesture. A remaining finger does nothing
                        // until a new ACTION_DOWN arrives.
                        mode = NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            matrix.set(savedMatrix);
                            // The offset is the total from the start point, applied to the
                            // snapshot. Example: down at (100,200) and a move to (130,180) gives a
                            // translation of (30,-20).
                            matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (mode == ZOOM) {
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // The scale is relative to the spacing at zoom start. Example:
                                // oldDist 100 and newDist 150 give 1.5, applied about the stored
                                // midpoint.
                                float scale = newDist / oldDist;
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                        break;
                }
                // Applied after every event, including down and up, which simply reapply the
                // unchanged matrix.
                view.setImageMatrix(matrix);
                // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
                // listener.
                return true; // indicate event was handled
            }
            /*
          Util methods * Determine the space between the first two fingers
         */

            @SuppressLint("FloatMath")
            private float spacing(MotionEvent event) {
                // Needs at least two pointers; it is only reached on POINTER_DOWN and in ZOOM
                // mode, where a second finger is down.
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            /**
             * Calculate the mid point of the first two fingers
             */
            private void midPoint(PointF point, MotionEvent event) {
                // Averages the first two pointers. Example: (100,100) and (300,200) give
                // (200,150).
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
        });  //end of onTouchMethod
    } //end of onCreate Method

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to true, so the first resume writes false. Nothing else in this
        // activity reads it.
        if (prefs.getBoolean("firstrun", true)) {

            prefs.edit().putBoolean("firstrun", false).commit();
        }
    }


    /*
          Interstitial Added Code beginning ok
   */
    public void showInterstitialAd() {
        // Show the ad on every fifth image, never on the first one
        if (count != 0 && count % 5 == 0) {
            Log.e("ADD countad", count + "");
            // Qualifying indexes are 5, 10, … 55. Stepping off 5 and back onto it loads another ad
            // each time.
            loadInterstitialAd();
        }
    }

    public void setWallpaper() {

        // requestPermissions only asks and returns at once, so the writing below runs in this same
        // call whatever the user answers.
        boolean permissionGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!permissionGranted) {
            Toast.makeText(this, "you dont have access ", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }


        // With pos at -1 the picture is index 0, saved as image0.jpg. Otherwise the name carries
        // the index, so pos 12 writes catApp/image12.jpg.
        if (pos == -1) {
            Toast.makeText(getApplication(), "Set Image As", Toast.LENGTH_SHORT).show();
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            Bitmap img1 = BitmapFactory.decodeResource(getResources(), imagesList.get(0));
            File myDir = new File(extStorageDirectory + "/catApp/");
            // The result of mkdirs is ignored, so an existing folder is fine; a write failure
            // below is caught instead.
            myDir.mkdirs();
            // Create a name for the saved image
            File file = new File(myDir, "image0" + ".jpg");
            try {
                out = new FileOutputStream(file);
                // Writes at full JPEG quality and overwrites any earlier file of the same name.
                img1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A failed write returns before any intent is built, so no app picker opens.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                Intent intent = new Intent();
                // ATTACH_DATA asks the user to pick an app to use the image with, such as a
                // wallpaper or contact-photo setter.
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                File sampleImageFile = new File(myDir.getAbsolutePath() + "/" + "image0" + ".jpg");
                // Without the read grant the receiving app could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                // FileProvider turns the file path into a content URI under this authority. The
                // type comes from the ".jpg" extension, which gives image/jpeg.
                intent.setDataAndType(FileProvider.getUriForFile(this, "com.sysaria.catwallpapers.provider", sampleImageFile), getMimeType(myDir.getAbsolutePath() + "/" + "image0" + ".jpg"));

                startActivity(intent);

            } catch (ActivityNotFoundException e) {

                // Shown only when no installed app handles ATTACH_DATA for this image type.
                Toast.makeText(this, "Exception generated", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getApplication(), "Set Image As", Toast.LENGTH_SHORT).show();
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            // Same steps as the branch above, but for the picture at pos with its own file name.
            Bitmap img1 = BitmapFactory.decodeResource(getResources(), imagesList.get(pos));
            File myDir = new File(extStorageDirectory + "/catApp/");
            myDir.mkdirs();
            // Create a name for the saved image
            File file = new File(myDir, "image" + pos + ".jpg");
            try {
                out = new FileOutputStream(file);
                img1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_ATTACH_DATA);
                // Must match the name written above, because the URI points to that file.
                File sampleImageFile = new File(myDir.getAbsolutePath() + "/" + "image" + pos + ".jpg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                intent.setDataAndType(FileProvider.getUriForFile(this, "com.sysaria.catwallpapers.provider", sampleImageFile), getMimeType(myDir.getAbsolutePath() + "/" + "image" + pos + ".jpg"));

                startActivity(intent);

            } catch (ActivityNotFoundException e) {

                Toast.makeText(this, "Exception generated", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Reads isfav for the current count and shows fav1 for 1 and fav for anything else, the same
     * mapping the toggle ends with.
     */
    public void faviconmethod() {
        helper = new DBHelper(FirstPage.this,
                "catwallpaper_app", null, 1);
        mydb = helper.getWritableDatabase();
        Log.e("faviconmethod count", count + "");
        Cursor c = mydb.rawQuery("Select isfav from fav where count_id=?", new String[]{count + ""});
        Log.e("c2", "" + c);

        if (c != null && (c.moveToFirst())) {
            c.moveToFirst();
        }
        Log.e("c2.getCount", "" + c.getCount());
        // getInt(0) reads the isfav column of the row the cursor was moved to above.
        Log.e("c2.getInt", "" + c.getInt(0));

        if (c.getInt(0) == 1) {
            favicon.setBackgroundResource(R.drawable.fav1);
            Log.e("Firstpage Record", "Record");

        } else {

            favicon.setBackgroundResource(R.drawable.fav);
            Log.e("Firstpage Record", "NoRecord");
        }

        // Closed after each lookup, like the toggle handler.
        c.close();
        mydb.close();
    }

    public void shareWallpaper() {

        // Same permission request as in setWallpaper; the share steps below run in this call
        // regardless.
        boolean permissionGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!permissionGranted) {
            Toast.makeText(this, "you dont have access ", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }


        if (pos == -1) {

            // Starts as a text share with the extra text, then switches to image/jpeg once the
            // stream is attached, so the final intent carries both extras under the image type.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "For More Apps " + "\n" + "https://play.google.com/store/apps/developer?id=bmks+services");
            // createTempFile adds its own random part after this prefix, so every share writes a
            // new file in Pictures/Receipt. Nothing here deletes those files.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String imageFileName = "IMG_" + timeStamp + "_";
            File storageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Receipt"); // directory you want your image file to be stored in
            // mkdirs returns false when the folder already exists, so the method gives up only if
            // the folder is still missing afterwards.
            if (!storageDir.mkdirs()) {
                if (!storageDir.exists()) {
                    Log.d("CameraSample", "failed to create directory");
                    return;
                }
            }
            File image;
            try {
                image = File.createTempFile(imageFileName, /* prefix */
                        ".jpg", /* suffix */
                        storageDir /* directory */
                );
                // With pos at -1 the shared picture is index 0.
                Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), imagesList.get(0));
                FileOutputStream outStream = new FileOutputStream(image);
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();


                // If writing fails, the method returns and no chooser opens.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.sysaria.catwallpapers.provider", image));
            } catch (IOException e) {

                e.printStackTrace();
                return;
            }

            share.setType("image/jpeg");

            // The chooser lets the user pick the target app each time, even if a default is set.
            startActivity(Intent.createChooser(share, "Share via"));

        } else {
            // Same steps as the branch above, with the picture at pos.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "For More Apps " + "\n" + "https://play.google.com/store/apps/developer?id=bmks+services");
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String imageFileName = "IMG_" + timeStamp + "_";
            File storageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Receipt"); // directory you want your image file to be stored in
            if (!storageDir.mkdirs()) {
                if (!storageDir.exists()) {
                    Log.d("CameraSample", "failed to create directory");
                    return;
                }
            }
            File image;
            try {
                image = File.createTempFile(imageFileName, /* prefix */
                        ".jpg", /* suffix */
                        storageDir /* directory */
                );

                // Decodes the current picture from resources, not from any file saved earlier.
                Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), imagesList.get(pos));
                FileOutputStream outStream = new FileOutputStream(image);
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();


                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.sysaria.catwallpapers.provider", image));
            } catch (IOException e) {

                e.printStackTrace();
                return;
            }

            share.setType("image/jpeg");
            // The type set just above decides which apps appear in the chooser.
            startActivity(Intent.createChooser(share, "Share via"));
        }
    }


    /**
     * Uses the same catApp/imageN.jpg names as setWallpaper, so a picture already written by
     * set-as is reported as already saved and not written again.
     */
    public void saveWallpaper() {

        boolean permissionGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!permissionGranted) {
            Toast.makeText(this, "you dont have access ", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }


        if (pos == -1) {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            Bitmap img1 = BitmapFactory.decodeResource(getResources(), imagesList.get(0));
            File myDir = new File(extStorageDirectory + "/catApp/");
            myDir.mkdirs();

            // Create a name for the saved image
            File file = new File(myDir, "image0" + ".jpg");
            File existingFile = new File(myDir.getAbsolutePath() + "/" + "image0" + ".jpg");
            // An existing file with this name stops the write; its content is not checked.
            if (existingFile.exists()) {
                Toast.makeText(getApplication(), "Imange Already Saved", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    out = new FileOutputStream(file);
                    img1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // The scan registers the new file with the media store so gallery apps can
                    // list it.
                    startScan(myDir.getAbsolutePath() + "/" + "image0" + ".jpg");
                    Toast.makeText(getApplication(), "Image Saved", Toast.LENGTH_SHORT).show();

                } catch (FileNotFoundException e) {
                    // A failure is only printed; the user sees no toast in this case.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        } else {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            Bitmap img1 = BitmapFactory.decodeResource(getResources(), imagesList.get(pos));
            File myDir = new File(extStorageDirectory + "/catApp/");
            myDir.mkdirs();

            // Create a name for the saved image
            File file = new File(myDir, "image" + pos + ".jpg");
            File existingFile = new File(myDir.getAbsolutePath() + "/" + "image" + pos + ".jpg");

            // Same existence check as above, here for the file named with pos.
            if (existingFile.exists()) {
                Toast.makeText(getApplication(), "Imange Already Saved", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    out = new FileOutputStream(file);
                    img1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // The path passed here must match the file just written, because the scanner
                    // callback reads it from the field.
                    startScan(myDir.getAbsolutePath() + "/" + "image" + pos + ".jpg");
                    Toast.makeText(getApplication(), "Image Saved", Toast.LENGTH_SHORT).show();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
        }

    }

    /**
     * Records the path, drops any earlier connection and connects again. The scan itself starts
     * later in onMediaScannerConnected, once the connection is up.
     */
    public void startScan(String imagepath) {
        this.imagepath = imagepath;
        Log.v("imagepath", this.imagepath);
        if (conn != null) conn.disconnect();
        conn = new MediaScannerConnection(this, this);
        conn.connect();
    }

    public void onMediaScannerConnected() {
        try {
            // filePath is an Android filesystem path
            // mimeType is a standard mimetype string (e.g. image/png)
            Log.v("getMimeType(imagepath)", getMimeType(imagepath));
            // Scans the path stored by the latest startScan, with the type taken from its
            // extension.
            this.conn.scanFile(this.imagepath, getMimeType(this.imagepath));
        } catch (IllegalStateException e) {
            // the scanner connection is no longer available
        }
    }

    public void onScanCompleted(String path, Uri uri) {
        // Closes the connection once the scan finishes. The field keeps the object, and the next
        // startScan disconnects it again before replacing it.
        conn.disconnect();
    }

    public static String getMimeType(String url) {
        String type = null;
        // Takes the text after the last dot of a URL-style string. Example: ".../image3.jpg" gives
        // "jpg", which maps to image/jpeg.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        // Returns null when the extension has no known type.
        return type;
    }

    /**
     * This runs each time the window gains or loses focus and replaces any zoom or drag on screen
     * with a fresh fit. The field matrix is set to the same fit, so the next touch continues from
     * it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        /** Fit the image into the view for proper scaling **/
        Matrix matx = new Matrix();
        // The view has been laid out by the time focus changes, so its width and height are real
        // here, unlike in onCreate.
        RectF drawableRect = new RectF(0, 0, imageDetail.getDrawable().getIntrinsicWidth(), imageDetail.getDrawable().getIntrinsicHeight());
        RectF viewRect = new RectF(0, 0, imageDetail.getWidth(), imageDetail.getHeight());
        matx.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
        imageDetail.setImageMatrix(matx);
        matrix.set(matx);
        // Requests a redraw so the refit shows at once.
        imageDetail.invalidate();
    }
}
