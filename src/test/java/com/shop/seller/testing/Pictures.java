package com.shop.seller.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.R;
import com.shop.seller.common.ui.activity.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Pictures picked as a user picks them: the album (image picker stand-in) and the crop screen answer the screen. */
public final class Pictures {
    private Pictures() {
    }

    /** A small PNG picture in the app's cache folder. */
    public static String png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    /** Taps 相册 in the picture popup (ChooseImagePop) the screen showed. */
    public static void album() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ServerRule.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_chooseImagePop_album));
    }

    /**
     * The album the screen opened returns these pictures; when the screen then opens the crop screen,
     * each picture is kept as it is there (its 放弃 button) and the crop screen's result goes back.
     */
    public static void pick(Activity screen, String... paths) {
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        while (album != null && album.intent.getComponent() == null) album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String p : paths) items.add(new ImageItem(p));
        shadowOf(screen).receiveResult(album.intent, -111, new Intent().putExtra("extra_result_items", items));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        if (crop == null || crop.intent.getComponent() == null || !CropImageActivity.class.getName().equals(crop.intent.getComponent().getClassName())) return;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        for (String ignored : paths) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ServerRule.tap(cropper.findViewById(R.id.btn_cropImage_giveUp));
        }
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /**
     * The text of the QR code that the image view shows once the picture it was given has loaded (at most
     * 15 s); the test runs with native graphics so that the picture has its pixels.
     */
    public static String qr(ServerRule server, ImageView view) throws Exception {
        until(server, () -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Idles the app until the condition holds (OSS uploads run on the SDK's own threads), at most 15 s. */
    public static void until(ServerRule server, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            server.await();
        }
        assertTrue("not done in 15 s", done.getAsBoolean());
    }
}
