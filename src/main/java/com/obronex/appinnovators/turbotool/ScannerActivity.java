/*
 * Opens the camera only once camera permission is held and the preview surface exists. It
 * registers itself as the surface callback either at once or after the permission is granted. Each
 * preview frame is read as luminance and passed to ZXing's MultiFormatReader, and the first
 * successful decode sets the result, releases the camera and finishes. The camera is released in
 * onPause, in surfaceDestroyed and after a decode; releaseCamera nulls the field, so repeated
 * calls do nothing.
 */
package com.obronex.appinnovators.turbotool;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obronex.appinnovators.turbotool.utils.Constants;

import java.io.IOException;

/**
 * Shows the camera preview and decodes each preview frame until a barcode is read; its text
 * comes back as the extra scan_result with RESULT_OK. Back or a refused camera permission
 * returns RESULT_CANCELED.
 */
public class ScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {
    public static final String SCAN_RESULT = "scan_result";

    /**
     * Shared by every frame, so it is reset after each decode attempt in onPreviewFrame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceView preview;
    /**
     * Null whenever no camera is held; releaseCamera relies on that.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = new SurfaceView(this);
        setContentView(preview);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Registering the callback leads to surfaceCreated once the SurfaceView's surface is
            // ready, and that is where the camera opens.
            preview.getHolder().addCallback(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    Constants.PERMISSIONS_CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are passed over; only the camera request decides whether to scan or
        // give up.
        if (requestCode == Constants.PERMISSIONS_CAMERA_REQUEST) {
            // An empty grantResults, which means the request was interrupted, counts as a refusal
            // and cancels.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                preview.getHolder().addCallback(this);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        try {
            // Camera.open() with no id opens the first back-facing camera. A RuntimeException here
            // covers a camera that is missing or in use, and an IOException covers a failure to
            // attach the surface.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(Constants.LOG_TAG, "Failed to start the camera", e);
            // Finishing leaves the result unset, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Reads the frame as the preview's default NV21 data: the first width×height bytes are the
        // luminance plane. PlanarYUVLuminanceSource takes all of it, with no crop (offset 0,0 and
        // full size) and no mirroring.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
                size.height, 0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, result.getText()));
            // The camera is released before finishing so that no further frames arrive and decode
            // again while the activity closes.
            releaseCamera();
            finish();
        } catch (ReaderException e) {
            // no barcode in this frame: wait for the next one
        } finally {
            // Runs after both success and failure so that the reader's state from this frame does
            // not carry into the next.
            reader.reset();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview stops whenever the activity leaves the foreground; a later surfaceDestroyed
        // then finds nothing left to release.
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopPreview so that no frame reaches onPreviewFrame
            // with a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
