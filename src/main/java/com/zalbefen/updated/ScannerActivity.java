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

import scanner.AbstractScannerView;
import scanner.CameraStarter;
import scanner.CameraThread;
import scanner.PreviewSurface;
import scanner.ScannerView;

public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    public ScannerView scannerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScannerView bVar = new ScannerView(this);
        bVar.autofocusState = true;
        bVar.shouldScaleToFill = true;
        bVar.laserEnabled = true;
        bVar.laserColor = bVar.getResources().getColor(R.color.viewfinder_laser);
        bVar.borderColor = bVar.getResources().getColor(R.color.viewfinder_border);
        bVar.maskColor = bVar.getResources().getColor(R.color.viewfinder_mask);
        bVar.borderWidth = bVar.getResources().getInteger(R.integer.viewfinder_border_width);
        bVar.borderLength = bVar.getResources().getInteger(R.integer.viewfinder_border_length);
        bVar.roundedCorner = false;
        bVar.cornerRadius = 0;
        bVar.squaredFinder = false;
        bVar.aspectTolerance = 0.1F;

        // Build the viewfinder overlay from the configured colors and sizes
        Context context = bVar.getContext();
        ViewFinderView viewFinder = new ViewFinderView(context);
        viewFinder.setBorderColor(bVar.borderColor);
        viewFinder.setLaserColor(bVar.laserColor);
        viewFinder.setLaserEnabled(bVar.laserEnabled);
        viewFinder.setBorderStrokeWidth(bVar.borderWidth);
        viewFinder.setBorderLineLength(bVar.borderLength);
        viewFinder.setMaskColor(bVar.maskColor);
        viewFinder.setBorderCornerRounded(bVar.roundedCorner);
        viewFinder.setBorderCornerRadius(bVar.cornerRadius);
        viewFinder.setSquareViewFinder(bVar.squaredFinder);
        viewFinder.setViewFinderOffset(0);
        bVar.viewFinderView = viewFinder;

        // Restrict the decoder to the view's barcode formats
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, bVar.getFormats());
        bVar.multiFormatReader = new MultiFormatReader();
        bVar.multiFormatReader.setHints(hints);

        this.scannerView = bVar;
        setContentView(bVar);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AbstractScannerView bVar = this.scannerView;
        if (bVar.cameraWrapper != null) {
            bVar.preview.stopCameraPreview();
            PreviewSurface preview = bVar.preview;
            preview.cameraWrapper = null;
            preview.previewCallback = null;
            bVar.cameraWrapper.mCamera.release();
            bVar.cameraWrapper = null;
        }
        HandlerThread cameraThread = bVar.cameraThread;
        if (cameraThread != null) {
            cameraThread.quit();
            bVar.cameraThread = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.scannerView.setResultHandler(this);
        AbstractScannerView bVar = this.scannerView;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // First back-facing camera, otherwise the last camera
        int cameraId = -1;
        for (int index = 0; index < numberOfCameras; index++) {
            Camera.getCameraInfo(index, cameraInfo);
            int facing = cameraInfo.facing;
            if (facing == 0) {
                cameraId = index;
                break;
            } else {
                cameraId = index;
            }
        }
        if (bVar.cameraThread == null) {
            CameraThread newThread = new CameraThread("CameraHandlerThread");
            newThread.scannerView = bVar;
            newThread.start();
            bVar.cameraThread = newThread;
        }
        HandlerThread cameraThread = bVar.cameraThread;
        new Handler(cameraThread.getLooper()).post(new CameraStarter(cameraId, 1, cameraThread));
    }

    @Override
    public final void handleResult(Result result) {
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
