/*
 * Reads back the ride code that QRCodeActivity draws, using Robolectric's native graphics so the
 * bitmap holds real pixels. The test logs in, opens the screen from MainActivity and waits for a
 * BitmapDrawable in the code image. It then copies the pixels into an int array and decodes them
 * with ZXing's QRCodeReader; the text must match the pattern for user 10001.
 */
package com.raltarex.mobilebus.activity.QrCode;

import static com.raltarex.mobilebus.activity.AccountManageActivityTest.waitUntil;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raltarex.mobilebus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.backend.BackendServer;

/** With real graphics, so that the code drawn can be read back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeActivityCodeImageTest {

    @Test
    public void withADefaultPayModeTheScreenDrawsTheCodeTheStandInIssuedForTheUser() throws Exception {
        BackendServer.start();
        QRCodeActivity screen = QRCodeActivityTest.openFromMain("13800000001");
        ImageView code = screen.findViewById(R.id.iv_qr_code);
        // The image is set later; polling for a BitmapDrawable ensures getBitmap below has pixels
        // to read.
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);

        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // One int per pixel, filled row by row with a stride equal to the width; a 300x300 bitmap
        // gives 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white for the reader. decode throws
        // if no code is found, which fails the test.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // the stand-in's ride code for user 10001: MB1|userId|time|random
        assertTrue(read, read.matches("MB1\\|10001\\|\\d+\\|\\d{8}"));
    }
}
