/*
 * Ties the camera's lifetime to the surface. The constructor registers this view as its own
 * SurfaceHolder callback, surfaceCreated opens the camera and starts a preview rotated 90 degrees,
 * and surfaceDestroyed stops and releases it. takePicture works only while the camera is open; its
 * callback restarts the preview, writes the JPEG bytes to a new timestamped file under
 * ShareConfig.getImageDir() and reports the path.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.ShareConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the back camera's preview while the surface exists. takePicture saves the shot as a JPEG
 * in the app's image folder and passes the file's path to the OnPathChangedListener.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public Camera camera;
    public OnPathChangedListener pathListener;

    public interface OnPathChangedListener {
        void onPathChanged(String path);
    }

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnPathChangedListener(OnPathChangedListener listener) {
        this.pathListener = listener;
    }

    public void takePicture() {
        if (camera == null) {
            // Before surfaceCreated or after release there is no camera, so the call does nothing.
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                if (camera != null) {
                    // The preview stops after a capture, so it is restarted here; camera is
                    // checked again because the surface may have been destroyed in the meantime.
                    camera.startPreview();
                }
                // The millisecond timestamp keeps one shot from overwriting the last.
                File file = new File(ShareConfig.getImageDir(), "card_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    // When the write fails, the listener is not called.
                    return;
                }
                if (pathListener != null) {
                    pathListener.onPathChanged(file.getPath());
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Reuses the teardown path, so a half-opened camera is released and camera is left
            // null, which turns takePicture into a no-op.
            surfaceDestroyed(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
