package com.shop.seller.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.shop.seller.common.CommonData;
import com.shop.seller.common.utils.CommonSpUtil;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.testing.ServerRule;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** What the START, ACC and HOME tests look at on screen, and a seller already logged in. */
public final class Screens {
    private Screens() {
    }

    /** The visible texts (and hints of empty fields) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The visible view showing exactly this text. */
    public static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), found);
        return found;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** v, which a user taps: at least 40dp high on the phone's screen. */
    public static View tall(View v) {
        String name = v.getId() == View.NO_ID ? String.valueOf(v instanceof TextView ? ((TextView) v).getText() : v) : v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " is under 40dp high",
                v.getHeight() >= 40 * v.getResources().getDisplayMetrics().density);
        return v;
    }

    /** The control that carries this word: the word lies on it (within its rectangle on screen); then tapped. */
    public static void tapWord(View root, String text, View control) {
        Rect w = new Rect(), c = new Rect();
        assertTrue(withText(root, text).getGlobalVisibleRect(w));
        assertTrue(control.getGlobalVisibleRect(c));
        assertTrue("\"" + text + "\" is not on its control", c.contains(w));
        ServerRule.tap(tall(control));
    }

    /** Taps a list's row (its adapter position, headers counted) as a finger does: scrolled onto the screen first. */
    public static void tapRow(AbsListView list, int position) {
        idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not on the screen", row);
        ServerRule.tap(row);
    }

    /** A RecyclerView's row as the phone's screen shows it: scrolled onto the screen if it is off it. */
    public static View item(android.support.v7.widget.RecyclerView list, int position) {
        idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            idle();
        }
        android.support.v7.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not on the screen", row);
        return row.itemView;
    }

    /** A user's vertical drag on a view, from y to y + dy (view coordinates), in ten steps, then release. */
    public static void drag(View v, float y, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Lets the screen run an animation that moves by the frames it draws (a pager's page or a drawer sliding in) for about half a second. */
    public static void frames(Activity a) {
        ServerRule.frames(a.getWindow().getDecorView());
    }

    /** The contrast ratio (WCAG) of two colours: 1 (none) to 21; readable text needs about 3 or more. */
    public static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        double[] x = {Color.red(c) / 255.0, Color.green(c) / 255.0, Color.blue(c) / 255.0};
        for (int i = 0; i < 3; i++) x[i] = x[i] <= 0.03928 ? x[i] / 12.92 : Math.pow((x[i] + 0.055) / 1.055, 2.4);
        return 0.2126 * x[0] + 0.7152 * x[1] + 0.0722 * x[2];
    }

    /** The dialog on top. */
    public static Dialog dialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** The date picker a filter row opened: the date turned to as a user scrolls, then 确定. */
    public static void pickDate(int year, int month, int day) {
        Dialog d = dialog();
        ((NumberPicker) d.findViewById(com.shop.seller.R.id.year_pv)).setValue(year);
        ((NumberPicker) d.findViewById(com.shop.seller.R.id.month_pv)).setValue(month);
        ((NumberPicker) d.findViewById(com.shop.seller.R.id.day_pv)).setValue(day);
        ServerRule.tap(d.findViewById(com.shop.seller.R.id.tv_select));
    }

    /** The last dialog shown of this type (start-up dialogs and the home guides may stack in any order). */
    public static <T extends Dialog> T dialog(Class<T> type) {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The view of the last dialog shown that shows this text. */
    public static View dialogWith(String text) {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).getWindow().getDecorView();
            if (find(v, text) != null) return v;
        }
        throw new AssertionError("no dialog shows \"" + text + "\"");
    }

    public static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity that `from` started, checking its class. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A registered seller with a shop, logged in as LoginUtil leaves it; the agreement already accepted. */
    public static State.Seller loggedIn(ServerRule server, String phone, String pwd) {
        State st = server.state();
        State.Seller s = st.addSeller(phone, pwd);
        s.info.put("createShopFlag", "1");
        s.info.put("shopName", "测试小店");
        Context app = RuntimeEnvironment.getApplication();
        SpUtil sp = new SpUtil(app);
        sp.saveData("sellerId", s.id);
        sp.saveData("sessionId", st.newSession(s, false));
        sp.saveData("sellerPhone", phone);
        sp.saveData("sellerPwd", pwd);
        sp.saveData("ut", String.valueOf(s.info.get("mainRole")));
        sp.saveData("sellerRegister", true);
        new CommonSpUtil(app).saveData("agreementPop", false);
        CommonData.init(app);
        return s;
    }
}
