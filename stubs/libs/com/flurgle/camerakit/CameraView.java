// Stand-in for CameraKit 0.9.x (com.flurgle.camerakit): the camera preview view. The camera device is
// not rebuilt: while started the view shows a plain preview frame, and captureImage hands the
// listener a real JPEG of that frame at the view's size.
package com.flurgle.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {
    /** Picture size used before the view has been laid out. */
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;
    private static final int PREVIEW_COLOR = Color.rgb(0x40, 0x40, 0x40);

    private CameraListener cameraListener;
    private boolean started;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /** Opens the camera and shows the preview. */
    public void start() {
        started = true;
        setBackgroundColor(PREVIEW_COLOR);
    }

    /** Closes the camera. */
    public void stop() {
        started = false;
        setBackgroundColor(Color.BLACK);
    }

    /** Takes a picture of the current preview and hands it to the listener as JPEG bytes. */
    public void captureImage() {
        if (!started) {
            throw new IllegalStateException("camera not started");
        }
        int width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
        int height = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(PREVIEW_COLOR);
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        if (cameraListener != null) {
            cameraListener.onPictureTaken(jpeg.toByteArray());
        }
    }
}
