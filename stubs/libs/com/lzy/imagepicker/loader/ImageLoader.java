// Stand-in for the ImagePicker library (com.lzy.imagepicker 0.6.x): how the host app loads images
// into the picker's views. Serializable so ImagePicker can keep it across a process restart.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
