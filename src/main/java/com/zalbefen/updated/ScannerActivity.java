/*
 * Runs a full-screen barcode scanner and returns the first decoded text to the calling activity.
 * onCreate sets up a ScannerView with viewfinder colours and sizes from resources, a
 * ViewFinderView overlay, and a MultiFormatReader limited to the view's formats. onResume picks a
 * camera and posts a CameraStarter to a background handler thread held in
 * scannerView.cameraThread, which is created once and reused. onPause stops the preview, releases
 * the camera and quits that thread, clearing both fields so the next onResume builds them again.
 * handleResult puts the text under "SCAN_RESULT" and finishes.
 */
package com.zalbefen.updated;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import java.util.EnumMap;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import scanner.CameraStarter;
import scanner.CameraThread;
import scanner.PreviewSurface;
import scanner.ScannerView;

public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    public ScannerView scannerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fully configured in the local variable first and stored in the field only just before it
        // becomes the content view.
        ScannerView scannerView = new ScannerView(this);
        scannerView.autofocusState = true;
        scannerView.shouldScaleToFill = true;
        scannerView.laserEnabled = true;
        scannerView.laserColor = scannerView.getResources().getColor(R.color.viewfinder_laser);
        scannerView.borderColor = scannerView.getResources().getColor(R.color.viewfinder_border);
        scannerView.maskColor = scannerView.getResources().getColor(R.color.viewfinder_mask);
        scannerView.borderWidth = scannerView.getResources().getInteger(R.integer.viewfinder_border_width);
        scannerView.borderLength = scannerView.getResources().getInteger(R.integer.viewfinder_border_length);
        scannerView.roundedCorner = false;
        scannerView.cornerRadius = 0;
        scannerView.squaredFinder = false;
        scannerView.aspectTolerance = 0.1F;

        // Build the viewfinder overlay from the configured colors and sizes
        Context context = scannerView.getContext();
        ViewFinderView viewFinder = new ViewFinderView(context);
        viewFinder.setBorderColor(scannerView.borderColor);
        viewFinder.setLaserColor(scannerView.laserColor);
        viewFinder.setLaserEnabled(scannerView.laserEnabled);
        viewFinder.setBorderStrokeWidth(scannerView.borderWidth);
        viewFinder.setBorderLineLength(scannerView.borderLength);
        viewFinder.setMaskColor(scannerView.maskColor);
        viewFinder.setBorderCornerRounded(scannerView.roundedCorner);
        viewFinder.setBorderCornerRadius(scannerView.cornerRadius);
        viewFinder.setSquareViewFinder(scannerView.squaredFinder);
        viewFinder.setViewFinderOffset(0);
        scannerView.viewFinderView = viewFinder;

        // Restrict the decoder to the view's barcode formats
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limits decoding to the formats the view reports, so other barcode types are not tried.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, scannerView.getFormats());
        scannerView.multiFormatReader = new MultiFormatReader();
        scannerView.multiFormatReader.setHints(hints);

        this.scannerView = scannerView;
        setContentView(scannerView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the preview and detaches the wrapper and callback from the surface before
        // releasing the camera; the field is nulled so a second pause skips this block.
        if (scannerView.cameraWrapper != null) {
            scannerView.preview.stopCameraPreview();
            PreviewSurface preview = scannerView.preview;
            preview.cameraWrapper = null;
            preview.previewCallback = null;
            scannerView.cameraWrapper.mCamera.release();
            scannerView.cameraWrapper = null;
        }
        // Nulling the thread makes the next onResume start a new one, since a quit HandlerThread
        // cannot be restarted.
        HandlerThread cameraThread = scannerView.cameraThread;
        if (cameraThread != null) {
            cameraThread.quit();
            scannerView.cameraThread = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set again on every resume so decoded results reach handleResult.
        this.scannerView.setResultHandler(this);
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // First back-facing camera, otherwise the last camera
        int cameraId = -1;
        for (int index = 0; index < numberOfCameras; index++) {
            Camera.getCameraInfo(index, cameraInfo);
            int facing = cameraInfo.facing;
            if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = index;
                break;
            } else {
                cameraId = index;
            }
        }
        if (scannerView.cameraThread == null) {
            CameraThread newThread = new CameraThread("CameraHandlerThread");
            newThread.scannerView = scannerView;
            // The thread is started before its looper is read below; getLooper on a thread that is
            // not running gives no looper.
            newThread.start();
            scannerView.cameraThread = newThread;
        }
        HandlerThread cameraThread = scannerView.cameraThread;
        // Posting to the thread's looper runs the camera start on that background thread, not on
        // the main thread.
        new Handler(cameraThread.getLooper()).post(new CameraStarter(cameraId, 1, cameraThread));
    }

    @Override
    public final void handleResult(Result result) {
        Intent intent = new Intent();
        // The key matches the extra that MainActivity.onActivityResult reads.
        intent.putExtra("SCAN_RESULT", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
