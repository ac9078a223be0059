// Stand-in for the ImagePicker library (com.lzy.imagepicker 0.6.x, locally modified): the picker's
// shared settings. The app sets the image loader once; the picker keeps the file a pending camera
// shot is written to. Both survive a process restart through saveInstanceState/restoreInstanceState.
package com.lzy.imagepicker;

import android.os.Bundle;

import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class ImagePicker {
    /** Result extra: the picked images, an ArrayList<ImageItem>. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final String STATE_IMAGE_LOADER = "imagepicker_image_loader";
    private static final String STATE_TAKE_IMAGE_FILE = "imagepicker_take_image_file";

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private File takeImageFile;
    private boolean showCamera = true;
    private int selectLimit = 9;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** The file the camera writes the pending shot to (null when no shot is pending). */
    public File getTakeImageFile() {
        return takeImageFile;
    }

    public void setTakeImageFile(File takeImageFile) {
        this.takeImageFile = takeImageFile;
    }

    /** Whether the picking grid offers a camera cell first. */
    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** How many pictures the picking grid lets the user tick. */
    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void saveInstanceState(Bundle outState) {
        outState.putSerializable(STATE_IMAGE_LOADER, imageLoader);
        outState.putSerializable(STATE_TAKE_IMAGE_FILE, takeImageFile);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        ImageLoader loader = (ImageLoader) savedInstanceState.getSerializable(STATE_IMAGE_LOADER);
        if (loader != null) {
            imageLoader = loader;
        }
        File file = (File) savedInstanceState.getSerializable(STATE_TAKE_IMAGE_FILE);
        if (file != null) {
            takeImageFile = file;
        }
    }
}
