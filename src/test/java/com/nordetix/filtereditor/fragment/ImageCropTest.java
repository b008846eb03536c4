/*
 * Robolectric tests of ImageCropActivity and its ImageCropFragment: loading a photo with its
 * rotation, the ratio buttons, saving the crop window of the upright photo, sampling big crops
 * down, the orientation lock while saving, and the cancel and error paths. Photos are written by
 * TestSupport into the app folder at a given size and rotation and handed over as EXTRA_STREAM. An
 * ACTION_SEND intent, as HomeActivity sends, makes OK start EditActivity, while a bare intent
 * makes the activity return the crop as its result. Tests read fragment fields such as
 * bitmapPending, imageWidth, cropView and selectedRatio directly to check state.
 */
package com.nordetix.filtereditor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.nordetix.filtereditor.R;
import com.nordetix.filtereditor.ServiceInitializer;
import com.nordetix.filtereditor.TestSupport;
import com.nordetix.filtereditor.activity.EditActivity;
import com.nordetix.filtereditor.activity.HomeActivity;
import com.nordetix.filtereditor.activity.ImageCropActivity;
import com.nordetix.filtereditor.crop.CropRatio;
import com.nordetix.filtereditor.widget.StatefulImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {

    /**
     * Width and height are those of the upright photo, as the crop sizes below show, and rotation
     * is the value the fragment later reports.
     */
    private static Uri photoUri(int width, int height, int rotation) throws Exception {
        File file = new File(ServiceInitializer.getAppFolder(), "photo.jpg");
        return Uri.fromFile(TestSupport.writePhoto(file, width, height, rotation));
    }

    private static Intent photo(int width, int height, int rotation) throws Exception {
        return new Intent().putExtra(Intent.EXTRA_STREAM, photoUri(width, height, rotation));
    }

    /**
     * The crop fragment is looked up in the framework FragmentManager, not a support one.
     */
    private static ImageCropFragment fragment(Activity activity) {
        return (ImageCropFragment) activity.getFragmentManager().findFragmentById(R.id.crop_fragment);
    }

    private static ImageCropActivity open(Intent intent) throws Exception {
        return loaded(Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get());
    }

    private static ImageCropActivity loaded(ImageCropActivity activity) throws Exception {
        // Returns once the fragment has its bitmap pending or the activity is finishing; the
        // second case lets the error test get back an activity that gave up while loading.
        TestSupport.waitFor(() -> fragment(activity).bitmapPending || activity.isFinishing());
        return activity;
    }

    private static void ok(Activity activity) throws Exception {
        activity.findViewById(R.id.button_action_ok).performClick();
        // Saving completes after the click returns, so the test waits until the activity finishes.
        TestSupport.waitFor(activity::isFinishing);
    }

    // Without ACTION_SEND the crop comes back to the caller.
    private static Bitmap result(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The crop is read from the file path in the result intent's data.
        return BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getData().getPath());
    }

    @Test
    public void cropsPhotoPickedAtHomeAndOpensEditor() throws Exception {
        // The photo comes through the same gallery result path as in the app, stored with rotation
        // 90.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.btn_pick).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photoUri(400, 300, 90)));
        ImageCropActivity activity = loaded(TestSupport.startNext(home, ImageCropActivity.class));
        ImageCropFragment fragment = fragment(activity);

        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Once the photo is loaded, the progress dialog is hidden, the fragment reports the size
        // given to writePhoto and rotation 90, and free crop is selected as state 1.
        assertFalse(progress.isShowing());
        assertEquals(400, fragment.imageWidth);
        assertEquals(300, fragment.imageHeight);
        assertEquals(90, fragment.rotation);
        assertEquals(1, state(activity, R.id.button_crop_image_free_crop));

        ok(activity);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // OK with a SEND intent starts EditActivity with the checkin text as EXTRA_TEXT.
        assertEquals(activity.getString(R.string.checkin_thru_RCPT_upper), edit.getStringExtra(Intent.EXTRA_TEXT));
        CropRatio ratio = (CropRatio) edit.getSerializableExtra("param_key_result_size");
        // The landscape free window gives ratio 1000:750 bounded by 1024 x 768, the mirror of the
        // portrait case below.
        assertEquals("1000:750", ratio.toString());
        assertEquals(1024, ratio.getMaxWidth());
        assertEquals(768, ratio.getMaxHeight());
        File saved = new File(((Uri) edit.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(ServiceInitializer.getAppFolder(), saved.getParentFile());
        // The default free window leaves a tenth on each side of the upright photo.
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // 320 = 400 - 2 x 40 and 240 = 300 - 2 x 30; the corners at (2, 2) and (317, 237) fall in
        // quadrants 0 and 3, so the saved crop is upright.
        assertEquals(320, bitmap.getWidth());
        assertEquals(240, bitmap.getHeight());
        assertEquals(0, TestSupport.quadrantAt(bitmap, 2, 2));
        assertEquals(3, TestSupport.quadrantAt(bitmap, 317, 237));
    }

    private static int state(Activity activity, int buttonId) {
        // State 0 is unselected, and 1 and 2 are a button's first and second ratio, as the
        // assertions below use them.
        return ((StatefulImageButton) activity.findViewById(buttonId)).getState();
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    // Clicks the button; the crop window and the chosen ratio take the label's aspect.
    private static void assertChoice(ImageCropActivity activity, int buttonId, int state, String label) {
        activity.findViewById(buttonId).performClick();
        ImageCropFragment fragment = fragment(activity);
        // The label's two numbers set the expected aspect, so 16:9 expects 16 / 9 = 1.78 within
        // 0.02 on the window's actual rect; the label must also equal the fragment's selectedRatio
        // text.
        String[] aspect = label.split(":");
        RectF window = fragment.cropView.getActualCropRect();
        assertEquals(label, fragment.selectedRatio.toString());
        assertEquals(Float.parseFloat(aspect[0]) / Float.parseFloat(aspect[1]), window.width() / window.height(), 0.02);
        assertEquals(state, state(activity, buttonId));
    }

    @Test
    public void ratioButtonsCycleTheirTwoRatiosAndResetTheOthers() throws Exception {
        ImageCropActivity activity = open(photo(400, 300, 0));
        int on = activity.getResources().getColor(R.color.crop_label_on);
        int off = activity.getResources().getColor(R.color.crop_label_off);
        // Free crop starts selected, so its label is in the on color.
        assertEquals(on, text(activity, R.id.text_crop_image_free_crop).getCurrentTextColor());

        // A first click on ratio_1 selects 4:3 as state 1 and turns free crop and its label off.
        assertChoice(activity, R.id.button_crop_image_ratio_1, 1, "4:3");
        assertEquals(0, state(activity, R.id.button_crop_image_free_crop));
        assertEquals(off, text(activity, R.id.text_crop_image_free_crop).getCurrentTextColor());
        assertEquals(on, text(activity, R.id.text_crop_image_ratio_1).getCurrentTextColor());
        // Each further click flips between 4:3 and 3:4, and the label shows the current one.
        assertChoice(activity, R.id.button_crop_image_ratio_1, 2, "3:4");
        assertEquals("3:4", text(activity, R.id.text_crop_image_ratio_1).getText().toString());
        assertChoice(activity, R.id.button_crop_image_ratio_1, 1, "4:3");
        assertChoice(activity, R.id.button_crop_image_ratio_1, 2, "3:4");

        // Choosing another button resets ratio_1 to state 0, with its label back to 4:3 in the off
        // color.
        assertChoice(activity, R.id.button_crop_image_ratio_2, 1, "3:2");
        assertEquals(0, state(activity, R.id.button_crop_image_ratio_1));
        assertEquals("4:3", text(activity, R.id.text_crop_image_ratio_1).getText().toString());
        assertEquals(off, text(activity, R.id.text_crop_image_ratio_1).getCurrentTextColor());
        assertChoice(activity, R.id.button_crop_image_ratio_2, 2, "2:3");
        assertChoice(activity, R.id.button_crop_image_ratio_3, 1, "16:9");
        assertChoice(activity, R.id.button_crop_image_ratio_3, 2, "9:16");
        // The original button gives 1:1 in state 1 and turns its label on.
        assertChoice(activity, R.id.button_crop_image_original, 1, "1:1");
        assertEquals(on, text(activity, R.id.text_crop_image_original).getCurrentTextColor());

        // Going back to free crop resets the last chosen button and its label.
        activity.findViewById(R.id.button_crop_image_free_crop).performClick();
        assertEquals(1, state(activity, R.id.button_crop_image_free_crop));
        assertEquals(0, state(activity, R.id.button_crop_image_original));
        assertEquals(off, text(activity, R.id.text_crop_image_original).getCurrentTextColor());
    }

    @Test
    public void savedCropIsTheWindowOfTheUprightPhotoAtEachRotation() throws Exception {
        // The same upright 300 x 400 photo is stored at 0, 90, 180 and 270 degrees, and the saved
        // crop must not depend on the rotation.
        for (int rotation = 0; rotation < 360; rotation += 90) {
            ImageCropActivity activity = open(photo(300, 400, rotation));
            // Drag the window's bottom right corner to the middle: the top left quarter's inner part.
            View overlay = activity.findViewById(R.id.CropOverlayView);
            // x and y are the middle of the window's current edges, so dragging the bottom right
            // corner there halves the window on each axis.
            float x = (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2;
            float y = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
            TestSupport.touch(overlay, MotionEvent.ACTION_DOWN, Edge.RIGHT.getCoordinate(), Edge.BOTTOM.getCoordinate());
            TestSupport.touch(overlay, MotionEvent.ACTION_MOVE, x, y);
            TestSupport.touch(overlay, MotionEvent.ACTION_UP, x, y);
            ok(activity);

            Bitmap bitmap = result(activity);
            // The default window is 240 x 320, a tenth off each side of 300 x 400, so halving
            // gives 120 x 160, with both checked corners in quadrant 0.
            assertEquals("rotation " + rotation, 120, bitmap.getWidth());
            assertEquals(160, bitmap.getHeight());
            assertEquals(0, TestSupport.quadrantAt(bitmap, 2, 2));
            assertEquals(0, TestSupport.quadrantAt(bitmap, 117, 157));
            // A portrait free window takes the bound's aspect and size on its long side.
            CropRatio ratio = (CropRatio) shadowOf(activity).getResultIntent().getSerializableExtra("result_key_result_size");
            assertEquals("750:1000", ratio.toString());
            assertEquals(768, ratio.getMaxWidth());
            assertEquals(1024, ratio.getMaxHeight());
        }
    }

    @Test
    public void largeCropIsSampledDownWithinTheMaxSize() throws Exception {
        // The default window takes a tenth off each side, so 3000 x 2000 becomes 2400 x 1600.
        ImageCropActivity activity = open(photo(3000, 2000, 0));
        ok(activity);
        // 2400 x 1600 against 1024 x 684: sample size 3.
        Bitmap bitmap = result(activity);
        // 800 = 2400 / 3 and 533 = 1600 / 3 rounded down; a sample size of 2 would give 1200,
        // wider than 1024.
        assertEquals(800, bitmap.getWidth());
        assertEquals(533, bitmap.getHeight());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void orientationStaysLockedWhileSaving() throws Exception {
        ImageCropActivity activity = open(photo(400, 300, 0));
        // On an xlarge landscape screen the activity leaves its orientation open until OK, then
        // locks to landscape while the progress dialog shows; the dialog is hidden once the
        // activity finishes.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        activity.findViewById(R.id.button_action_ok).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitFor(activity::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelFinishesWithNothingSaved() throws Exception {
        ImageCropActivity activity = open(photo(400, 300, 0));
        // The folder's file count before cancel is the baseline: cancel must finish with
        // RESULT_CANCELED, start nothing and add no file.
        int files = ServiceInitializer.getAppFolder().list().length;
        activity.findViewById(R.id.button_action_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(files, ServiceInitializer.getAppFolder().list().length);
    }

    @Test
    public void unreadableImageOrFailedSaveShowsErrorAndFinishes() throws Exception {
        // The error text is read from a HomeActivity's resources before any crop activity exists.
        String error = Robolectric.setupActivity(HomeActivity.class).getString(R.string.crop_save_error);
        // A media content Uri that yields no image makes the activity show the error toast and
        // finish during loading.
        ImageCropActivity missing = open(new Intent().putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/404")));
        assertTrue(missing.isFinishing());
        assertEquals(error, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ImageCropActivity activity = open(photo(400, 300, 0));
        // Deleting the fragment's temp file before OK makes the save fail, which shows the same
        // error and cancels the result.
        assertTrue(new File(fragment(activity).tempPath).delete());
        ok(activity);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
