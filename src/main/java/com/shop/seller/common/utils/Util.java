/*
 * Static helpers with no fields or shared state. The text-to-number parsers fall back to 0 on null
 * or unparseable input, and the String form of formatDecimal builds on them, so bad input formats
 * as zero. listToString and stringToList are the comma join/split pair, and the "Comma" methods
 * are the same pair under other names. The keyboard, service and vibration helpers do nothing, or
 * return false, when the system service comes back null.
 */
package com.shop.seller.common.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Small helpers used across the app: text/number conversion, sizes, keyboard, sound, vibration. */
public class Util {

    /**
     * Whitespace-only text counts as empty: "  " trims to length 0 and gives true.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int booleanToInt(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * UUID text without its four hyphens, so always 32 hex characters.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Uses the display density and returns an unrounded float: 10 dp at density 2.0 gives 20.0 px.
     */
    public static float dipToPx(Context context, int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Unlike dipToPx, this also scales with the user's font-size setting.
     */
    public static float spToPx(int sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** value rounded half-up to `scale` decimals, always with that many decimals ("" and bad input count as 0). */
    public static String formatDecimal(String value, int scale) {
        // "abc", "" and null all pass through stringToDouble as 0, so scale 2 gives "0.00";
        // "1.005" becomes the text "1.005" and rounds to "1.01".
        return new BigDecimal(String.valueOf(stringToDouble(value))).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatDecimal(double value, int scale) {
        // Building from String.valueOf rounds the double's shortest decimal text: 2.675 gives
        // "2.68", where new BigDecimal(2.675) would give "2.67".
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatDecimal(float value, int scale) {
        // The float's own text is used, so 0.1f gives "0.1" before rounding, not a longer double
        // expansion.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The part after the decimal point ("12.50" → "50"), "" when there is none. */
    public static String getDecimals(String value) {
        if (value == null) return "";
        // Only the first dot counts: "1.2.3" gives "2.3".
        int dot = value.indexOf('.');
        return dot < 0 ? "" : value.substring(dot + 1);
    }

    /** The part before the decimal point ("12.50" → "12"). */
    public static String getIntStr(String value) {
        if (value == null) return "";
        // With no dot the whole string comes back: "12" gives "12".
        int dot = value.indexOf('.');
        return dot < 0 ? value : value.substring(0, dot);
    }

    /** Text whose decimal part is drawn at smallFontSize px. */
    public static Spanned changeFloatTextSize(String content, int smallFontSize) {
        return SpannableUtil.changeFloatTextSize(content, smallFontSize);
    }

    public static double stringToDouble(String str) {
        try {
            // trim lets " 3.5 " parse; null makes trim throw, which the catch turns into 0 like
            // any parse failure.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float stringToFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Out-of-range or fractional text ("3000000000", "1.5") fails Integer.parseInt and gives 0.
     */
    public static int stringtoInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Never null: the primitive result, 0 included, is boxed.
     */
    public static Integer stringToInt(String str) {
        return stringtoInt(str);
    }

    /** The items joined with "," (the form the server takes id and date lists in). */
    public static String listToString(List<?> list) {
        // Both a null and an empty list give "".
        if (list == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // A comma goes before every item but the first: [1, 2, 3] gives "1,2,3". A null item
            // is appended as "null".
            if (i > 0) sb.append(',');
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /** Splits a ","-joined string; "" gives an empty list. */
    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) return list;
        for (String s : str.split(",")) {
            // Empty pieces are dropped, so "a,,b," gives [a, b] and empty strings do not survive a
            // join and split.
            if (s.length() > 0) list.add(s);
        }
        return list;
    }

    /** The items joined with "," for display; stringCommaToList reads it back. */
    public static String listToCommaString(List<String> list) {
        return listToString(list);
    }

    public static List<String> stringCommaToList(String str) {
        return stringToList(str);
    }

    public static String fileToBase64(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file's length; one read may return fewer bytes, so the
            // loop reads until the buffer is full or the stream ends.
            byte[] buffer = new byte[(int) file.length()];
            int off = 0;
            while (off < buffer.length) {
                int n = in.read(buffer, off, buffer.length - off);
                if (n < 0) break;
                off += n;
            }
            // Only the off bytes actually read are encoded, on one line with no inserted newlines.
            return Base64.encodeToString(buffer, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            // Any I/O failure, including a file that cannot be opened, gives "" instead of an
            // exception.
            return "";
        } finally {
            // The stream is closed on every path; an error while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void showSoftKeyboard(View view, Context context) {
        // The view takes focus first so the keyboard has a field to type into.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is keyed on the view's window token, so any view in the same window will do.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Whether a service of this class name is running in this app. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Integer.MAX_VALUE asks for every running service the call will report.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            // An exact match on the service's fully qualified class name.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** Plays a res/raw sound; sounds asked for while one plays are queued. */
    public static void playRawAudio(Context context, int rawId) {
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + rawId);
        MediaPlayerInstance.getMediaPlayerInstance(context.getApplicationContext()).play(uri);
    }

    public static void makeShake(Context context) {
        // Wait 0 ms, buzz 300 ms, pause 200 ms, buzz 300 ms: two short pulses, played once.
        makeShake(context, new long[]{0, 300, 200, 300}, -1);
    }

    /** Vibrates in the given pattern; repeat -1 plays it once. */
    public static void makeShake(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Without a vibrator service or hardware, the call does nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(pattern, repeat);
        }
    }
}
