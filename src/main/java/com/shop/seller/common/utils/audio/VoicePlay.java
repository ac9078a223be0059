package com.shop.seller.common.utils.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Speaks an amount of money from recorded clips: the opening clip named by the caller (for example
 * "scan_success_num", "payment received"), then the amount read the Chinese way, digit words with
 * 十/百/千/万 units, "点" and the decimals, then "元". Clips are assets "sound/tts_<word>.mp3" (the
 * opening clip "sound/<name>.mp3"), played one after another; a clip the app does not ship is
 * skipped.
 */
public class VoicePlay {

    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private static final String[] UNITS = {"", "ten", "hundred", "thousand"};

    private final Context context;

    private VoicePlay(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VoicePlay with(Context context) {
        return new VoicePlay(context);
    }

    /**
     * @param money     the amount, e.g. "105.5"
     * @param startName the opening clip
     * @param checkNum  true to read only whole yuan, dropping the decimals
     */
    public void play(String money, String startName, boolean checkNum) {
        playInOrder(clipsFor(money, startName, checkNum), 0);
    }

    /** The asset paths spoken for an amount, in order. */
    public static List<String> clipsFor(String money, String startName, boolean checkNum) {
        List<String> clips = new ArrayList<>();
        clips.add("sound/" + startName + ".mp3");
        String[] parts = money.trim().split("\\.");
        String integer = parts[0].replaceFirst("^0+(?=\\d)", "");
        for (String word : readInteger(integer)) {
            clips.add("sound/tts_" + word + ".mp3");
        }
        if (!checkNum && parts.length > 1 && parts[1].replace("0", "").length() > 0) {
            clips.add("sound/tts_dot.mp3");
            String decimals = parts[1].replaceFirst("0+$", "");
            for (char c : decimals.toCharArray()) {
                clips.add("sound/tts_" + c + ".mp3");
            }
        }
        clips.add("sound/tts_yuan.mp3");
        return clips;
    }

    /** 105 → 1 hundred 0 5; 10 → ten; 10000 → 1 ten_thousand. */
    private static List<String> readInteger(String integer) {
        List<String> words = new ArrayList<>();
        long value = integer.isEmpty() ? 0 : Long.parseLong(integer);
        if (value == 0) {
            words.add("0");
            return words;
        }
        if (value >= 10000) {
            words.addAll(readInteger(String.valueOf(value / 10000)));
            words.add("ten_thousand");
            long rest = value % 10000;
            if (rest > 0) {
                if (rest < 1000) {
                    words.add("0");
                }
                words.addAll(readBelowTenThousand((int) rest, true));
            }
            return words;
        }
        words.addAll(readBelowTenThousand((int) value, false));
        return words;
    }

    private static List<String> readBelowTenThousand(int value, boolean inner) {
        List<String> words = new ArrayList<>();
        String s = String.valueOf(value);
        boolean pendingZero = false;
        for (int i = 0; i < s.length(); i++) {
            int digit = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (digit == 0) {
                pendingZero = !words.isEmpty();
                continue;
            }
            if (pendingZero) {
                words.add("0");
                pendingZero = false;
            }
            // 10-19 at the front is read "十…", not "一十…".
            if (!(digit == 1 && unit == 1 && i == 0 && !inner)) {
                words.add(DIGITS[digit]);
            }
            if (unit > 0) {
                words.add(UNITS[unit]);
            }
        }
        return words;
    }

    private void playInOrder(final List<String> clips, final int index) {
        if (index >= clips.size()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = context.getAssets().openFd(clips.get(index))) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    playInOrder(clips, index + 1);
                }
            });
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            player.release();
            playInOrder(clips, index + 1);
        }
    }
}
