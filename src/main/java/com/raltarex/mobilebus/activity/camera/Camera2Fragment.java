/*
 * Runs a camera2 preview on a TextureView and takes one JPEG still, which it writes to
 * HttpConfig.imageDir and reports to the listener. onResume starts a background HandlerThread and
 * opens the camera once the texture is available. The open callback starts a session that has both
 * the preview surface and the ImageReader surface. A shutter tap sends a still capture to the
 * reader. Its image is saved on the background thread, and the result goes back to the main
 * thread. onPause releases the session, the camera and the reader, then stops the thread.
 */
package com.raltarex.mobilebus.activity.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.melsaro.sdk.HttpConfig;
import com.melsaro.sdk.ImageSaver;
import com.melsaro.sdk.LogUtil;
import com.raltarex.mobilebus.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Camera preview (camera2) with a shutter button; the picture is saved in HttpConfig.imageDir and
 * handed to the listener. Action 1 or 2 lays an ID-card frame over the preview.
 */
public class Camera2Fragment extends Fragment {
    private static final String TAG = "Camera2Fragment";

    public interface OnPhotoSavedListener {
        void onPhotoSaved(File file);
    }

    /**
     * Only called on the main thread, after a successful save; it stays null if
     * setOnPhotoSavedListener is never called.
     */
    private OnPhotoSavedListener listener;
    private int action;
    private AutoFitTextureView textureView;
    /**
     * The camera fields and the reader below exist only between onResume and onPause, and their
     * callbacks run on this thread's handler.
     */
    private HandlerThread thread;
    private Handler handler;
    private CameraDevice camera;
    private CameraCaptureSession session;
    private ImageReader imageReader;

    public static Camera2Fragment newInstance() {
        return new Camera2Fragment();
    }

    public Camera2Fragment setOnPhotoSavedListener(OnPhotoSavedListener listener) {
        this.listener = listener;
        return this;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera2, container, false);
        textureView = view.findViewById(R.id.texture_camera);
        ImageView frame = view.findViewById(R.id.iv_camera_frame);
        // Action 1 and action 2 each choose a different frame image; any other value hides the
        // frame.
        if (action == 1 || action == 2) {
            frame.setImageResource(action == 1 ? R.mipmap.mipmap_7f0d00d9 : R.mipmap.mipmap_7f0d00da);
        } else {
            frame.setVisibility(View.GONE);
        }
        view.findViewById(R.id.iv_camera_shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the shutter stops a second capture while one is in flight. It is
                // enabled again only when the capture cannot start or the save fails. After a
                // successful save the listener decides what comes next.
                v.setEnabled(false);
                takePicture();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread is made on every resume because onPause has quit the previous one.
        thread = new HandlerThread("camera");
        thread.start();
        handler = new Handler(thread.getLooper());
        // After a pause the texture can still be available, so the camera opens at once instead of
        // waiting for the listener.
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    // Returning true lets the SurfaceTexture be released as soon as it is
                    // destroyed.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
        }
    }

    @Override
    public void onPause() {
        // The session and the camera are closed before the reader and the thread, so no capture
        // still targets a closed surface or posts to a dead handler.
        if (session != null) {
            session.close();
            session = null;
        }
        if (camera != null) {
            camera.close();
            camera = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        thread.quitSafely();
        super.onPause();
    }

    /** Opens the first back camera with its largest JPEG size. */
    private void openCamera() {
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Uses the first camera that has a stream configuration map and is not front-facing,
            // then returns. If no camera matches, nothing opens and nothing is logged.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null || facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }
                // Picks the JPEG size with the largest area. The products are taken as long before
                // they are subtracted. For example, 4032x3024 (12,192,768) against 1920x1080
                // (2,073,600) gives signum +1, so the larger size wins.
                Size size = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new Comparator<Size>() {
                    @Override
                    public int compare(Size a, Size b) {
                        return Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());
                    }
                });
                // Height goes in first: a 4032x3024 size gives the view a 3024:4032 ratio.
                textureView.setAspectRatio(size.getHeight(), size.getWidth());
                // With maxImages 1, savePicture must close each image before the reader can
                // deliver the next one.
                imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 1);
                imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                    @Override
                    public void onImageAvailable(ImageReader reader) {
                        // This runs on the camera thread, so reading and writing the file stay off
                        // the main thread.
                        savePicture(reader.acquireNextImage());
                    }
                }, handler);
                // Without camera permission this throws SecurityException, which is caught and
                // logged below.
                manager.openCamera(id, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(CameraDevice device) {
                        camera = device;
                        startPreview();
                    }

                    @Override
                    public void onDisconnected(CameraDevice device) {
                        // With camera null, a later shutter tap takes the early return in
                        // takePicture and enables the button again.
                        device.close();
                        camera = null;
                    }

                    @Override
                    public void onError(CameraDevice device, int error) {
                        device.close();
                        camera = null;
                    }
                }, handler);
                return;
            }
        } catch (CameraAccessException | SecurityException e) {
            LogUtil.error(TAG, e.toString());
        }
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The preview buffer uses the same size as the JPEG output, matching the aspect ratio
            // set on the view.
            texture.setDefaultBufferSize(imageReader.getWidth(), imageReader.getHeight());
            final Surface surface = new Surface(texture);
            // Both surfaces must be given when the session is created; otherwise the still request
            // in takePicture could not target the reader.
            camera.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    session = captureSession;
                    try {
                        CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        builder.addTarget(surface);
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        // The repeating request targets only the preview surface, so the reader
                        // gets an image only from the single capture in takePicture.
                        session.setRepeatingRequest(builder.build(), null, handler);
                    } catch (CameraAccessException e) {
                        LogUtil.error(TAG, e.toString());
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    LogUtil.error(TAG, "preview configuration failed");
                }
            }, handler);
        } catch (CameraAccessException e) {
            LogUtil.error(TAG, e.toString());
        }
    }

    private void takePicture() {
        // The shutter can be tapped before onConfigured has run or after the camera was lost; the
        // button is enabled again so the user can retry.
        if (camera == null || session == null) {
            getView().findViewById(R.id.iv_camera_shutter).setEnabled(true);
            return;
        }
        try {
            CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            // The orientation is fixed at 90 degrees, whatever the device's rotation.
            builder.set(CaptureRequest.JPEG_ORIENTATION, 90);
            session.capture(builder.build(), null, handler);
        } catch (CameraAccessException e) {
            LogUtil.error(TAG, e.toString());
            getView().findViewById(R.id.iv_camera_shutter).setEnabled(true);
        }
    }

    private void savePicture(Image image) {
        // A JPEG Image holds its whole file in plane 0. The bytes are copied out before close,
        // because the buffer belongs to the image.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        image.close();
        ImageSaver saver = new ImageSaver(HttpConfig.imageDir);
        saver.saveImage(bytes, 0);
        // A picture that could not be written has no name: the shutter is enabled again instead.
        final File file = saver.getImageName() == null ? null : new File(saver.getImagePath(), saver.getImageName());
        // The save ran on the camera thread, so the result is posted to the main looper before it
        // touches views or the listener. getView is checked because the fragment may have lost its
        // view by then.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (file == null) {
                    if (getView() != null) {
                        getView().findViewById(R.id.iv_camera_shutter).setEnabled(true);
                    }
                } else if (listener != null) {
                    listener.onPhotoSaved(file);
                }
            }
        });
    }
}
