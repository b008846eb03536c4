package com.nordetix.filtereditor.fragment;

import android.os.Bundle;

import com.nordetix.filtereditor.crop.CropRatio;

/**
 * The activity that holds ImageCropFragment.
 */
public interface CropHost {

    /**
     * the source image under "uri", and optionally "result_save_path".
     */
    Bundle getArguments();

    void onCropped(String filePath, CropRatio size);

    void onCropCancel();

    /**
     * the image could not be read, or the crop could not be saved.
     */
    void onCropError();
}
