/*
 * Robolectric tests of the app's start path: the application the runner creates, the launcher
 * splash that hands over to HomeActivity, and HomeActivity's pick dialog, whose Gallery and Camera
 * items start outside activities whose results lead to ImageCropActivity. Started intents are read
 * from the activity shadows' queue and results are fed back with receiveResult, so no real gallery
 * or camera runs. Before each test, setUp registers MediaScanProvider for the media store
 * authority.
 */
package com.nordetix.filtereditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.ExceptionReporter;
import com.nordetix.filtereditor.FilterEditorApplication;
import com.nordetix.filtereditor.R;
import com.nordetix.filtereditor.ServiceInitializer;
import com.nordetix.filtereditor.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The device's media provider, as far as a camera intent for an app below API 30 needs it:
     * the system scans its file:// output, which keeps its Uri here.
     */
    public static class MediaScanProvider extends ContentProvider {
        /**
         * Answers any method name with a Bundle whose EXTRA_STREAM is a file Uri built from arg
         * taken as a path, so a request for /a/b.jpg gets back a Uri with that same path; extras
         * are ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The other operations have no data behind them: query, getType and insert give null, and
         * delete and update report zero rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registered under MediaStore.AUTHORITY before each test, so content resolver calls for
        // that authority during the test reach MediaScanProvider.
        Robolectric.setupContentProvider(MediaScanProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void launcherShowsSplashThenOpensHome() throws Exception {
        // The runner creates the manifest's application before the test body runs, so by now the
        // app folder must exist and an ExceptionReporter must be the default uncaught exception
        // handler.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FilterEditorApplication);
        assertTrue(ServiceInitializer.getAppFolder().isDirectory());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionReporter);

        // The launcher is taken from the manifest's launch intent rather than named, so the test
        // exercises whichever activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The content frame's first child is the inflated layout, and its first child must be a
        // TextView showing the app name.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());

        // Idling 2900 ms starts nothing, and 100 ms more starts HomeActivity, which pins the
        // hand-over between 2900 and 3000 ms of main looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.startNext(splash, HomeActivity.class);
        // The splash must finish itself once it has started HomeActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pickDialogStartsGalleryOrCamera() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        home.findViewById(R.id.btn_pick).performClick();
        // The pick button opens an AlertDialog with Gallery at index 0 and Camera at index 1;
        // every clickOnItem index in these tests depends on that order.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Gallery", dialog.getItems()[0].toString());
        assertEquals("Camera", dialog.getItems()[1].toString());

        dialog.clickOnItem(0);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        dialog.clickOnItem(1);
        Intent camera = shadowOf(home).getNextStartedActivity();
        // Camera starts ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT Uri whose file sits directly in
        // the app folder.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(ServiceInitializer.getAppFolder(), new File(output.getPath()).getParentFile());
    }

    @Test
    public void onlyOkResultsOpenTheCropScreen() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.btn_pick).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());

        dialog.clickOnItem(1);
        Intent camera = shadowOf(home).getNextStartedActivity();
        // A canceled camera result must start nothing.
        shadowOf(home).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        // The camera returns no data: the file it was given is used.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        // An OK camera result with null data still opens ImageCropActivity with ACTION_SEND,
        // passing as EXTRA_STREAM the same output Uri the camera was given.
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, crop.getAction());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getParcelableExtra(Intent.EXTRA_STREAM));

        dialog.clickOnItem(0);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // An OK gallery result forwards the picked content Uri unchanged as EXTRA_STREAM.
        assertEquals(picked, shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
        // A gallery result without a Uri is a cancel, not the last photo again.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Home stays open through all of these results.
        assertFalse(home.isFinishing());
    }
}
