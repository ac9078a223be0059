// Stand-in for zxing-library 2.x (com.uuzuche.lib_zxing): the scanning fragment. It shows the layout
// given through CodeUtils.setFragmentArgs. The camera device is not rebuilt, so frames reach it through
// analyzeFrame (a camera frame or any image as a Bitmap), which decodes with the real zxing core and
// reports to the AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public CaptureFragment() {
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Decodes one frame. A code found goes to onAnalyzeSuccess(frame, text); a frame without one to
     * onAnalyzeFailed(). Returns the decoded text or null.
     */
    public String analyzeFrame(Bitmap frame) {
        String text = CodeUtils.decode(frame);
        if (analyzeCallback != null) {
            if (text != null) {
                analyzeCallback.onAnalyzeSuccess(frame, text);
            } else {
                analyzeCallback.onAnalyzeFailed();
            }
        }
        return text;
    }
}
