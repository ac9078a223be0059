package com.shop.seller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list shown inside a row of another list: it takes no touches, so a tap on it reaches the row
 * around it.
 */
public class ListViewNoClick extends ListView {

    public ListViewNoClick(Context context) {
        super(context);
    }

    public ListViewNoClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewNoClick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
