// Stand-in for the ImagePicker library (com.lzy.imagepicker 0.6.x, as locally modified by the app):
// one picked image. Serializable so callers pass lists of it through Intents.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Absolute path of the image file. */
    public String path;
    /** Marks an image the user removed from a list of picked images. */
    public boolean isDelete;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.path = path;
    }
}
