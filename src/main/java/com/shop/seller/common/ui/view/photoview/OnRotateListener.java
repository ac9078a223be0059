/*
 * Callback reporting a rotation in degrees about a focus point.
 */
package com.shop.seller.common.ui.view.photoview;

public interface OnRotateListener {

     void onRotate(float degrees, float focusX, float focusY);
}
