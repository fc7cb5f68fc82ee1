/*
 * Shows a live camera preview on its surface and takes still pictures, which an ImageSaver writes
 * under a path the caller gives. Each constructor registers a SurfaceHolder callback and opens the
 * camera. When the surface is created, the callback reopens the camera if needed, configures it,
 * attaches it to the holder and starts the preview; when the surface is destroyed, it releases the
 * camera. configureParameters applies sizes, quality and focus, then reapplies the stored flash
 * mode and zoom and starts an orientation listener that feeds updateRotation. takePhoto stores the
 * listener and path read by the shared picture callback, which saves the bytes with the current
 * rotation and reports the saved file.
 */
package com.raltarex.mobilebus.view.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.melsaro.sdk.ImageSaver;
import com.melsaro.sdk.LogUtil;

import java.util.List;

/**
 * setActivity must be called before the surface changes, because updateRotation reads the display
 * rotation through the stored activity.
 */
public class CameraView extends SurfaceView {
    /**
     * Called from the picture callback after a save, with the path and name reported by the
     * ImageSaver.
     */
    public interface OnImageSavedListener {
        void onImageSaved(String imagePath, String imageName);
    }

    private static final String TAG = CameraView.class.getSimpleName();
    private Activity activity;
    private Camera camera;
    private int cameraId;
    /**
     * Holds the parameters last read or written by autoFocus and its callback; it is
     * package-visible and is not read elsewhere in this class.
     */
    Camera.Parameters cachedParameters;
    private FlashMode flashMode;
    private ImageSaver imageSaver;
    /**
     * Rotation in degrees, computed by updateRotation, that is set on the camera parameters and
     * passed to ImageSaver.saveImage for each picture.
     */
    private int orientation;
    /**
     * Last device angle from the orientation listener, snapped to 0, 90, 180 or 270, so
     * updateRotation runs only when the bucket changes.
     */
    private int deviceOrientation;
    private OrientationEventListener orientationListener;
    private final Camera.PictureCallback pictureCallback;
    /**
     * Starts as an empty string and is replaced by takePhoto; it is read only when the first
     * picture creates the ImageSaver.
     */
    String savePath;
    OnImageSavedListener saveListener;
    private SurfaceHolder.Callback surfaceCallback;
    private boolean useFrontCamera;
    private int zoomLevel;
    /**
     * When non-null, setZoom writes into this object instead of fetching fresh parameters from the
     * camera.
     */
    private Camera.Parameters zoomParameters;

