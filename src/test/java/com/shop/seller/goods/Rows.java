package com.shop.seller.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.shop.seller.start.Screens;
import com.shop.seller.testing.ServerRule;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A list's row as the phone's screen draws it (scrolled to, as a user would), and windows just opened laid out. */
final class Rows {
    private Rows() {
    }

    static View row(AbsListView list, int position) {
        if (!list.isInTouchMode()) {
            touch(list);
            // leaving the selection cleared the rows' own selected marks (a supply button's): the list binds them again
            ListAdapter adapter = list.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
        shown();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position); // scrolled to; in touch mode no row is marked selected
            shown();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not on the screen", row);
        return row;
    }

    /** A finger on the screen puts its window in touch mode, where a list marks no row (and none of its buttons) selected. */
    static void touch(View v) {
        Object root = ReflectionHelpers.callInstanceMethod(v, "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    static PopupWindow popup() {
        shown();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The dialog on top of the screen: the last one opened that is still showing (a loading dialog that came and went is not). */
    static Dialog dialog() {
        shown();
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the screen run an animation that moves by the frames it draws (a drawer sliding in) for about half a second. */
    static void frames(Activity a) {
        Screens.frames(a);
    }

    /** The word laid over a picture control (its row's word for what the control does). */
    static String word(View control) {
        assertTrue(control.isShown());
        return ((android.widget.TextView) ((View) control.getParent()).findViewWithTag("word")).getText().toString();
    }

    /** A control a finger can hit on the phone: at least 40 dp high. */
    static void tall(View v) {
        shown();
        Screens.tall(v);
    }

    /** The title bar's 返回, tapped as a user does, closes the screen. */
    static void back(Activity a) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("返回 on the screen", 1, found.size());
        ServerRule.tap(found.get(0));
        assertTrue(a.isFinishing());
    }

    /** Lets the screen lay out what it just opened (a dialog, a pop-up, new rows), as it does before a user sees it. */
    static void shown() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
