// Stand-in for CameraKit 0.9.x (com.flurgle.camerakit): receives the camera's events; the app
// overrides what it needs.
package com.flurgle.camerakit;

public abstract class CameraListener {
    /** A picture was taken; jpeg holds the JPEG-encoded image. */
    public void onPictureTaken(byte[] jpeg) {
    }
}