    /**
     * Both constructors build the same callbacks and open the camera immediately, so a camera is
     * usually held before the surface exists.
     */
    public CameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.savePath = "";
        // Defaults that configureParameters reapplies through setFlashMode and setZoom each time
        // the surface is created.
        this.flashMode = FlashMode.ON;
        this.zoomLevel = 0;
        this.orientation = 0;
        this.cameraId = 0;
        this.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                CameraView.this.updateRotation();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // If opening fails, camera stays null and configureParameters throws, which this
                // catch turns into a short toast.
                try {
                    if (CameraView.this.camera == null) {
                        CameraView.this.openCamera();
                    }
                    CameraView.this.configureParameters();
                    CameraView.this.camera.setPreviewDisplay(CameraView.this.getHolder());
                } catch (Exception e) {
                    Toast.makeText(CameraView.this.getContext(), "打开相机失败", Toast.LENGTH_SHORT).show();
                }
                // Separate try, so a failed setup still attempts the preview; any error here,
                // including a null camera, is swallowed.
                try {
                    CameraView.this.camera.startPreview();
                } catch (Exception e) {
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The camera is released and the orientation listener disabled when the surface
                // goes away so other apps can use the camera. surfaceCreated reopens both when the
                // surface comes back.
                if (CameraView.this.orientationListener != null) {
                    CameraView.this.orientationListener.disable();
                }
                if (CameraView.this.camera != null) {
                    CameraView.this.camera.stopPreview();
                    CameraView.this.camera.release();
                    CameraView.this.camera = null;
                }
            }
        };
        // Runs once per takePicture with the captured bytes, using the path and listener that
        // takePhoto stored just before.
        this.pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (CameraView.this.savePath == null) {
                    throw new RuntimeException("mSavePath is null");
                }
                // The saver is created lazily from the first savePath, so later takePhoto calls
                // with another path keep using the saver built for the first path.
                if (CameraView.this.imageSaver == null) {
                    CameraView.this.imageSaver = new ImageSaver(CameraView.this.savePath);
                }
                CameraView.this.imageSaver.saveImage(data, CameraView.this.orientation);
                if (CameraView.this.saveListener != null) {
                    CameraView.this.saveListener.onImageSaved(CameraView.this.imageSaver.getImagePath(), CameraView.this.imageSaver.getImageName());
                }
            }
        };
        // The callback must be registered before the surface is created, or the camera would never
        // be configured or previewed.
        getHolder().addCallback(this.surfaceCallback);
        openCamera();
        this.useFrontCamera = false;
    }

    /**
     * Code-only constructor with the same setup as the XML constructor above.
     */
    public CameraView(Context context) {
        super(context);
        this.savePath = "";
        this.flashMode = FlashMode.ON;
        this.zoomLevel = 0;
        this.orientation = 0;
        this.cameraId = 0;
        this.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                CameraView.this.updateRotation();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (CameraView.this.camera == null) {
                        CameraView.this.openCamera();
                    }
                    CameraView.this.configureParameters();
                    CameraView.this.camera.setPreviewDisplay(CameraView.this.getHolder());
                } catch (Exception e) {
                    Toast.makeText(CameraView.this.getContext(), "打开相机失败", Toast.LENGTH_SHORT).show();
                }
                try {
                    CameraView.this.camera.startPreview();
                } catch (Exception e) {
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (CameraView.this.orientationListener != null) {
                    CameraView.this.orientationListener.disable();
                }
                if (CameraView.this.camera != null) {
                    CameraView.this.camera.stopPreview();
                    CameraView.this.camera.release();
                    CameraView.this.camera = null;
                }
            }
        };
        this.pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (CameraView.this.savePath == null) {
                    throw new RuntimeException("mSavePath is null");
                }
                if (CameraView.this.imageSaver == null) {
                    CameraView.this.imageSaver = new ImageSaver(CameraView.this.savePath);
                }
                CameraView.this.imageSaver.saveImage(data, CameraView.this.orientation);
                if (CameraView.this.saveListener != null) {
                    CameraView.this.saveListener.onImageSaved(CameraView.this.imageSaver.getImagePath(), CameraView.this.imageSaver.getImageName());
                }
            }
        };
        getHolder().addCallback(this.surfaceCallback);
        openCamera();
        this.useFrontCamera = false;
    }

    /**
     * Releases any open camera and then opens a new one, returning false if the open throws; the
     * returned value is not checked by its callers here.
     */
    private boolean openCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
        // In the front-camera branch, every front-facing camera found is opened in turn, and
        // cameraId is set to its index.
        if (this.useFrontCamera) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; ; i++) {
                if (i >= Camera.getNumberOfCameras()) {
                    break;
                }
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        this.camera = Camera.open(i);
                        this.cameraId = i;
                    } catch (Exception e) {
                        this.camera = null;
                        return false;
                    }
                }
            }
        } else {
            try {
                this.camera = Camera.open();
            } catch (Exception e) {
                this.camera = null;
                return false;
            }
        }
        // Also reached when no front camera exists, in which case camera is left null.
        return true;
    }

    /**
     * Sets and returns the preview rotation that makes the sensor image upright for the current
     * display rotation; the cameraId parameter is reused to hold the result.
     */
    public static int setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        int i = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        // Maps the display rotation constants 0 to 3 to 0, 90, 180 and 270 degrees; unknown values
        // count as 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case 0:
            default:
                i = 0;
                break;
            case 1:
                i = 90;
                break;
            case 2:
                i = 180;
                break;
            case 3:
                i = 270;
        }

        // Front sensors are mirrored, so the sum is subtracted from 360: with sensor 270 and
        // display 0, (360 - 270) % 360 = 90.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraId = (360 - (i + cameraInfo.orientation) % 360) % 360;
        } else {
            // Back camera: sensor 90 with display at 90 gives (360 + 0) % 360 = 0; the added 360
            // keeps the value non-negative.
            cameraId = (360 + (cameraInfo.orientation - i)) % 360;
        }
        camera.setDisplayOrientation(cameraId);
        return cameraId;
    }

    /**
     * Called from surfaceCreated while the camera is open but before the preview starts, and ends
     * by reapplying the flash mode and zoom and restarting the orientation listener.
     */
    private void configureParameters() {
        Camera.Parameters parameters = this.camera.getParameters();
        // Both loops keep the largest size seen until one reaches 1920*1080 pixels
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // An empty size list leaves the camera's default size in place.
        if (sizes.size() > 0) {
            Camera.Size size = sizes.get(0);
            for (Camera.Size candidate : sizes) {
                if (candidate.width * candidate.height > size.width * size.height) {
                    size = candidate;
                }
                // Because the loop stops as soon as the best size reaches the threshold, the list
                // [640x480, 1920x1080, 4000x3000] selects 1920x1080, not the larger last entry.
                if (size.width * size.height >= 2073600) {
                    break;
                }
            }
            parameters.setPreviewSize(size.width, size.height);
            LogUtil.debug(TAG, "PreviewSize=" + size.width + "*" + size.height);
        }
        sizes = parameters.getSupportedPictureSizes();
        if (sizes.size() > 0) {
            Camera.Size size = sizes.get(0);
            for (Camera.Size candidate : sizes) {
                if (candidate.width * candidate.height > size.width * size.height) {
                    size = candidate;
                }
                if (size.width * size.height >= 2073600) {
                    break;
                }
            }
            parameters.setPictureSize(size.width, size.height);
            LogUtil.debug(TAG, "PictureSize=" + size.width + "*" + size.height);
        }
        parameters.setPictureFormat(256);
        parameters.setJpegQuality(100);
        parameters.setJpegThumbnailQuality(100);
        parameters.setFocusMode("auto");
        this.camera.setParameters(parameters);
        // Called after setParameters because setFlashMode and setZoom each read and write the
        // camera parameters themselves.
        setFlashMode(this.flashMode);
        setZoom(this.zoomLevel);
        startOrientationListener();
    }

    private void startOrientationListener() {
        // A new listener is created and enabled every time parameters are configured, that is, on
        // each surfaceCreated. The previous listener is disabled first.
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
        // Each callback from the OrientationEventListener reports the device angle, which is
        // bucketed into quarter turns before rotation is recomputed.
        this.orientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                int orientation = 0;
                // A reading of 100 maps to 90 and 330 maps to 0; a negative reading matches no
                // branch and also yields 0.
                if (degrees >= 0 && degrees <= 45 || degrees > 315) {
                    orientation = 0;
                } else if (degrees > 45 && degrees <= 135) {
                    orientation = 90;
                } else if (degrees > 135 && degrees <= 225) {
                    orientation = 180;
                } else if (degrees > 225 && degrees <= 315) {
                    orientation = 270;
                }
                // Skipping unchanged buckets avoids reading and writing camera parameters on every
                // sensor tick.
                if (orientation == CameraView.this.deviceOrientation) {
                    return;
                }
                CameraView.this.deviceOrientation = orientation;
                CameraView.this.updateRotation();
            }
        };
        this.orientationListener.enable();
    }

    /**
     * Called on surfaceChanged and whenever the device bucket changes; it does nothing while the
     * camera is closed.
     */
    private void updateRotation() {
        if (this.camera != null) {
            Camera.Parameters cameraParams = this.camera.getParameters();
            // The preview follows the display angle; saved JPEGs get the sensor angle turned by
            // the device angle from onOrientationChanged. This needs setActivity to have been
            // called first, or the activity lookup fails.
            setCameraDisplayOrientation(this.activity, this.cameraId, this.camera);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(this.cameraId, cameraInfo);
            // Back camera with sensor 90 and device 270 gives (90 + 270) % 360 = 0; front camera
            // with sensor 270 and device 90 gives (270 + 270) % 360 = 180.
            this.orientation = (cameraInfo.orientation + (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? 360 - this.deviceOrientation : this.deviceOrientation)) % 360;
            cameraParams.setRotation(this.orientation);
            LogUtil.debug(TAG, "mOrientation=" + this.orientation);
            this.camera.setParameters(cameraParams);
        }
    }

    /**
     * Starts a single autofocus cycle; on success it cancels autofocus and switches focus mode,
     * keeping auto mode on one specific device model.
     */
    public void autoFocus() {
        this.cachedParameters = this.camera.getParameters();
        this.camera.setParameters(this.cachedParameters);
        this.camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    camera.cancelAutoFocus();
                    // Every other model switches to continuous-picture focus after a successful
                    // focus.
                    if (!Build.MODEL.equals("KORIDY H30")) {
                        CameraView.this.cachedParameters = camera.getParameters();
                        CameraView.this.cachedParameters.setFocusMode("continuous-picture");
                        camera.setParameters(CameraView.this.cachedParameters);
                        return;
                    }
                    CameraView.this.cachedParameters = camera.getParameters();
                    CameraView.this.cachedParameters.setFocusMode("auto");
                    camera.setParameters(CameraView.this.cachedParameters);
                }
            }
        });
    }

    public FlashMode getFlashMode() {
        return this.flashMode;
    }

    /**
     * Returns -1 when no camera is open or zoom is unsupported, and caps the result at 40 so
     * callers see at most 40 steps.
     */
    public int getMaxZoom() {
        if (this.camera == null) {
            return -1;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return -1;
        }
        if (parameters.getMaxZoom() > 40) {
            return 40;
        }
        return parameters.getMaxZoom();
    }

    public int getZoom() {
        return this.zoomLevel;
    }

    /**
     * Must be set before the surface changes, because updateRotation uses this activity for the
     * display rotation.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * With no camera open, the call returns without storing the mode, so the earlier stored mode
     * is what configureParameters reapplies later.
     */
    public void setFlashMode(FlashMode flashMode) {
        if (this.camera == null) {
            return;
        }
        this.flashMode = flashMode;
        Camera.Parameters parameters = this.camera.getParameters();
        switch (flashMode) {
            case ON:
                parameters.setFlashMode("on");
                break;
            case OFF:
                parameters.setFlashMode("off");
                break;
            case AUTO:
                parameters.setFlashMode("auto");
                break;
            case TORCH:
                parameters.setFlashMode("torch");
        }
        this.camera.setParameters(parameters);
    }

    /**
     * The zoom value is passed through unchecked; zoomLevel is updated only after the parameters
     * are accepted, so it is left unchanged when there is no camera or no zoom support.
     */
    public void setZoom(int zoom) {
        if (this.camera == null) {
            return;
        }
        Camera.Parameters parameters;
        if (this.zoomParameters != null) {
            parameters = this.zoomParameters;
        } else {
            parameters = this.camera.getParameters();
        }
        if (!parameters.isZoomSupported()) {
            return;
        }
        parameters.setZoom(zoom);
        this.camera.setParameters(parameters);
        this.zoomLevel = zoom;
    }

    /**
     * The quality argument is not used; capture settings come from configureParameters.
     */
    public void takePhoto(OnImageSavedListener listener, String path, int quality, FlashMode flashMode) {
        this.flashMode = flashMode;
        setFlashMode(flashMode);
        this.saveListener = listener;
        this.savePath = path;
        // The picture is delivered asynchronously to pictureCallback, which reads the savePath and
        // saveListener set just above.
        this.camera.takePicture(null, null, this.pictureCallback);
    }

    /**
     * Each value maps to the matching camera flash mode string in setFlashMode.
     */
    public enum FlashMode {
        ON,
        OFF,
        AUTO,
        TORCH
    }
}
