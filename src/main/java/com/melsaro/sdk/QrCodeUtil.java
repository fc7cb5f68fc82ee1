/*
 * Renders QR codes with ZXing: encode builds a module matrix from UTF-8 text with a one-module
 * margin, and drawMatrix scales any matrix to a square bitmap by nearest-neighbour sampling.
 * writeQrFile combines the two, can centre a logo, and saves a JPEG; encodeMatrix returns the
 * unscaled matrix so it can be drawn at any size later.
 */
package com.melsaro.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes with ZXing: into a file (the server's ride code) or straight into a bitmap.
 */
public class QrCodeUtil {

    private static BitMatrix encode(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
    }

    /**
     * Writes the code of content, width x height, with an optional logo in the middle, as a JPEG
     * to filePath. Returns "true" when the file was written, "false" otherwise.
     */
    public static String writeQrFile(String content, int width, int height, Bitmap logo, String filePath) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            // The drawn bitmap is width by width; height is used only for the matrix and the
            // logo's vertical position.
            Bitmap bitmap = drawMatrix(encode(content, width, height), width, Color.WHITE);
            if (logo != null) {
                // The logo takes a fifth of the width, e.g. 50 px on a 250 px code, offset by half
                // the space left over, here 100 px on each side.
                int size = width / 5;
                new Canvas(bitmap).drawBitmap(Bitmap.createScaledBitmap(logo, size, size, false),
                        (width - size) / 2f, (height - size) / 2f, null);
            }
            // Gives the strings "true" and "false", not booleans; an encode failure or a file
            // error also gives "false".
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? "true" : "false";
        } catch (WriterException | IOException e) {
            return "false";
        }
    }

    /** The smallest matrix of content (its size is scaled by drawMatrix), or null when it cannot be encoded. */
    public static BitMatrix encodeMatrix(String content) {
        try {
            // Size 0 lets ZXing return the matrix at its natural size: one cell per module plus
            // the margin.
            return encode(content, 0, 0);
        } catch (WriterException e) {
            return null;
        }
    }

    /** Draws matrix as a size x size bitmap, black modules on the background colour. */
    public static Bitmap drawMatrix(BitMatrix matrix, int size, int background) {
        if (matrix == null) {
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Maps each pixel back to a cell by integer scaling; e.g. a 25-cell matrix drawn
                // at 250 uses cell x*25/250, so each cell covers 10 pixels.
                boolean black = matrix.get(x * matrix.getWidth() / size, y * matrix.getHeight() / size);
                pixels[y * size + x] = black ? Color.BLACK : background;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
