/*
 * Writes the camera's JPEG bytes to a new time-stamped file in one folder, then records the
 * orientation in the file's EXIF data. getImageName reports the file the last saveImage call
 * produced. An instance therefore describes only its most recent save.
 */
package com.melsaro.sdk;

import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the JPEG pictures the camera takes into one folder.
 */
public class ImageSaver {
    private static final String TAG = "ImageSaver";

    private final String imagePath;
    /**
     * Set by each saveImage call and read back through getImageName.
     */
    private String imageName;

    public ImageSaver(String imagePath) {
        this.imagePath = imagePath;
    }

    /** Saves the picture under a new name; orientation (0, 90, 180, 270) goes into its EXIF data. */
    public void saveImage(byte[] data, int orientation) {
        File dir = new File(imagePath);
        // Makes the folder, and any missing parents, before writing, so the first save into a new
        // folder works.
        dir.mkdirs();
        // Time stamp to the millisecond, e.g. IMG_20240101_093015123.jpg; two saves in the same
        // millisecond get the same name and the second overwrites the first.
        imageName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, imageName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            LogUtil.error(TAG, e.toString());
            // A failed write removes the partial file and clears the name, so callers never get a
            // broken file back.
            file.delete();
            imageName = null;
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(file.getPath());
            // Maps degrees to EXIF tags: 90 gives ROTATE_90, 270 gives ROTATE_270, and any other
            // value, such as 0 or 45, gives NORMAL.
            int tag = orientation == 90 ? ExifInterface.ORIENTATION_ROTATE_90
                    : orientation == 180 ? ExifInterface.ORIENTATION_ROTATE_180
                    : orientation == 270 ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_NORMAL;
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(tag));
            exif.saveAttributes();
        } catch (IOException e) {
            // A failed EXIF write keeps the picture and its name; only the rotation tag is
            // missing.
            LogUtil.error(TAG, e.toString());
        }
    }

    public String getImagePath() {
        return imagePath;
    }

    /** The last picture's file name; null when it could not be written. */
    public String getImageName() {
        return imageName;
    }
}
