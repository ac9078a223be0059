/*
 * Stand-in for the backend's code and icon images (not part of the app): the images whose addresses the
 * stand-in hands out, made as PNGs into its object store (st.map("objects", "*"), served by GET at the
 * object key). A QR code encodes its content with com.google.zxing:core; an icon is a plain square.
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

import javax.imageio.ImageIO;

final class Images {
    private Images() {
    }

    /** The address of a QR code image of the content, stored under the key. */
    static String qr(Req q, State st, String key, String content) throws WriterException, IOException {
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        return put(q, st, key, img);
    }

    /** The address of a placeholder icon (one solid square), stored under the key. */
    static String icon(Req q, State st, String key) throws IOException {
        if (st.map("objects", "*").containsKey(key)) return q.root + key; // the same square every time
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, 0xFF9800);
        }
        return put(q, st, key, img);
    }

    private static String put(Req q, State st, String key, BufferedImage img) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        st.map("objects", "*").put(key, png.toByteArray());
        return q.root + key;
    }
}
