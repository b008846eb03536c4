/*
 * Delivers the results of loading and saving a crop to ImageCropFragment. Because it runs on the
 * main looper, it writes the fragment's fields and views on the UI thread even when a worker
 * thread sent the message. A load result sets the size, rotation and preview; a save result passes
 * the saved path or the failure on to the host activity.
 */
package com.nordetix.filtereditor.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nordetix.bitmaps.loader.ImageLoadTask;

/**
 * Takes the results of ImageLoadTask and SaveThread to ImageCropFragment on the main thread.
 */
class PreviewHandler extends Handler {
    // the codes ImageCropFragment hands to ImageLoadTask
    static final int LOAD_OK = 1005;
    static final int LOAD_FAILED = 1006;
    /**
     * Sent by SaveThread; the saved file path goes in obj.
     */
    static final int SAVE_OK = 1007;
    static final int SAVE_FAILED = 1008;

    private final ImageCropFragment fragment;

    PreviewHandler(ImageCropFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LOAD_OK:
                // arg1 and arg2 hold the full image size after the EXIF turn, not the preview's
                // size.
                fragment.imageWidth = msg.arg1;
                fragment.imageHeight = msg.arg2;
                fragment.rotation = msg.getData().getInt(ImageLoadTask.KEY_ROTATION);
                fragment.previewBitmap = (Bitmap) msg.obj;
                fragment.cropView.setImageBitmap(fragment.previewBitmap);
                // from now on onResume decodes the preview again after a pause
                fragment.bitmapPending = true;
                fragment.hideLoading();
                break;
            case LOAD_FAILED:
                fragment.notifyLoadFailed();
                break;
            case SAVE_OK:
                fragment.hideLoading();
                ((CropHost) fragment.getActivity()).onCropped((String) msg.obj, fragment.selectedRatio);
                break;
            case SAVE_FAILED:
                fragment.hideLoading();
                ((CropHost) fragment.getActivity()).onCropError();
                break;
        }
    }
}
