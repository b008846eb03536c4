package com.nordetix.filtereditor.fragment;

/**
 * Saves the crop off the main thread and posts the saved path, or the failure, to the fragment's
 * handler.
 */
class SaveThread extends Thread {
    private final ImageCropFragment fragment;

    SaveThread(ImageCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            String path = fragment.saveCroppedImage();
            fragment.handler.obtainMessage(PreviewHandler.SAVE_OK, path).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(PreviewHandler.SAVE_FAILED);
        }
    }
}
