package com.shop.seller.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour and icon mode for the app's screens. */
public class XStatusBarHelper {

    /** The colour with its alpha scaled by (1 - alpha): alpha 0 keeps the colour as given. */
    private static int blend(int color, float alpha) {
        int a = (int) (Color.alpha(color) * (1 - alpha));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Paints the status bar in color (alpha 0..1 fades it); the content stays below the bar. */
    public static void tintStatusBar(Activity activity, int color, float alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(blend(color, alpha));
    }

    /** As tintStatusBar, for a screen whose root is a drawer: the drawer also draws behind the bar. */
    public static void tintStatusBarForDrawer(Activity activity, View drawerLayout, int color, float alpha) {
        tintStatusBar(activity, color, alpha);
        if (drawerLayout != null) {
            drawerLayout.setFitsSystemWindows(true);
        }
    }

    /** Dark icons on the status bar, for light backgrounds. */
    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** The system's default status bar: theme colour, light icons. */
    public static void normalTintStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        TypedValue themeColor = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.statusBarColor, themeColor, true)) {
            window.setStatusBarColor(themeColor.data);
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** The content draws under a transparent (alpha 0) to black (alpha 1) status bar. */
    public static void immersiveStatusBar(Activity activity, float alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb((int) (255 * alpha), 0, 0, 0));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** The layout set by setContentView keeps clear of the status bar. */
    public static void forceFitsSystemWindows(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }
}
