/*
 * Loads an image from a URI into a temporary file, shows a downsampled preview in a crop view, and
 * writes the chosen crop as a JPEG. The crop is either a fixed aspect ratio or a free rectangle.
 * loadArguments starts the background load during onAttach, and its results come back through the
 * handler. Saving runs in order: the preview crop rectangle is scaled to full-image pixels, mapped
 * into the unrotated file's coordinates, and decoded from the temp file with a sample size bounded
 * by the selected ratio. The result is then rotated back and compressed. The image size, rotation,
 * preview bitmap and selected ratio are fields that the load and save steps share.
 */
package com.nordetix.filtereditor.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.edmodo.cropper.CropImageView;
import com.nordetix.bitmaps.loader.BitmapDecoder;
import com.nordetix.bitmaps.loader.ImageLoadTask;
import com.nordetix.filtereditor.CropRatios;
import com.nordetix.filtereditor.R;
import com.nordetix.filtereditor.activity.BaseActivity;
import com.nordetix.filtereditor.analytics.EventLogger;
import com.nordetix.filtereditor.config.EditorConfig;
import com.nordetix.filtereditor.files.TempFiles;
import com.nordetix.filtereditor.crop.CropRatio;
import com.nordetix.filtereditor.widget.StatefulImageButton;
import com.nordetix.filtereditor.widget.StatefulTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The host activity must be both a CropHost and a BaseActivity, because the fragment casts
 * getActivity() to each without checking. Clicks from every ratio button and both action buttons
 * go through onClick.
 */
