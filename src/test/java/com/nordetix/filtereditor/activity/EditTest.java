/*
 * Robolectric tests of EditActivity, the editor reached after a crop: its image and filter panel
 * layout, how filters are applied and compared with the source, and how the left and right buttons
 * and Back save or leave. Most tests start the editor as the app does, from HomeActivity through
 * EditActivity.start with a 400 x 300 photo in the app folder, and take the activity from the next
 * started intent with TestSupport.startNext. Filter results are checked by sampling pixels of the
 * bitmap the image view shows and comparing that bitmap with the activity's adjustedBitmap field.
 */
package com.nordetix.filtereditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.filtereditor.R;
import com.nordetix.filtereditor.ServiceInitializer;
import com.nordetix.filtereditor.TestSupport;
import com.nordetix.filtereditor.crop.CropRatio;
import com.nordetix.filtereditor.fragment.ImageAdjustFragment;
import com.nordetix.filtereditor.fragment.JigsawEditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

    /**
     * Writes a 400 x 300 photo named photo.jpg into the app folder with no rotation and returns
     * its file Uri; every call targets the same file name.
     */
    private static Uri photo() throws Exception {
        return Uri.fromFile(TestSupport.writePhoto(new File(ServiceInitializer.getAppFolder(), "photo.jpg"), 400, 300, 0));
    }

    /**
     * Passes the fixed text extra "text" and the given ratio, which may be null, as
     * startWithoutRatioFinishes uses.
     */
    private static EditActivity open(CropRatio ratio) throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        EditActivity.start(home, photo(), "text", ratio);
        return TestSupport.startNext(home, EditActivity.class);
    }

    private static Bitmap shown(EditActivity activity) {
        // The cast needs the image view to hold a BitmapDrawable.
        return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    private static void selectFilter(EditActivity activity, int index) throws Exception {
        // before is captured so the wait ends only once adjustedBitmap refers to a new object,
        // that is, once the filter picked by the panel child at index has produced its result;
        // reading pixels earlier could see the previous filter.
        Bitmap before = activity.adjustedBitmap;
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.image_adjust_fragment);
        panel.getChildAt(index).performClick();
        TestSupport.waitFor(() -> activity.adjustedBitmap != before);
    }

    @Test
    public void cropHandsOnToEditorWithImageAndFilterPanel() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, photo());
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, share).setup().get();
        // The crop activity shows a loading dialog first, so OK is pressed only after the dialog
        // is hidden; the editor is then taken from the intent the crop starts once it finishes.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        crop.findViewById(R.id.button_action_ok).performClick();
        TestSupport.waitFor(crop::isFinishing);
        EditActivity activity = TestSupport.startNext(crop, EditActivity.class);
        // Idling the main looper lets posted layout work run, so the sizes and scale below are
        // settled.
        shadowOf(Looper.getMainLooper()).idle();

        View jigsaw = activity.findViewById(R.id.jigsaw_layout);
        assertSame(jigsaw, activity.imageView.getParent());
        // The image view sits directly in the jigsaw layout at 1024 x 768, the bound the crop
        // hands on for a 400 x 300 photo, and is scaled so its width fits the layout, with one
        // pixel allowed for rounding.
        assertEquals(1024, activity.imageView.getLayoutParams().width);
        assertEquals(768, activity.imageView.getLayoutParams().height);
        assertTrue(1024 * activity.imageView.getScaleX() <= jigsaw.getWidth() + 1);
        // The panel container holds a JigsawEditFragment, which nests an ImageAdjustFragment as a
        // child fragment.
        Fragment panel = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(panel instanceof JigsawEditFragment);
        assertTrue(panel.getChildFragmentManager().findFragmentById(R.id.image_adjust_fragment) instanceof ImageAdjustFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void filterStartsFromTheSourceAndCompareShowsItWhileHeld() throws Exception {
        EditActivity activity = open(new CropRatio(4, 3, 400, 300));
        selectFilter(activity, 1);
        // Filter index 1 gives a gray pixel: red, green and blue lie within 8 of each other.
        int mono = shown(activity).getPixel(50, 50);
        assertEquals(Color.red(mono), Color.green(mono), 8);
        assertEquals(Color.red(mono), Color.blue(mono), 8);

        selectFilter(activity, 3);
        // Red below 40 with green and blue above 215 is a spread of more than 175, which the
        // near-equal gray channels of index 1 do not carry, so index 3 has started from the source
        // photo.
        int inverted = shown(activity).getPixel(50, 50);
        assertTrue(Color.red(inverted) < 40 && Color.green(inverted) > 215 && Color.blue(inverted) > 215);

        View compare = activity.findViewById(R.id.btn_compare);
        // While compare is held down, the view shows a bitmap other than adjustedBitmap, and its
        // pixel at (50, 50) is back in quadrant 0 of the source; lifting the finger shows
        // adjustedBitmap again.
        TestSupport.touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertNotSame(activity.adjustedBitmap, shown(activity));
        assertEquals(0, TestSupport.quadrantAt(shown(activity), 50, 50));
        TestSupport.touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertSame(activity.adjustedBitmap, shown(activity));
    }

    @Test
    public void leftButtonSavesWithWatermarkAndLeaves() throws Exception {
        EditActivity activity = open(new CropRatio(4, 3, 400, 300));
        activity.findViewById(R.id.btn_left).performClick();

        // Exactly one IMG_ file appears in the app folder, and the toast names its path.
        File[] saved = ServiceInitializer.getAppFolder().listFiles((dir, name) -> name.startsWith("IMG_"));
        assertEquals(1, saved.length);
        assertEquals(activity.getString(R.string.saved_to, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image keeps the photo's full 400 x 300 size and its top left quarter.
        assertEquals(400, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        assertEquals(0, TestSupport.quadrantAt(bitmap, 50, 50));
        // The white watermark stands on the yellow quarter, which has no blue of its own.
        boolean watermark = false;
        for (int x = 250; x < 400; x++) {
            // Any pixel in row 285 between x 250 and 399 with blue above 160 counts as the
            // watermark.
            watermark |= Color.blue(bitmap.getPixel(x, 285)) > 160;
        }
        assertTrue(watermark);
        // Saving also leaves the editor.
        assertTrue(activity.isFinishing());

        activity.findViewById(R.id.btn_right).performClick();
        // After saving, the right button asks nothing, so no alert dialog exists.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rightButtonAsksBeforeLeavingUnsavedWork() throws Exception {
        EditActivity activity = open(new CropRatio(4, 3, 400, 300));
        activity.findViewById(R.id.btn_right).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With nothing saved, the right button asks with the exit_with_confirm message; the
        // negative button closes the dialog and keeps the editor open.
        assertEquals(activity.getString(R.string.exit_with_confirm), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button leaves without writing any IMG_ file.
        assertTrue(activity.isFinishing());
        assertEquals(0, ServiceInitializer.getAppFolder().listFiles((dir, name) -> name.startsWith("IMG_")).length);

        EditActivity back = open(new CropRatio(4, 3, 400, 300));
        // Back leaves a freshly opened editor.
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void startWithoutRatioFinishes() throws Exception {
        // Without a ratio, the editor finishes right after starting.
        assertTrue(open(null).isFinishing());
    }
}