public class ImageCropFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    // size of the full image
    int imageWidth;
    int imageHeight;
    /**
     * Rotation in degrees. rotateRect and decodeRegion act on 90, 180 and 270, and rotateRect
     * treats 0 and 360 as no rotation. Nothing in this class assigns it, or the two size fields
     * above.
     */
    int rotation;
    // temporary copy of the source image
    String tempPath;
    /**
     * Read from the "uri" argument and passed to the loader as the image source.
     */
    private Uri imageUri;
    CropImageView cropView;
    private LinearLayout ratioContainer;
    private StatefulImageButton ratioButton1;
    private StatefulImageButton ratioButton2;
    private StatefulImageButton ratioButton3;
    private StatefulImageButton freeButton;
    private StatefulImageButton originalButton;
    private StatefulTextView ratioText1;
    private StatefulTextView ratioText2;
    private StatefulTextView ratioText3;
    private StatefulTextView freeText;
    private StatefulTextView originalText;
    private ImageLoadTask imageLoader;
    /**
     * Preview decoded within a maxSize box. getCropRect divides the full image size by its
     * dimensions, so it must be non-null when a save runs. onPause drops it.
     */
    Bitmap previewBitmap;
    /**
     * Its max width and height bound the saved output size through calculateSampleSize. It starts
     * as ratios.get(0).
     */
    CropRatio selectedRatio;
    /**
     * When true, onResume decodes the preview again from the temp file.
     */
    boolean bitmapPending = false;
    /**
     * Receives PreviewHandler.LOAD_OK or LOAD_FAILED from the image loader.
     */
    Handler handler = new PreviewHandler(this);
    /**
     * Read by position: 0 is the original ratio, 1 to 6 are the portrait and landscape pairs of
     * the three ratio buttons, and 7 bounds a free crop. The list therefore needs at least eight
     * entries.
     */
    private List<CropRatio> ratios;
    /**
     * Taken from the "result_save_path" argument. When it is null, getSavePath falls back to a new
     * temp path.
     */
    private String resultSavePath;
    /**
     * Screen width capped at 720, used as both the width and height bound of the preview.
     */
    private int maxSize;
    /**
     * False means free crop, in which case the OK button derives a ratio from the drawn rectangle.
     * initCropView sets it to false before any user input.
     */
    private boolean fixedAspect = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach must run first so that getActivity() is non-null inside loadArguments.
        super.onAttach(activity);
        // The load starts here, before onCreateView has built any views.
        loadArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and wires the crop view, ratio buttons and action buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_crop, container,
                false);
        initViews(v);
        return v;
    }

    /**
     * Both action buttons are handled by onClick, with the cancel and OK cases.
     */
    private void bindActionButtons(View view) {
        View actionCancel = view.findViewById(R.id.button_action_cancel);
        View actionOK = view.findViewById(R.id.button_action_ok);
        actionCancel.setOnClickListener(this);
        actionOK.setOnClickListener(this);
    }

    private void initViews(View view) {
        initCropView(view);
        initRatioButtons(view);
        bindActionButtons(view);
    }

    /**
     * Each image button gets three drawables: off, the first orientation of its pair, and the
     * flipped orientation. Each label gets two strings and off and on colors. The states used are
     * 0 for off, 1 for the first orientation and 2 for the flipped one.
     */
    private void initRatioButtons(View view) {
        ratioContainer = (LinearLayout) view
                .findViewById(R.id.image_crop_options);

        freeButton = (StatefulImageButton) view
                .findViewById(R.id.button_crop_image_free_crop);
        freeButton.setOnClickListener(this);
        freeButton.setStateDrawables(
                R.drawable.crop_free_off,
                R.drawable.crop_free_on,
                R.drawable.crop_free_on);
        // Free starts selected, matching the free-crop mode that initCropView sets.
        freeButton.setState(1);

        originalButton = (StatefulImageButton) view
                .findViewById(R.id.button_crop_image_original);
        originalButton.setOnClickListener(this);
        originalButton.setStateDrawables(
                R.drawable.crop_original_off,
                R.drawable.crop_original_on,
                R.drawable.crop_original_on);

        ratioButton1 = (StatefulImageButton) view
                .findViewById(R.id.button_crop_image_ratio_1);
        ratioButton1.setStateDrawables(
                R.drawable.crop_ratio_4_3_off,
                R.drawable.crop_ratio_4_3,
                R.drawable.crop_ratio_3_4);
        ratioButton1.setOnClickListener(this);

        ratioButton2 = (StatefulImageButton) view
                .findViewById(R.id.button_crop_image_ratio_2);
        ratioButton2.setStateDrawables(
                R.drawable.crop_ratio_3_2_off,
                R.drawable.crop_ratio_3_2,
                R.drawable.crop_ratio_2_3);
        ratioButton2.setOnClickListener(this);

        ratioButton3 = (StatefulImageButton) view
                .findViewById(R.id.button_crop_image_ratio_3);
        ratioButton3.setStateDrawables(
                R.drawable.crop_ratio_16_9_off,
                R.drawable.crop_ratio_16_9,
                R.drawable.crop_ratio_9_16);
        ratioButton3.setOnClickListener(this);

        freeText = (StatefulTextView) view
                .findViewById(R.id.text_crop_image_free_crop);
        freeText.setStateStyles(
                R.string.crop_free,
                R.string.crop_free,
                getResources().getColor(R.color.crop_label_off),
                getResources().getColor(R.color.crop_label_on));
        freeText.setState(1);

        originalText = (StatefulTextView) view
                .findViewById(R.id.text_crop_image_original);
        originalText.setStateStyles(
                R.string.crop_original,
                R.string.crop_original,
                getResources().getColor(R.color.crop_label_off),
                getResources().getColor(R.color.crop_label_on));

        ratioText1 = (StatefulTextView) view
                .findViewById(R.id.text_crop_image_ratio_1);
        ratioText1.setStateStyles(
                R.string.crop_ratio_4_3,
                R.string.crop_ratio_3_4,
                getResources().getColor(R.color.crop_label_off),
                getResources().getColor(R.color.crop_label_on));

        ratioText2 = (StatefulTextView) view
                .findViewById(R.id.text_crop_image_ratio_2);
        ratioText2.setStateStyles(
                R.string.crop_ratio_3_2,
                R.string.crop_ratio_2_3,
                getResources().getColor(R.color.crop_label_off),
                getResources().getColor(R.color.crop_label_on));

        ratioText3 = (StatefulTextView) view
                .findViewById(R.id.text_crop_image_ratio_3);
        ratioText3.setStateStyles(
                R.string.crop_ratio_16_9,
                R.string.crop_ratio_9_16,
                getResources().getColor(R.color.crop_label_off),
                getResources().getColor(R.color.crop_label_on));
    }

    private void initCropView(View view) {
        cropView = (CropImageView) view.findViewById(R.id.crop_view);
        // Free crop by default, so the crop view starts without an aspect lock. fixedAspect has to
        // be kept in step with this.
        cropView.setFixedAspectRatio(false);
        fixedAspect = false;
    }

    private void loadArguments() {
        ratios = CropRatios.getRatios(EditorConfig.getConfig(getActivity()));
        // The arguments come from the host activity rather than from this fragment's own
        // arguments.
        Bundle args = ((CropHost) getActivity()).getArguments();
        resultSavePath = args.getString("result_save_path");
        imageUri = args.getParcelable("uri");
        // Only the width is used. For example, a screen 1080 pixels wide gives 720, and one 480
        // pixels wide gives 480.
        maxSize = getScreenSize()[0];
        if (maxSize > 720) {
            maxSize = 720;
        }

        imageLoader = new ImageLoadTask(getActivity(), handler, PreviewHandler.LOAD_OK, PreviewHandler.LOAD_FAILED);
        // The loader writes the image here. decodeRegion later reads the full-resolution region
        // from the same file.
        tempPath = TempFiles.newPath();
        // The progress indicator stays up until other code calls hideLoading.
        showLoading();
        imageLoader.load(imageUri, tempPath, maxSize, maxSize);
        // Defaults to the original ratio. An empty list throws IndexOutOfBoundsException here.
        selectedRatio = ratios.get(0);
    }

    private void showLoading() {
        ((BaseActivity) getActivity()).showProgress();
    }

    /**
     * Package-visible, so code outside this class can hide the progress indicator once a load
     * finishes.
     */
    final void hideLoading() {
        ((BaseActivity) getActivity()).hideProgress();
    }

    private void loadPreviewBitmap() throws Exception {
        // The decoded preview has the rotation already applied, so its width and height are in
        // display orientation.
        previewBitmap = BitmapDecoder.decodeSampled(tempPath, maxSize, maxSize, rotation);
        if (previewBitmap == null) {
            // A null decode is turned into an exception, so that both callers report it the same
            // way through notifyLoadFailed.
            throw new Exception();
        }
        cropView.setImageBitmap(previewBitmap);
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause dropped the preview reference. This decodes a fresh copy, but only when a load
        // has flagged it as pending.
        if (bitmapPending) {
            try {
                loadPreviewBitmap();
            } catch (Exception e) {
                e.printStackTrace();
                notifyLoadFailed();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The crop view still holds the bitmap it was given. Only this field's reference is
        // cleared.
        previewBitmap = null;
        System.gc();
    }

    /**
     * Returns width then height in pixels. Only index 0 is read.
     */
    private int[] getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        return new int[]{metrics.widthPixels,
                metrics.heightPixels};
    }

    /**
     * Orientation is toggled and progress shown before the SaveThread starts with this fragment.
     */
    private void saveCrop() {
        ((BaseActivity) getActivity()).toggleOrientation();
        ((BaseActivity) getActivity()).showProgress();
        startSaveThread();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_crop, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * selectedRatio must be set before this runs. For a free crop, onClick replaces it just before
     * saveCrop.
     */
    final String saveCroppedImage() throws IOException {
        Rect rect = rotateRect(getCropRect(), rotation);
        // The region bitmap is recycled after it is written, because recycle is passed as true.
        String path = saveBitmap(decodeRegion(selectedRatio, rect), true);
        // A null path becomes an IOException, so callers handle every failure through one
        // exception type.
        if (path == null) {
            throw new IOException();
        }
        return path;
    }

    private String saveBitmap(Bitmap bitmap, boolean recycle)
            throws IOException {
        // A null path skips writing entirely and returns null.
        String savePath = getSavePath();
        if (savePath != null) {
            File savedFile = new File(savePath);
            ensureFile(savedFile);
            FileOutputStream outputStream = new FileOutputStream(savedFile);
            try {
                // Written as JPEG at quality 80. The stream is closed in the finally block even if
                // compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
                        outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // Recycling happens only after a successful write. If the write throws, the bitmap is
            // not recycled here.
            if (recycle) {
                bitmap.recycle();
            }
        }
        return savePath;
    }

    private String getSavePath() {
        return resultSavePath == null ?
                TempFiles.newPath() : resultSavePath;
    }

    private void ensureFile(File file) throws IOException {
        // Creates any missing parent directories so that the FileOutputStream can open the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Returns false, ignored here, when the file already exists. FileOutputStream then
        // truncates and overwrites it.
        file.createNewFile();
    }

    // maps the crop rect into the coordinates of the unrotated image
    private Rect rotateRect(Rect rect, int orientation) {
        // Any orientation other than 0, 90, 180, 270 or 360 matches no case below, and an empty
        // Rect is returned.
        if (orientation == 0 || orientation == 360) {
            return rect;
        }
        int x1 = rect.left;
        int x2 = rect.right;
        int y1 = rect.top;
        int y2 = rect.bottom;
        rect = new Rect();
        switch (orientation) {
            case 90:
                // at 90 degrees with imageWidth 1000, a crop of left 100, right 300, top 50, bottom
                // 250 maps to top 700, bottom 900, left 50, right 250.
                rect.top = imageWidth - x2;
                rect.bottom = imageWidth - x1;
                rect.left = y1;
                rect.right = y2;
                break;
            // For example, with imageWidth 1000 and imageHeight 800, a crop of left 100, right
            // 300, top 50 and bottom 250 maps to top 550, bottom 750, left 700 and right 900.
            case 180:
                rect.top = imageHeight - y2;
                rect.bottom = imageHeight - y1;
                rect.left = imageWidth - x2;
                rect.right = imageWidth - x1;
                break;
            // For example, with imageHeight 800, a crop of left 100, right 300, top 50 and bottom
            // 250 maps to top 100, bottom 300, left 550 and right 750.
            case 270:
                rect.top = x1;
                rect.bottom = x2;
                rect.left = imageHeight - y2;
                rect.right = imageHeight - y1;
                break;

        }
        return rect;
    }

    /**
     * Decodes from the full-resolution temp file rather than the preview, so the output keeps
     * detail up to the ratio's bounds.
     */
    private Bitmap decodeRegion(CropRatio ratio, Rect rect)
            throws IOException {
        BitmapRegionDecoder decoder = BitmapRegionDecoder
                .newInstance(tempPath, false);
        int sampleSize = calculateSampleSize(ratio, rect);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap regionBitmap = decoder.decodeRegion(rect, options);
        // The decoder is recycled once the region is decoded. The returned bitmap is separate from
        // it.
        decoder.recycle();
        // rect is in the unrotated file's coordinates. Rotating the decoded region turns it back
        // to the orientation the user cropped in.
        if (rotation != 0) {
            Bitmap temp = regionBitmap;
            regionBitmap = rotateBitmap(temp);
            // The unrotated copy is recycled after rotation, so that only one full region stays in
            // memory.
            temp.recycle();
            System.gc();
        }
        return regionBitmap;
    }

    private Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Rotates about the bitmap's centre. createBitmap then sizes the new bitmap to the rotated
        // bounds, so at 90 degrees width and height swap.
        matrix.postRotate(rotation,
                bitmap.getWidth() / 2,
                bitmap.getHeight() / 2);
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(),
                matrix, false);
    }

    private int calculateSampleSize(CropRatio ratio, Rect rect) {
        int regionWidth;
        int regionHeight;
        // rect is in unrotated coordinates. At 90 or 270 its width and height are swapped so that
        // they compare against the bounds in output orientation.
        if (rotation == 90 || rotation == 270) {
            regionWidth = rect.height();
            regionHeight = rect.width();
        } else {
            regionWidth = rect.width();
            regionHeight = rect.height();
        }

        // For example, a 3000 by 2000 region with a max of 1280 by 960 gives ceil(2.34), which is
        // 3, and ceil(2.08), which is also 3.
        int widthScale = (int) Math.ceil((float) regionWidth / ratio.getMaxWidth());
        int heightScale = (int) Math.ceil((float) regionHeight / ratio.getMaxHeight());

        // Takes the larger factor so that both sides fit their bounds, with a minimum of 1 so the
        // image is never upscaled. BitmapFactory rounds non-power-of-two sample sizes down, so 3
        // acts as 2.
        return Math.max(1, widthScale > heightScale ? widthScale : heightScale);
    }

    private Rect getCropRect() {
        int subX;
        int subY;
        int subRight;
        int subBottom;
        // this scales from preview pixels to full-image pixels. With imageWidth 4000 and a 720-wide
        // preview the factor is about 5.56, so a crop left of 100 maps to 555.
        float scaleX = (float) imageWidth / previewBitmap.getWidth();
        // A separate vertical factor is used because integer rounding in the preview decode can
        // leave the two axes slightly different.
        float scaleY = (float) imageHeight / previewBitmap.getHeight();
        // Treated as preview-bitmap pixels, since it is multiplied by the preview-to-full-image
        // factors.
        RectF sourceRect = cropView.getActualCropRect();
        subX = (int) (sourceRect.left * scaleX);
        // The right and bottom edges are the truncated origin plus the scaled size, so each edge
        // loses at most one pixel to the int casts.
        subRight = (int) (sourceRect.width() * scaleX + subX);
        subY = (int) (sourceRect.top * scaleY);
        subBottom = (int) (sourceRect.height() * scaleY + subY);
        return new Rect(subX, subY, subRight, subBottom);
    }

    /**
     * Package-visible so that code outside this class can report a load failure. The host decides
     * what happens next.
     */
    final void notifyLoadFailed() {
        ((CropHost) getActivity()).onCropError();
    }

    private void startSaveThread() {
        new SaveThread(this).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_ok) {
            saveCrop();
        } else if (item.getItemId() == android.R.id.home) {
            ((CropHost) getActivity()).onCropCancel();
        }
        // Returns true for every item, including those it does not handle.
        return true;
    }

    private void setCropAspect(int w, int h) {
        // Only takes effect when the crop view is in fixed-aspect mode, which every caller sets
        // first.
        cropView.setAspectRatio(w, h);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is used as a child position within the group, not as a view id.
        RadioButton button = (RadioButton) group.getChildAt(checkedId);
        CropRatio ratio = null;
        switch (checkedId) {
            case 0:
                break;
            case 1:
                button.setText(R.string.crop_original);
                ratio = ratios.get(0);
                break;
            // For positions 2 to 4, each check toggles the button's activated flag and swaps
            // between the pair. For example, the first check at position 2 activates it and picks
            // ratios.get(1), and the next check picks ratios.get(2).
            case 2: {
                if (!button.isActivated()) {
                    button.setActivated(true);
                    button.setText(R.string.crop_ratio_3_4);
                    ratio = ratios.get(1);
                } else {
                    button.setActivated(false);
                    button.setText(R.string.crop_ratio_4_3);
                    ratio = ratios.get(2);
                }
            }
            break;
            case 3: {
                if (!button.isActivated()) {
                    button.setActivated(true);
                    button.setText(R.string.crop_ratio_2_3);
                    ratio = ratios.get(3);
                } else {
                    button.setActivated(false);
                    button.setText(R.string.crop_ratio_3_2);
                    ratio = ratios.get(4);
                }
            }
            break;
            case 4: {
                if (!button.isActivated()) {
                    button.setActivated(true);
                    button.setText(R.string.crop_ratio_9_16);
                    ratio = ratios.get(5);
                } else {
                    button.setActivated(false);
                    button.setText(R.string.crop_ratio_16_9);
                    ratio = ratios.get(6);
                }
            }
            break;
        }
        EventLogger.logEvent(getActivity(), ratio.toString());
        setCropAspect(ratio.getAspectX(), ratio.getAspectY());
        // The picked ratio is logged, applied to the crop view, and kept for the save.
        selectedRatio = ratio;
    }

    /**
     * Each ratio branch locks the aspect, sets every other button and label to state 0, and marks
     * itself as selected. The free and OK branches leave the aspect unlocked.
     */
    @Override
    public void onClick(View view) {
        CropRatio ratio = null;
        switch (view.getId()) {
            case R.id.button_crop_image_free_crop:
                EventLogger.logEvent(getActivity(), "free");
                cropView.setFixedAspectRatio(false);
                fixedAspect = false;
                originalButton.setState(0);
                ratioButton1.setState(0);
                ratioButton2.setState(0);
                ratioButton3.setState(0);

                originalText.setState(0);
                ratioText1.setState(0);
                ratioText2.setState(0);
                ratioText3.setState(0);

                freeText.setState(1);
                freeButton.setState(1);
                break;
            case R.id.button_action_cancel:
                ((CropHost) getActivity()).onCropCancel();
                break;
            case R.id.button_action_ok:
                // For example, a 600 by 400 crop with ratios.get(7) having aspectX 16 and maxWidth
                // 2048 gives aspectY (int)(16 × 0.667), which is 10, and maxHeight (int)(2048 ×
                // 0.667), which is 1365.
                if (!fixedAspect) {
                    // derive a ratio from the free crop rectangle, scaled to the bounds of the last ratio
                    RectF rect = cropView.getActualCropRect();
                    int aspectX;
                    int aspectY;
                    int maxWidth;
                    int maxHeight;
                    float rectWidth = rect.width();
                    float rectHeight = rect.height();
                    if (rectWidth > rectHeight) {
                        aspectX = ratios.get(7).getAspectX();
                        aspectY = (int) (aspectX * (rectHeight / rectWidth));
                        maxWidth = ratios.get(7).getMaxWidth();
                        maxHeight = (int) (maxWidth * (rectHeight / rectWidth));
                    } else {
                        aspectY = ratios.get(7).getAspectX();
                        aspectX = (int) (aspectY * (rectWidth / rectHeight));
                        maxHeight = ratios.get(7).getMaxWidth();
                        maxWidth = (int) (maxHeight * (rectWidth / rectHeight));
                    }
                    selectedRatio = new CropRatio(aspectX, aspectY, maxWidth, maxHeight);
                }
                // Runs for both fixed and free crops. In fixed mode, selectedRatio is whatever the
                // last ratio button set.
                saveCrop();
                break;
            case R.id.button_crop_image_original: {
                cropView.setFixedAspectRatio(true);
                fixedAspect = true;

                freeButton.setState(0);
                ratioButton1.setState(0);
                ratioButton2.setState(0);
                ratioButton3.setState(0);

                freeText.setState(0);
                ratioText1.setState(0);
                ratioText2.setState(0);
                ratioText3.setState(0);

                originalText.setState(1);
                originalButton.setState(1);
                // Always picks ratios.get(0), unlike the ratio buttons, which alternate within a
                // pair.
                CropRatio originalRatio = ratios.get(0);
                EventLogger.logEvent(getActivity(), originalRatio.toString());
                setCropAspect(originalRatio.getAspectX(), originalRatio.getAspectY());
                selectedRatio = originalRatio;
                break;
            }
            case R.id.button_crop_image_ratio_1:
                cropView.setFixedAspectRatio(true);
                fixedAspect = true;

                freeButton.setState(0);
                originalButton.setState(0);
                ratioButton2.setState(0);
                ratioButton3.setState(0);

                freeText.setState(0);
                originalText.setState(0);
                ratioText2.setState(0);
                ratioText3.setState(0);

                ratioText1.setState(1);

                // The button cycles through states 0, 1, 2, 1, 2 and so on. For example, from off
                // a press gives ratios.get(1) with label 4:3, the next press gives ratios.get(2)
                // with label 3:4, and the press after that returns to ratios.get(1).
                switch (ratioButton1.getState()) {
                    case 0:
                        ratioButton1.setState(1);
                        ratio = ratios.get(1);
                        ratioText1.setText(R.string.crop_ratio_4_3);
                        break;
                    case 1:
                        ratioButton1.setState(2);
                        ratio = ratios.get(2);
                        ratioText1.setText(R.string.crop_ratio_3_4);
                        break;
                    case 2:
                        ratioButton1.setState(1);
                        ratio = ratios.get(1);
                        ratioText1.setText(R.string.crop_ratio_4_3);
                        break;
                }
                EventLogger.logEvent(getActivity(), ratio.toString());
                setCropAspect(ratio.getAspectX(), ratio.getAspectY());
                selectedRatio = ratio;
                break;
            case R.id.button_crop_image_ratio_2:
                cropView.setFixedAspectRatio(true);
                fixedAspect = true;

                freeButton.setState(0);
                originalButton.setState(0);
                ratioButton1.setState(0);
                ratioButton3.setState(0);

                freeText.setState(0);
                originalText.setState(0);
                ratioText1.setState(0);
                ratioText3.setState(0);

                ratioText2.setState(1);

                // Cycles the same way as the first ratio button, between ratios.get(3) and
                // ratios.get(4).
                switch (ratioButton2.getState()) {
                    case 0:
                        ratioButton2.setState(1);
                        ratio = ratios.get(3);
                        ratioText2.setText(R.string.crop_ratio_3_2);
                        break;
                    case 1:
                        ratioButton2.setState(2);
                        ratio = ratios.get(4);
                        ratioText2.setText(R.string.crop_ratio_2_3);
                        break;
                    case 2:
                        ratioButton2.setState(1);
                        ratio = ratios.get(3);
                        ratioText2.setText(R.string.crop_ratio_3_2);
                        break;
                }
                EventLogger.logEvent(getActivity(), ratio.toString());
                setCropAspect(ratio.getAspectX(), ratio.getAspectY());
                selectedRatio = ratio;
                break;
            case R.id.button_crop_image_ratio_3:
                cropView.setFixedAspectRatio(true);
                fixedAspect = true;

                freeButton.setState(0);
                originalButton.setState(0);
                ratioButton1.setState(0);
                ratioButton2.setState(0);

                freeText.setState(0);
                originalText.setState(0);
                ratioText1.setState(0);
                ratioText2.setState(0);

                ratioText3.setState(1);

                // Cycles the same way, between ratios.get(5) and ratios.get(6).
                switch (ratioButton3.getState()) {
                    case 0:
                        ratioButton3.setState(1);
                        ratio = ratios.get(5);
                        ratioText3.setText(R.string.crop_ratio_16_9);
                        break;
                    case 1:
                        ratioButton3.setState(2);
                        ratio = ratios.get(6);
                        ratioText3.setText(R.string.crop_ratio_9_16);
                        break;
                    case 2:
                        ratioButton3.setState(1);
                        ratio = ratios.get(5);
                        ratioText3.setText(R.string.crop_ratio_16_9);
                        break;
                }
                EventLogger.logEvent(getActivity(), ratio.toString());
                setCropAspect(ratio.getAspectX(), ratio.getAspectY());
                selectedRatio = ratio;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the crop view's reference to the preview as well as this fragment's own.
        cropView.setImageBitmap(null);
        previewBitmap = null;
    }
}
